/*
 * Drives the app under Robolectric the way a device would. server starts one StubServer per JVM
 * and repoints the configuration on every call. open builds a screen from an intent, and follow
 * opens whatever a screen started last, so a run walks the app by chaining the two. waitFor and
 * settle idle the main looper with real sleeps in between, so background threads finish and their
 * posted results apply. texts and screenshot record what a screen shows.
 */
package com.app.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Runs the app as its host does: the server stand-in on loopback, screens launched from the
 * intents the app starts, the main looper idled while the screens' threads work.
 */
public final class AppDriver {
	/**
	 * Static, so one server serves every test class in the JVM; nothing here stops it.
	 */
	private static StubServer server;

	private AppDriver() {
	}

	/** Starts the server stand-in once and points Config.serverBaseUrl at it. */
	public static StubServer server() {
		try {
			if (server == null)
				server = StubServer.start(0);
			// Runs on every call, not just the first, so a test that changed the server URL, as
			// DestinationTest does, restores it by calling server again.
			server.pointConfigHere();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The launcher intent of the manifest. */
	public static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/** Creates, starts and resumes the screen the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must be explicit; setup
			// runs create, start, postCreate, resume and visible.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the screen that the given one started last; null when it started none. */
	public static <T extends Activity> T follow(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen is followed
		// once and a second call gives the next one or null.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : AppDriver.<T>open(next);
	}

	/** Idles the main looper until the condition holds, for up to ten seconds. */
	public static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Idles the main looper while the screens' threads work, for the given time. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// The condition turns true only at the deadline, so this always idles for the whole time,
		// capped by waitFor's ten seconds; settle(1500) makes about 75 rounds of idling and 20 ms
		// sleeps.
		waitFor(() -> System.currentTimeMillis() >= end);
	}

	/** The texts of the visible text views under the view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE)
			return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i)));
		return out.toString();
	}

	/** Draws the screen into a PNG file (needs the native graphics mode). */
	public static void screenshot(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		// With AppHost's qualifiers, 360dp by 640dp at xhdpi (two pixels per dp), this gives 720
		// by 1280.
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
