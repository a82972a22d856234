/*
 * Callbacks for the SDK payment flow: opened, succeeded or failed.
 */
package com.zalrilin.qile.listener;

/**
 * SDK支付回调
 */
public interface PaySDKListener {

	void paySDKOpen();

	void paySDKSuccess();

	void paySDKFail();
}
