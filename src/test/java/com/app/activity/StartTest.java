/*
 * Drives the splash screen under Robolectric. Creating it must show a decoded bitmap in the first
 * child of its content layout and start no other screen. Resuming it and idling the main looper
 * must then start FeatureActivity, and the emulated clock must have moved at least 2000 ms since
 * just before the resume.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashShowsItsImageThenOpensFeaturedTopicsWhenItsAnimationEnds() {
		AppDriver.server();
		assertEquals(StartActiivty.class.getName(), AppDriver.launcher().getComponent().getClassName());
		ActivityController<StartActiivty> launch = Robolectric.buildActivity(StartActiivty.class,
				AppDriver.launcher()).create();
		StartActiivty splash = launch.get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		// Casting to BitmapDrawable fails the test if the image view holds any other kind of
		// drawable.
		assertNotNull(((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap());
		assertNull(shadowOf(splash).peekNextStartedActivity());

		long start = SystemClock.uptimeMillis();
		launch.start().resume().visible();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// This holds only if the switch runs as delayed work that idling advances the clock
		// through, not at once on resume.
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		assertEquals(FeatureActivity.class.getName(), next.getComponent().getClassName());
	}
}
