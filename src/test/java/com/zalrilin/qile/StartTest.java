package com.zalrilin.qile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.appsflyer.AppsFlyerLib;
import com.zalrilin.qile.activity.GameActivity;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.sdk.GameApplication;
import com.zalrilin.qile.sdk.IPlatformSDK;
import com.zalrilin.qile.sdk.PlatformSDK;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.cocos2dx.javascript.JsPlatform;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The start: README's start command runs this class and prints the log. */
public class StartTest extends GameTestBase {

	@Test
	public void appStartsInitialisesSdkAndShowsGameView() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
		assertEquals("local-appsflyer-key", AppsFlyerLib.getInstance().getDevKey());
		// sharedInstance hands back the instance already kept for this appId, so the empty url
		// here is ignored and serverUrl is the one passed in at start-up.
		assertEquals("http://127.0.0.1:18631", ThinkingAnalyticsSDK.sharedInstance(activity, "local-ta-appid", "").serverUrl);
		assertEquals("http://127.0.0.1:18631", HttpURL.BASE_URL_PYTHON);
		assertTrue(HttpURL.URL_PAY_ORDER.startsWith("http://127.0.0.1:18631/thirdpay/create_order?"));
		assertTrue(GameActivity.platformSDK instanceof PlatformSDK);
		assertEquals(activity, GameActivity.gameActivity);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		assertTrue(logged("PlatformSDK", "支付服务连接成功"));
		assertTrue(ShadowLog.getLogsForTag("HttpURL").stream().anyMatch(item -> item.msg
				.equals("HTTP BASE_URL_PHP = http://127.0.0.1:18631 ,BASE_URL_PYTHON = http://127.0.0.1:18631")));
		assertFalse(logged("HttpManager", "checkURL excetion"));
	}

	@Test
	public void lifecycleIsForwardedToTheSdk() {
		final List<String> calls = new ArrayList<>();
		// The proxy records each IPlatformSDK call by name and answers it with null. That only
		// suits methods that return void or an object, because a primitive return would throw.
		GameActivity.platformSDK = (IPlatformSDK) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { IPlatformSDK.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(method.getName());
						return null;
					}
				});
		// restart() runs onRestart and then onStart, so onStart is expected even though the chain
		// never calls start(). All eight calls must arrive in this order.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		assertEquals("[onPause, onStop, onRestart, onStart, onResume, onPause, onStop, onDestroy]", calls.toString());
	}

	@Test
	public void withNoSdkLoadedTheActivityKeepsRunningAndAnswersDefaults() {
		GameActivity.platformSDK = null;
		// With no SDK set, each lifecycle step and the back key must pass without an exception
		// before the JsPlatform defaults are read.
		controller.pause().stop().restart().resume();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, JsPlatform.gamePackageVersionCode());
		assertEquals("", JsPlatform.gamePackageVersionName());
		assertEquals("", JsPlatform.gameName());
		assertEquals("", JsPlatform.gameDevices());
	}
}
