/*
 * Lazily creates one shared GameManager that handles leaving the game. When the player has not
 * been asked yet, it shows a confirm dialog whose positive button exits and whose negative button
 * reports exitCancel. When the player has already been asked, it exits at once. Exiting calls
 * exitSuccess before finishing the activity and killing the process, so the callback runs while
 * the process is still alive.
 */
package com.zalrilin.qile.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalrilin.qile.listener.ExitGameListener;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;

/**
 * 游戏退出管理
 */
public class GameManager {

	private static final String TAG = "GameManager";
	private static GameManager gameManager;

	private GameManager() {
	}

	public static GameManager getInstance() {
		if (gameManager == null) {
			synchronized (GameManager.class) {
				if (gameManager == null) {
					gameManager = new GameManager();
				}
			}
		}
		return gameManager;
	}

	/**
	 * 退出游戏，isAsked 为 true 表示已询问过玩家，直接退出
	 */
	public void exitGameLogic(final Activity activity, boolean isAsked, final ExitGameListener exitGameListener) {
		LogUtil.i(TAG, "执行了 exitGameLogic, isAsked = " + isAsked);
		if (isAsked) {
			exit(activity, exitGameListener);
			return;
		}
		// setCancelable(false) means back presses and outside taps cannot dismiss the dialog, so
		// one of the two buttons must be chosen. Each button text is looked up as a string
		// resource by name.
		new AlertDialog.Builder(activity)
				.setTitle(GetResource.getResourceString(activity, "qile_exit_title"))
				.setMessage(GetResource.getResourceString(activity, "qile_exit_message"))
				.setCancelable(false)
				.setPositiveButton(GetResource.getResourceString(activity, "qile_exit_confirm"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						exit(activity, exitGameListener);
					}
				})
				.setNegativeButton(GetResource.getResourceString(activity, "qile_exit_cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						LogUtil.i(TAG, "取消退出游戏");
						exitGameListener.exitCancel();
					}
				})
				.show();
	}

	private void exit(Activity activity, ExitGameListener exitGameListener) {
		LogUtil.i(TAG, "退出游戏");
		exitGameListener.exitSuccess();
		// Work the listener posts for later may never run, because killProcess ends the process
		// right after finish.
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
