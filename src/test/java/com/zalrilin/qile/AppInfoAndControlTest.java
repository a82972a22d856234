/*
 * Robolectric tests that call JsPlatform's app-info and control entry points on the launched
 * GameActivity and check their effects. They cover returned strings and JSON, the state left in
 * GameControlBean, started intents, the delayed restart and exit, the scripts sent on account
 * change, and the back-key exit dialog. GameTestBase supplies the running activity and server,
 * plus log, script and looper helpers.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.zalrilin.qile.bean.GameControlBean;
import com.zalrilin.qile.sdk.AsPlatformSDK;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.JsPlatform;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.time.Duration;

/** Name, version, devices, control, install, restart, change account, back key. */
public class AppInfoAndControlTest extends GameTestBase {

	@Test
	public void nameAndPackageVersion() {
		// game_name is looked up by name at run time, and its text is compared with gameName.
		assertEquals(activity.getString(activity.getResources().getIdentifier("game_name", "string", activity.getPackageName())),
				JsPlatform.gameName());
		assertEquals(4, JsPlatform.gamePackageVersionCode());
		assertEquals("2.0.20.11", JsPlatform.gamePackageVersionName());
	}

	@Test
	public void gameDevicesDescribesTheDevice() throws Exception {
		// the device's android_id, which a real device answers through Settings.System too
		Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// gameDevices returns JSON text. If any key read below is absent, getString throws
		// JSONException and the test fails.
		JSONObject devices = new JSONObject(JsPlatform.gameDevices());
		assertEquals(Build.BRAND, devices.getString("PHONE_BRAND"));
		assertEquals(Build.MODEL, devices.getString("PHONE_MODEL"));
		assertEquals(Build.VERSION.RELEASE, devices.getString("PHONE_SYSTEM_VERSION"));
		// MAC only has to be non-empty, not a particular value.
		assertTrue(devices.getString("MAC").length() > 0);
		assertEquals("a1b2c3", devices.getString("DEVICE_ID"));
		assertEquals(0, devices.getInt("NETWORK"));
	}

	@Test
	public void gameControlKeepsChannelVersionAndServer() {
		// With all three keys present, each one is copied into the shared GameControlBean.
		JsPlatform.gameControl("{\"CHANNEL_KEY\":\"gp\",\"GAME_VERSION\":\"1.2\",\"SERVER_IP\":\"s1\"}");
		GameControlBean bean = GameControlBean.getInstance();
		assertEquals("gp", bean.gameChannel);
		assertEquals("1.2", bean.gameVersion);
		assertEquals("s1", bean.gameServer);
		// Without GAME_VERSION and SERVER_IP the call logs an error rather than throwing.
		JsPlatform.gameControl("{\"CHANNEL_KEY\":\"other\"}");
		assertTrue(logged("AsPlatformSDK", "获取gameControl error"));
	}

	@Test
	public void installApkOpensThePackageThroughTheFileProvider() throws Exception {
		// The file is created empty, because the test checks only the intent, not the package
		// contents.
		File apk = new File(activity.getFilesDir(), "update/new.apk");
		apk.getParentFile().mkdirs();
		new FileOutputStream(apk).close();
		JsPlatform.gameInstallAPK(apk.getPath());
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The content URI keeps the path relative to the files directory, so update/new.apk
		// appears after the files segment.
		assertEquals("content://com.drasatix.tfsgqyz.fileprovider/files/update/new.apk", install.getData().toString());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// A path with no file behind it must start no activity.
		JsPlatform.gameInstallAPK(new File(activity.getFilesDir(), "missing.apk").getPath());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void restartStartsTheLauncherAgainAndExits() {
		// The restart is deferred: right after the call, nothing has been started yet.
		JsPlatform.gameRestartAPP();
		assertNull(shadowOf(activity).getNextStartedActivity());
		// This SecurityManager turns System.exit into a SecurityException carrying the status, so
		// the exit can be observed without stopping the test JVM. checkPermission does nothing, so
		// every other check passes, including removing the manager again.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// Advancing the main looper by 500 ms runs the delayed restart. The exception must
			// come out of this call, otherwise fail reports that exit was never reached.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			fail("System.exit was not called");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Removing the manager in finally keeps it from affecting later tests.
			System.setSecurityManager(null);
		}
		// The restart launches this same activity component in a fresh task. Only the NEW_TASK and
		// CLEAR_TASK bits are compared, so other flags may also be set.
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getComponentName(), restart.getComponent());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
				restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}

	@Test
	public void changeAccountReturnsToLogin() {
		// TA is logged in first, so the test can see gameChangeAccount log it out.
		ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(activity, "local-ta-appid", "");
		ta.login("r-1");
		AsPlatformSDK.sdk_openID = "someone";
		JsPlatform.gameChangeAccount();
		idle();
		assertEquals("", AsPlatformSDK.sdk_openID);
		// The saved login is blanked with four empty strings before the game is told to return to
		// login, and in that order.
		assertEquals("SDKManager.java_call_js.GameSaveLoginInfo(\"\",\"\",\"\",\"\");\n"
				+ "SDKManager.java_call_js.GameReturnLogin();", scripts());
		assertNull(ta.getAccountId());
	}

	@Test
	public void backKeyAsksThenExitsOnConfirm() {
		// The first back press is cancelled and must leave the activity running. The second is
		// confirmed and must finish it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(logged("AsPlatformSDK", "type = 109"));
	}
}
