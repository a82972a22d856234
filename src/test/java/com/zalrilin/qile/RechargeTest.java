/*
 * Robolectric tests of gameRechargeGoods. A logged-in purchase creates an order on the local
 * GameServer, runs the Google Play billing flow, gets the order confirmed, consumes the purchase
 * and reports af_purchase. Without a login, or without an order from the server, an error toast
 * shows instead.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.zalrilin.qile.sdk.AsPlatformSDK;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** gameRechargeGoods: order from the game's server, Google Play purchase, confirmation, consume. */
public class RechargeTest extends GameTestBase {

	/**
	 * STORE_PRICE "600" is kept as "6.00", and STORE_ID "60" becomes both the order's pay_id and
	 * goods_60.
	 */
	private static final String PAY = "{\"CHANNEL_KEY\":\"gp\",\"SERVER_ID\":3,\"ROLE_ID\":\"r9\",\"STORE_PRICE\":\"600\",\"STORE_ID\":\"60\"}";

	private String text(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	@Test
	public void wholePurchaseIsConfirmedConsumedAndReported() throws Exception {
		AppsFlyerLib.getInstance().events.clear();
		JsPlatform.gameLogin("{\"TYPE\":2,\"USER_NAME\":\"buyer\"}");
		JsPlatform.gameRechargeGoods(PAY);
		assertEquals("6.00", AsPlatformSDK.rolePayBean.store_price);
		// A loading dialog shows while the order is being created, and it closes once the billing
		// flow is pending.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> BillingClient.hasPendingFlow());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A successful flow must lead to the server confirming the order and the purchase being
		// consumed, which leaves no owned purchases.
		BillingClient.completePendingFlow(true);
		final String order = AsPlatformSDK.rolePayBean.pay_order;
		waitFor(() -> server.isConfirmed(order) && BillingClient.ownedPurchases().isEmpty());
		Map<String, String> created = server.order(order);
		// The order carries the logged-in USER_NAME as utoken and STORE_ID as pay_id.
		assertEquals("buyer", created.get("utoken"));
		assertEquals("60", created.get("pay_id"));
		AppsFlyerLib.Event purchase = AppsFlyerLib.getInstance().events.get(AppsFlyerLib.getInstance().events.size() - 1);
		assertEquals("af_purchase", purchase.name);
		// af_revenue is the price 6.0 as a float.
		assertEquals(6.0f, purchase.values.get("af_revenue"));
		assertEquals("goods_60", purchase.values.get("af_content_id"));
	}

	@Test
	public void notLoggedInIsRefusedWithoutAnOrder() {
		// An empty sdk_openID counts as not logged in: a toast shows and no loading dialog is ever
		// created.
		AsPlatformSDK.sdk_openID = "";
		JsPlatform.gameRechargeGoods(PAY);
		assertEquals(text("qile_pay_check_error"), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		// a later recharge without a price keeps the price already given in yuan
		JsPlatform.gameRechargeGoods("{\"STORE_ID\":\"61\"}");
		assertEquals("6.00", AsPlatformSDK.rolePayBean.store_price);
	}

	@Test
	public void noOrderFromServerOrBadJsonShowsOrderError() throws Exception {
		// With the server stopped no order comes back, so the loading dialog closes and the
		// order-error toast shows.
		stopServer();
		JsPlatform.gameLogin("{\"TYPE\":2,\"USER_NAME\":\"buyer\"}");
		JsPlatform.gameRechargeGoods(PAY);
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertEquals(text("qile_pay_order_error"), ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// Malformed JSON gives the same toast once the main looper runs.
		JsPlatform.gameRechargeGoods("{bad");
		idle();
		assertEquals(text("qile_pay_order_error"), ShadowToast.getTextOfLatestToast());
	}
}
