/*
 * Shared Robolectric setup for the game tests. Before each test it starts a GameServer on the port
 * named in assets/sdk.txt, launches GameActivity from the package's launch intent, points
 * JsPlatform at it, and waits until HttpURL has logged its server check. After each test it stops
 * the server. Helpers read the log, drain the main looper, poll a condition while draining, and
 * join the scripts the JavaScript bridge recorded.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalrilin.qile.activity.GameActivity;

import gameserver.GameServer;

import org.cocos2dx.javascript.JsPlatform;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the game's server stand-in on the port of assets/sdk.txt, then the app as Android does,
 * from the manifest's launcher, and plays the engine's part.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected GameServer server;

	@Before
	public void launch() throws Exception {
		server = GameServer.start(sdkTxtPort());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup drives the activity through create, start and resume, as a real launch would.
		controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
		activity = controller.get();
		JsPlatform.gameActivity = activity;
		// Scripts produced during launch are cleared, so each test compares only its own scripts.
		Cocos2dxJavascriptJavaBridge.evaluatedScripts.clear();
		waitFor(() -> serverChecked());
	}

	@After
	public void stopServer() {
		// The null check and reset let a test stop the server itself, after which this call does
		// nothing.
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	private static int sdkTxtPort() throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sdk.txt")) {
			String sdkTxt = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Matcher port = Pattern.compile("://[^:/\"]+:(\\d+)").matcher(sdkTxt);
			assertTrue(port.find());
			return Integer.parseInt(port.group(1));
		}
	}

	protected static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	/** HttpURL.checkBaseUrl's line, once it has tried the servers; initSdkTxt's default line has a prefix. */
	protected static boolean serverChecked() {
		return ShadowLog.getLogsForTag("HttpURL").stream().anyMatch(item -> item.msg.startsWith("HTTP BASE_URL_PHP = "));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that pool threads hand back. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls for up to 10 seconds. The condition is tested before the first sleep, and between
		// checks the loop sleeps 10 ms and drains the main looper so that results posted from pool
		// threads can run.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			idle();
		}
	}

	protected static String scripts() {
		// Scripts are joined with newlines in call order, which is the form the expected strings
		// in the tests use.
		return String.join("\n", Cocos2dxJavascriptJavaBridge.evaluatedScripts);
	}
}
