/*
 * Starts the system package installer for an APK on disk. The file is exposed through the app's
 * FileProvider as a content URI, and the installer is given a read grant on it.
 */
package com.zalrilin.qile.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrilin.qile.support.provider.MyFileProvider;
import com.zalrilin.qile.util.LogUtil;

import java.io.File;

/**
 * 安装APK
 */
public class InstallApk {

	private static final String TAG = "InstallApk";

	public static void installApk(Activity activity, String apkPath) {
		File apkFile = new File(apkPath);
		// A missing path or a directory is logged and the method returns, so no intent is started.
		if (!apkFile.isFile()) {
			LogUtil.i(TAG, "安装包不存在 : " + apkPath);
			return;
		}
		Uri uri = MyFileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
		LogUtil.i(TAG, "执行了 installApk, uri = " + uri);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI, and NEW_TASK starts the
		// installer in its own task.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
