/*
 * Wraps an Android Dialog around a fixed content view, with static helpers that build, size and
 * show one that outside touches cannot cancel, and dismiss it only while it is still shown.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

public class BaseDialog extends Dialog {

    private Context mContext;

    public BaseDialog(Context context, int theme, View view) {
        super(context, theme);
        this.mContext = context;
        setContentView(view);
    }

    /**
     * 基本Dialog.
     * 
     * @param style
     *            显示Dialog样式
     * @param view
     *            dialog内容
     * @param width
     *            dialog窗口大小
     * @param height
     */
    public static BaseDialog showBaseDialog(Context context, String style, View view, double width, double height) {
        BaseDialog dialog = new BaseDialog(context, GetResource.getResourceStyleID(context, style), view);
        // 点击其他位置不会导致这个dialog退出
        DialogUtil.dialogNoCancel(dialog);
        // The context must be an Activity, since it is cast here to size the dialog window; the
        // style name is resolved to a style resource ID by name.
        DialogUtil.setWindowDialog(((Activity) context), dialog, width, height);
        dialog.show();
        return dialog;
    }

    /**
     * 停止dialog.
     */
    public static void stopBaseDialog(BaseDialog dialog) {
        // Null or already hidden dialogs are ignored, so this can be called more than once.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
