/*
 * Shows a dialog from the qile_loading layout with a rotating image, keeping only the latest
 * dialog in a static field for stopLoadingDialog to dismiss.
 */
package com.zalrilin.qile.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

/**
 * 显示加载正在充值等待框 Dialog.
 * 
 */
public class ShowLoadingDialog {

    private static BaseDialog dialog;

    /**
     * 显示加载Dialog.
     */
    public static void showLoadingDialog(final Context context) {
        View view = DialogUtil.getView(context, "qile_loading");
        ImageView loadImage = view.findViewById(GetResource.getResourceID(context, "loading_image"));
        // The anim resource qile_loading must define a rotate animation, or this cast fails; it is
        // attached with setAnimation, so it runs when the dialog draws the image.
        RotateAnimation operatingAnim = (RotateAnimation) AnimationUtils.loadAnimation(context,
                GetResource.getResourceAnimID(context, "qile_loading"));
        // 动画
        loadImage.setAnimation(operatingAnim);
        dialog = BaseDialog.showBaseDialog(context, "qileDialog", view, 1, 1);
    }

    /**
     * 停止加载Dialog.
     */
    public static void stopLoadingDialog() {
        BaseDialog.stopBaseDialog(dialog);
    }

}
