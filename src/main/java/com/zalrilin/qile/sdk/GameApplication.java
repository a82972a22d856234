/*
 * On process start, loads qile_public.properties through ConfigPublic, reads the AppsFlyer key
 * from it, then initialises TAUploadData and AppsFlyer. The config must load before getParam reads
 * app_appsflyer_key.
 */
package com.zalrilin.qile.sdk;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;
import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.util.LogUtil;

/**
 * qile application
 */
public class GameApplication extends Application {
    private static final String TAG = "GameApplication";
    public static String app_appsflyer_key;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "执行了 GameApplication");
        ConfigPublic.getInstance(this).getSDKconfig(
                "qile_public.properties");
        app_appsflyer_key = ConfigPublic.getParam("app_appsflyer_key");
        // 集成 ta
        TAUploadData.getInstance().initTA(this, false);
        // init receives the key read above and a null conversion listener; start must follow init.
        AppsFlyerLib.getInstance().init(app_appsflyer_key, null, this);// 集成af广告平台
        AppsFlyerLib.getInstance().start(this);// 集成af广告平台
        AppsFlyerLib.getInstance().setDebugLog(false);// 关闭af广告平台的 debug
    }
}
