/*
 * Queries ConnectivityManager's active network to tell whether the device is connected, and
 * whether that connection is Wi-Fi.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkState {

	/**
	 * 是否有网络连接
	 */
	public static boolean isNetworkConnect(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：-1 无网络，0 移动网络，1 wifi
	 */
	public static int getNetWorkState(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// A missing manager, no active network, or a network not yet connected gives -1. Any
		// connected type other than Wi-Fi gives 0.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
