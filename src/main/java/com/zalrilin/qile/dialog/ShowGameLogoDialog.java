/*
 * Shows a logo dialog from a layout named by the caller, or from the qile_logo layout when none is
 * given, and dismisses it later. The static field holds only the most recent dialog, so
 * stopGameLogoDialog dismisses that one.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmpty;

/**
 * 显示游戏logo Dialog.
 * 
 */
public class ShowGameLogoDialog {

    private static BaseDialog dialog;

    /**
     * 显示游戏logoDialog.
     * 
     * @param logoXML
     * @param defaultImage
     *            是否显示默认logo图片 或logolayout
     */
    public static void showGameLogoDialog(Context context, String logoXML, boolean defaultImage) {
        View view = null;
        if (!IsEmpty.isEmpty(logoXML)) {
            view = DialogUtil.getView(context, logoXML);
        } else {
            view = DialogUtil.getView(context, "qile_logo");
        }
        if (defaultImage) {
            // 设置游戏logo背景
            view.setBackgroundResource(GetResource.getResourceDrawableID(context, "game_logo"));
        }
        dialog = BaseDialog.showBaseDialog(context, "qileDialog", view, 1, 1);
    }

    /**
     * 停止游戏logoDialog.
     */
    public static void stopGameLogoDialog() {
        BaseDialog.stopBaseDialog(dialog);
    }

}
