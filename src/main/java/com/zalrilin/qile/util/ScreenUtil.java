/*
 * A lazily built singleton that reads the default display's width and height once and caches them
 * for the process. The activity passed to the first getInstance call supplies the display. Later
 * calls ignore their argument, so the cached size stays fixed even after rotation.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.view.Display;

/**
 * 获取屏幕宽度和高度
 */
public class ScreenUtil {
    private static final String TAG = "ScreenUtil";
    private static ScreenUtil screenUtil;
    private static Activity mContext;
    private int screenWidth;
    private int screenHeight;

    private ScreenUtil(){
        // This relies on getInstance setting mContext just before construction; mContext is null
        // at every other time.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        LogUtil.i(TAG, "屏幕宽度为" + screenWidth + "屏幕高度为" + screenHeight);
    }

    public static ScreenUtil getInstance(Activity context){
        // The activity is held only while the singleton is built, then released.
        if (screenUtil == null) {
            synchronized (ScreenUtil.class){
                if (screenUtil == null) {
                    mContext = context;
                    screenUtil = new ScreenUtil();
                    mContext = null;
                }
            }
        }
        return screenUtil;
    }
    public int getScreenWidth(){
        return screenWidth;
    }

    public int getScreenHeight(){
        return screenHeight;
    }
}
