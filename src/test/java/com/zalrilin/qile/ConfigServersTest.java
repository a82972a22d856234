/*
 * Robolectric tests for reading the public config, and for deriving the server URLs from sdk.txt.
 * The derived URLs are checked against the GameServer that GameTestBase starts.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalrilin.qile.controller.ConfigPublic;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** ConfigPublic.getParam and HttpURL.initSdkTxt with its server check. */
public class ConfigServersTest extends GameTestBase {

	@Test
	public void getParamReadsTheConfigAndReloadsWhenEmpty() {
		assertEquals("local-ta-appid", ConfigPublic.getParam("app_ta_appid"));
		// An unknown key gives an empty string, not null.
		assertEquals("", ConfigPublic.getParam("no_such_key"));
		// With the loaded list cleared, getParam loads the config again instead of answering
		// empty.
		ConfigPublic.listConfig = null;
		assertEquals("local-appsflyer-key", ConfigPublic.getParam("app_appsflyer_key"));
	}

	@Test
	public void missingConfigFileShowsToastAndKeepsTheConfig() {
		// A config file that cannot be found shows the check_config_error toast and leaves the
		// values already loaded in place.
		ConfigPublic.getInstance(activity).getSDKconfig("missing.properties");
		assertEquals(activity.getString(activity.getResources().getIdentifier("check_config_error", "string",
				activity.getPackageName())), ShadowToast.getTextOfLatestToast());
		assertEquals("local-ta-appid", ConfigPublic.getParam("app_ta_appid"));
	}

	@Test
	public void initSdkTxtSetsTheServersAndChecksThem() throws Exception {
		// This URL must match the host and port in assets/sdk.txt, which GameTestBase also reads
		// to start the server.
		final String url = "http://127.0.0.1:18631";
		HttpURL.BASE_URL_PYTHON = null;
		ShadowLog.clear();
		HttpURL.initSdkTxt(activity);
		assertEquals(url, HttpURL.BASE_URL_PHP);
		assertEquals(url, HttpURL.BASE_URL_PYTHON);
		assertTrue(HttpURL.URL_PAY_ORDER.startsWith(url + "/thirdpay/create_order?channel_key="));
		waitFor(() -> serverChecked());
		assertTrue(HttpManager.checkURL(url));
		// Once stopped, checkURL must fail. The @After stopServer then finds server null and does
		// nothing.
		stopServer();
		assertFalse(HttpManager.checkURL(url));
	}
}
