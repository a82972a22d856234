/*
 * Wraps the ThinkingAnalytics SDK behind one lazily created TAUploadData. initTA reads the app id
 * and server URL from ConfigPublic and creates the SDK instance. The other methods log the call,
 * parse their JSON text and pass the result to that instance. initTA must run first, because
 * login, logout and every successful parse dereference the instance it sets. Text that fails to
 * parse is logged and dropped without reaching the SDK.
 */
package com.zalrilin.qile.sdk;

import android.content.Context;

import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

/**
 * 数数(TA)事件上报
 */
public class TAUploadData {

	private static final String TAG = "TAUploadData";
	private static TAUploadData taUploadData;
	/**
	 * Assigned only in initTA, so it stays null until initTA has run.
	 */
	private ThinkingAnalyticsSDK instance;

	private TAUploadData() {
	}

	public static TAUploadData getInstance() {
		if (taUploadData == null) {
			synchronized (TAUploadData.class) {
				if (taUploadData == null) {
					taUploadData = new TAUploadData();
				}
			}
		}
		return taUploadData;
	}

	/**
	 * 初始化TA，appid 和上报地址来自 qile_public.properties
	 */
	public void initTA(Context context, boolean isDebug) {
		String appId = ConfigPublic.getParam("app_ta_appid");
		String serverUrl = ConfigPublic.getParam("app_ta_server_url");
		LogUtil.i(TAG, "执行了 initTA, appId = " + appId + " ,serverUrl = " + serverUrl);
		// Track logging is a static switch, and it is set before the instance is created.
		ThinkingAnalyticsSDK.enableTrackLog(isDebug);
		instance = ThinkingAnalyticsSDK.sharedInstance(context, appId, serverUrl);
	}

	/**
	 * Sets the account id attached to later events, and logout clears it again.
	 */
	public void login(String accountId) {
		LogUtil.i(TAG, "执行了 login, accountId = " + accountId);
		instance.login(accountId);
	}

	public void logout() {
		LogUtil.i(TAG, "执行了 logout");
		instance.logout();
	}

	/**
	 * 首次事件，同名事件只上报一次
	 */
	public void trackFirstEvent(String eventName, String eventProperties) {
		LogUtil.i(TAG, "执行了 trackFirstEvent, eventName = " + eventName + " ,eventProperties = " + eventProperties);
		JSONObject properties = toJSON(eventProperties);
		if (properties != null) {
			instance.track(new TDFirstEvent(eventName, properties));
		}
	}

	public void trackEvent(String eventName, String eventProperties) {
		LogUtil.i(TAG, "执行了 trackEvent, eventName = " + eventName + " ,eventProperties = " + eventProperties);
		JSONObject properties = toJSON(eventProperties);
		if (properties != null) {
			instance.track(eventName, properties);
		}
	}

	public void setSuperProperties(String superProperties) {
		LogUtil.i(TAG, "执行了 setSuperProperties, superProperties = " + superProperties);
		JSONObject properties = toJSON(superProperties);
		if (properties != null) {
			instance.setSuperProperties(properties);
		}
	}

	/**
	 * 用户属性，type 为 user_set、user_setOnce 或 user_add
	 */
	public void userProperties(String userProperties, String type) {
		LogUtil.i(TAG, "执行了 userProperties, userProperties = " + userProperties + " ,type = " + type);
		JSONObject properties = toJSON(userProperties);
		if (properties == null) {
			return;
		}
		// type is compared exactly and case-sensitively. For example, "user_unset" or null falls
		// through to the last branch, which only logs.
		if ("user_set".equals(type)) {
			instance.user_set(properties);
		} else if ("user_setOnce".equals(type)) {
			instance.user_setOnce(properties);
		} else if ("user_add".equals(type)) {
			instance.user_add(properties);
		} else {
			LogUtil.i(TAG, "userProperties 未知的类型 type = " + type);
		}
	}

	/**
	 * Returns null instead of throwing on malformed text such as "not json". Every caller treats
	 * null as "skip this call".
	 */
	private JSONObject toJSON(String properties) {
		try {
			return new JSONObject(properties);
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i(TAG, "TA属性解析异常 : " + properties);
			return null;
		}
	}
}
