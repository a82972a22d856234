/*
 * Callbacks reporting whether the SDK's initialization succeeded or failed.
 */
package com.zalrilin.qile.listener;

/**
 * SDK初始化回调
 */
public interface InitListener {

	void initSuccess();

	void initFail();
}
