/*
 * Contract through which GameActivity drives a channel's PlatformSDK. It has three groups of
 * calls: activity lifecycle and system callbacks forwarded one by one, calls the game makes
 * (login, entering a server, recharge, level-up, analytics, install and restart), and results the
 * SDK side reports back. Several game calls carry their parameters as a single String rather than
 * typed arguments. The tests pass JSON text such as {"TYPE":2} to their JsPlatform counterparts.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.zalrilin.qile.listener.InitListener;

/**
 * 平台SDK接口，GameActivity 通过它调用各渠道的 PlatformSDK
 */
public interface IPlatformSDK {

	// --------------------------------------生命周期
	void init(InitListener initListener);

	void onCreate();

	void onCreate(Bundle savedInstanceState);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onRestart();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();

	void onConfigurationChanged(Configuration newConfig);

	void onNewIntent(Intent intent);

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onWindowFocusChanged(boolean hasFocus);

	void onWindowAttributesChanged(WindowManager.LayoutParams params);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * Returns whether the key event was consumed, with the same meaning as
	 * Activity.dispatchKeyEvent.
	 */
	boolean dispatchKeyEvent(KeyEvent event);

	// --------------------------------------游戏调用接口
	void gameInitSuccess();

	void gameLogin(String loginParams);

	boolean gameUseSDK();

	void gameLoginSDK();

	void gameLoginSDK(String loginParams);

	void gameEnterServer(String gameRoleParams);

	void gameRechargeGoods(String gamePayParams);

	void gameRechargeResultCallback(String gamePayCallbackParams);

	void gameLevelUp(int role_lv);

	void gameChangeAccount();

	int gamePackageVersionCode();

	String gamePackageVersionName();

	String gameName();

	String gameDevices();

	void gameControl(String gameParams);

	void gameInstallAPK(String newPackagePath);

	void gameUserGameData(int type);

	void gameUserGameData(int type, String gameRoleDataParams);

	void gameTATrackEvent(String eventName, String eventProperties);

	void gameTASuperProperties(String eventProperties);

	/**
	 * eventType selects the user-property operation. TAUploadData.userProperties accepts user_set,
	 * user_setOnce and user_add, and only logs any other value.
	 */
	void gameTAUserProperties(String eventProperties, String eventType);

	void gameRestartAPP();

	// --------------------------------------SDK回调
	void gameSaveLoginInfo(String openID, String gameOpenID, String token, String timestamp, String extra);

	void paySuccessSDK(String payParams);
}
