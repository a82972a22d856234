/*
 * Static dialog helpers that stop a dialog from being dismissed, center it and size it as
 * fractions of the screen, and inflate a layout looked up by name. The size comes from ScreenUtil
 * and the layout id from GetResource.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogUtil {

    /**
     * 不能通过返回键或短暂的触摸外部区域关闭dialog
     */
    public static void dialogNoCancel(Dialog dialog){
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置 dialog 的窗口大小
     */
    public static void setWindowDialog(Activity activity, Dialog dialog, double widthScale, double heightScale){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // 居中显示
        window.setGravity(Gravity.CENTER);
        // 强制横屏
        param.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        // Scales are fractions of the cached screen size; for example, width 1920 with widthScale
        // 0.5 gives 960 pixels, and the int cast truncates any fraction. ScreenUtil keeps the size
        // from its first call.
        param.width = (int) (ScreenUtil.getInstance(activity).getScreenWidth() * widthScale);
        param.height = (int) (ScreenUtil.getInstance(activity).getScreenHeight() * heightScale);
        window.setAttributes(param);
    }

    public static View getView(Context context, String viewName){
        // A layout name that cannot be found gives id 0, which is passed on to inflate unchanged.
        return View.inflate(context, GetResource.getResourceLayoutID(context, viewName), null);
    }
}
