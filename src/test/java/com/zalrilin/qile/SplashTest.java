/*
 * Walks the splash dialogs on the main looper's fake clock. The logo must close within 3000 ms,
 * and the loading dialog that replaces it must close within 2000 ms more.
 */
package com.zalrilin.qile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** GameActivity.showGameLogo: logo, then loading over the game view. */
public class SplashTest extends GameTestBase {

	@Test
	public void logoThenLoadingThenGame() {
		activity.showGameLogo();
		Dialog logo = ShadowDialog.getLatestDialog();
		assertTrue(logo.isShowing());
		assertNotNull(logo.findViewById(android.R.id.content));
		// idleFor moves the paused looper's clock forward and runs the delayed tasks that are due
		// by then, so the test spends no real time waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertFalse(logo.isShowing());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertNotSame(logo, loading);
		assertTrue(loading.isShowing());
		// The view id is looked up by resource name at run time.
		assertNotNull(loading.findViewById(activity.getResources().getIdentifier("loading_image", "id", activity.getPackageName())));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertFalse(loading.isShowing());
	}
}
