/*
 * Robolectric tests of the login entry points, called through JsPlatform as the game's JavaScript
 * calls them. They cover plain gameLogin, gameUseSDK and gameLoginSDK, Google and Facebook sign-in
 * results, logging in again while on a server, the signing-key hash logged at init, and how
 * Java-to-JavaScript calls are escaped and queued. Events come from the recorded AppsFlyer and
 * Firebase lists, and scripts come from GameTestBase.scripts.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.appsflyer.AppsFlyerLib;
import com.facebook.login.LoginManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrilin.qile.sdk.AsPlatformSDK;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The login calls, made as the game's JavaScript calls them. */
public class LoginTest extends GameTestBase {

	@Test
	public void gameLoginSetsIdsAndReportsRegistrationOnlyOnce() {
		// Events left over from launch are cleared, so the expected lists hold only this test's
		// events.
		AppsFlyerLib.getInstance().events.clear();
		List<String> firebase = FirebaseAnalytics.getInstance(activity).loggedEvents;
		firebase.clear();
		// TYPE 1 sets both open ids to USER_NAME.
		JsPlatform.gameLogin("{\"TYPE\":1,\"USER_NAME\":\"player1\"}");
		assertEquals("player1", AsPlatformSDK.sdk_openID);
		assertEquals("player1", AsPlatformSDK.game_openID);
		// A second TYPE 1 adds another af_complete_registration, and TYPE 2 adds af_login. A body
		// without TYPE leaves the ids unchanged. Firebase still records complete_registration
		// once.
		JsPlatform.gameLogin("{\"TYPE\":1,\"USER_NAME\":\"player2\"}");
		JsPlatform.gameLogin("{\"TYPE\":2,\"USER_NAME\":\"player2\"}");
		JsPlatform.gameLogin("{\"USER_NAME\":\"nobody\"}");
		assertEquals("player2", AsPlatformSDK.sdk_openID);
		assertEquals("[af_complete_registration, af_complete_registration, af_login]", afEventNames());
		assertEquals("[complete_registration]", firebase.toString());
	}

	@Test
	public void gameUseSdkAndGameLoginSdk() {
		assertTrue(JsPlatform.gameUseSDK());
		// gameLoginSDK without parameters clears isEnterServer.
		AsPlatformSDK.isEnterServer = true;
		JsPlatform.gameLoginSDK();
		assertFalse(AsPlatformSDK.isEnterServer);
		// After a TYPE 1 login through gameLoginSDK, gameUseSDK answers false.
		JsPlatform.gameLoginSDK("{\"TYPE\":1}");
		assertFalse(JsPlatform.gameUseSDK());
	}

	@Test
	public void googleLoginSendsLoginToJavaScriptOnlyOnSuccess() {
		AsPlatformSDK.isEnterServer = false;
		JsPlatform.gameLoginSDK("{\"TYPE\":2}");
		// TYPE 2 starts Google sign-in for a result with request code 9001.
		ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9001, signIn.requestCode);
		// A cancelled result must not send GameSaveLoginInfo.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(scripts().contains("GameSaveLoginInfo"));

		// Success sends id, idToken, email and the word google. The quote inside the token is
		// escaped with a backslash in the script.
		shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "g-42").putExtra("email", "p@example.com").putExtra("idToken", "tok\"1"));
		idle();
		assertEquals("SDKManager.java_call_js.GameSaveLoginInfo(\"g-42\",\"tok\\\"1\",\"p@example.com\",\"google\");", scripts());
		// game_openID is a non-empty prefix followed by an underscore and the Google id.
		assertTrue(AsPlatformSDK.game_openID.endsWith("_g-42"));
		assertNotEquals("_g-42", AsPlatformSDK.game_openID);
	}

	@Test
	public void facebookLoginSuccessCancelAndError() {
		AsPlatformSDK.isEnterServer = false;
		// TYPE 3 starts the Facebook login with LoginManager's request code. Neither the cancelled
		// result nor the RESULT_FIRST_USER result may send any script.
		JsPlatform.gameLoginSDK("{\"TYPE\":3}");
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_FIRST_USER, new Intent());
		idle();
		assertEquals("", scripts());

		// Success sends user_id, token and application_id, followed by the word facebook.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-7")
				.putExtra("token", "fbtok").putExtra("application_id", "app-1"));
		idle();
		assertEquals("SDKManager.java_call_js.GameSaveLoginInfo(\"fb-7\",\"fbtok\",\"app-1\",\"facebook\");", scripts());
		assertTrue(AsPlatformSDK.game_openID.endsWith("_fb-7"));
		assertNotEquals("_fb-7", AsPlatformSDK.game_openID);
	}

	@Test
	public void loginWhileOnServerReturnsToLoginFirstAndLogsTaOut() {
		// Entering a server first logs TA in with the role id r-1.
		JsPlatform.gameEnterServer("{\"ROLE_ID\":\"r-1\",\"ROLE_NEW\":false}");
		idle();
		ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(activity, "local-ta-appid", "");
		assertEquals("r-1", ta.getAccountId());
		JsPlatform.gameLoginSDK("{\"TYPE\":2}");
		// This result has no idToken, and the expected script carries the id g-1 in that slot.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("id", "g-1").putExtra("email", "e"));
		idle();
		// GameReturnLogin is sent before the new login is saved. TA ends logged out and
		// isEnterServer is cleared.
		assertEquals("SDKManager.java_call_js.GameReturnLogin();\n"
				+ "SDKManager.java_call_js.GameSaveLoginInfo(\"g-1\",\"g-1\",\"e\",\"google\");", scripts());
		assertNull(ta.getAccountId());
		assertFalse(AsPlatformSDK.isEnterServer);
	}

	@Test
	public void gameInitSuccessLogsTheSigningKeyHash() throws Exception {
		PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
		// The signature hex 0a0b0c is the bytes 10, 11 and 12. The logged key is the Base64 form
		// of their SHA-1 digest.
		info.signatures = new Signature[] { new Signature("0a0b0c") };
		JsPlatform.gameInitSuccess();
		String expected = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA").digest(new byte[] { 10, 11, 12 }));
		assertTrue(logged("PlatformSDK", "facebook key = " + expected));
	}

	@Test
	public void javaToJavaScriptCallsAreQuotedScripts() {
		// No script reaches the bridge until the main looper idles, so these calls are posted.
		// Afterwards a"b appears as a\"b and c\d as c\\d inside the quoted arguments.
		JsPlatform.gameSaveLoginInfo("a\"b", "c\\d", "", "x");
		JsPlatform.gameReturnLogin();
		// The anti-addiction call goes to gg.sdkMgr, not SDKManager.java_call_js.
		JsPlatform.gameAntiAddiction("true", "2000-01-02", "uid\"");
		assertEquals("", scripts());
		idle();
		assertEquals("SDKManager.java_call_js.GameSaveLoginInfo(\"a\\\"b\",\"c\\\\d\",\"\",\"x\");\n"
				+ "SDKManager.java_call_js.GameReturnLogin();\n"
				+ "gg.sdkMgr.gameAntiAddiction(\"true\",\"2000-01-02\",\"uid\\\"\");", scripts());
	}

	/**
	 * Returns the names of the AppsFlyer events recorded so far, in order. RoleAnalyticsTest uses
	 * it too.
	 */
	static String afEventNames() {
		List<String> names = new ArrayList<>();
		for (AppsFlyerLib.Event event : AppsFlyerLib.getInstance().events) {
			names.add(event.name);
		}
		return names.toString();
	}
}
