/*
 * One JUnit method walks the whole chain: the loop ends when a screen starts no other, and each
 * screenshot file is numbered by its place in that chain.
 */
package com.app.activity;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The app's start (not part of the test suite; README says how to run it): the server stand-in,
 * then the manifest's launcher screen, the splash run to its end and each screen it leads to,
 * with a screenshot of each in target/screens and what it shows printed, on a 720x1280 phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {
	@Test
	public void start() throws Exception {
		AppDriver.server();
		Activity screen = AppDriver.open(AppDriver.launcher());
		File dir = new File(System.getProperty("screens.dir", "target/screens"));
		for (int i = 0; screen != null; i++) {
			// Runs messages posted up to 2.5 s ahead on the main looper, then settle gives
			// background threads 1.5 s of real time before the screen is drawn.
			ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
			AppDriver.settle(1500);
			File shot = new File(dir, i + "-" + screen.getClass().getSimpleName() + ".png");
			AppDriver.screenshot(screen, shot);
			System.out.println("== " + screen.getClass().getSimpleName() + " (" + shot + ")");
			System.out.print(AppDriver.texts(screen.getWindow().getDecorView()));
			// follow returns null when the screen started nothing, which ends the loop.
			screen = AppDriver.follow(screen);
		}
	}
}
