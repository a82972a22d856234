/*
 * Robolectric tests of gameEnterServer, gameLevelUp and the TA calls made through JsPlatform. They
 * check AsPlatformSDK's role fields, the TA account id, the recorded TA events and properties, and
 * the AppsFlyer and Firebase events. Every test starts from emptied event lists.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalrilin.qile.sdk.AsPlatformSDK;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** gameEnterServer, gameLevelUp and the ThinkingData (TA) calls. */
public class RoleAnalyticsTest extends GameTestBase {

	private ThinkingAnalyticsSDK ta;

	/**
	 * JUnit runs this after GameTestBase.launch, so it removes the events recorded during launch.
	 */
	@Before
	public void clearStandIns() {
		ta = ThinkingAnalyticsSDK.sharedInstance(activity, "local-ta-appid", "");
		ta.events.clear();
		AppsFlyerLib.getInstance().events.clear();
		FirebaseAnalytics.getInstance(activity).loggedEvents.clear();
	}

	private String taEvents() {
		List<String> events = new ArrayList<>();
		for (ThinkingAnalyticsSDK.Event event : ta.events) {
			// Each entry is the event name followed by its p property. For example, ta_app_splash
			// with p 1 gives ta_app_splash1.
			events.add(event.name + event.properties.optString("p"));
		}
		return events.toString();
	}

	@Test
	public void enterServerFillsRoleLogsTaInAndReportsNewRoles() {
		String role = "{\"ROLE_ID\":\"r-5\",\"ROLE_NAME\":\"Hero\",\"SERVER_ID\":12,\"ROLE_LV\":3,\"ROLE_NEW\":true}";
		// Entering twice with ROLE_NEW true reports af_role_create twice, but Firebase role_create
		// only once.
		JsPlatform.gameEnterServer(role);
		JsPlatform.gameEnterServer(role);
		idle();
		assertEquals("r-5", AsPlatformSDK.roleBean.role_id);
		assertEquals(12, AsPlatformSDK.roleBean.server_id);
		assertEquals("r-5", ta.getAccountId());
		assertEquals("[af_role_create, af_role_create]", LoginTest.afEventNames());
		assertEquals("[role_create]", FirebaseAnalytics.getInstance(activity).loggedEvents.toString());

		// Truncated JSON keeps the previous role and logs the error.
		JsPlatform.gameEnterServer("{\"ROLE_ID\":");
		assertEquals("r-5", AsPlatformSDK.roleBean.role_id);
		assertTrue(logged("AsPlatformSDK", "进入服务器异常gameEnterServer error"));
	}

	@Test
	public void levelUpReportsTheLevel() {
		// The level is stored at once. The AppsFlyer event is checked only after the main looper
		// has idled.
		JsPlatform.gameLevelUp(27);
		assertEquals(27, AsPlatformSDK.roleBean.role_lv);
		idle();
		assertEquals("[af_rolelevel_upgrade]", LoginTest.afEventNames());
		assertEquals(27, AppsFlyerLib.getInstance().events.get(0).values.get("af_rolelevel"));
	}

	@Test
	public void trackEventsFirstTimeRoleAndOthers() {
		AsPlatformSDK.roleBean.role_id = "r-8";
		// Starting logged out lets the test see role_login log TA in with the current role id r-8.
		ta.logout();
		JsPlatform.gameTATrackEvent("ta_app_splash", "{\"p\":1}");
		// The repeated ta_app_splash and the unparsable shop_open are not recorded, which leaves
		// three events.
		JsPlatform.gameTATrackEvent("ta_app_splash", "{\"p\":2}");
		assertEquals(null, ta.getAccountId());
		JsPlatform.gameTATrackEvent("role_login", "{\"p\":3}");
		assertEquals("r-8", ta.getAccountId());
		JsPlatform.gameTATrackEvent("shop_open", "{\"p\":4}");
		JsPlatform.gameTATrackEvent("shop_open", "not json");
		assertEquals("[ta_app_splash1, role_login3, shop_open4]", taEvents());
	}

	@Test
	public void superAndUserPropertiesTakeTheSdkAccount() throws Exception {
		AsPlatformSDK.sdk_openID = "sdk-1";
		// The account_id the game supplies is replaced by sdk_openID sdk-1, both on tracked events
		// and on user properties.
		JsPlatform.gameTASuperProperties("{\"account_id\":\"game\",\"channel\":\"gp\"}");
		JsPlatform.gameTATrackEvent("shop_open", "{}");
		assertEquals("sdk-1", ta.events.get(0).properties.getString("account_id"));
		assertEquals("gp", ta.getSuperProperties().getString("channel"));

		JsPlatform.gameTAUserProperties("{\"account_id\":\"game\",\"gold\":5}", "user_set");
		JsPlatform.gameTAUserProperties("{\"gold\":2}", "user_add");
		// For gold, user_set 5 then user_add 2 gives 7. user_setOnce does not overwrite it, and
		// the unknown user_unset type changes nothing.
		JsPlatform.gameTAUserProperties("{\"gold\":100}", "user_setOnce");
		JsPlatform.gameTAUserProperties("{\"gold\":100}", "user_unset");
		assertEquals("sdk-1", ta.getUserProperties().getString("account_id"));
		assertEquals(7, ta.getUserProperties().getInt("gold"));
	}
}
