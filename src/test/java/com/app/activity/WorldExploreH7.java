package com.app.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cx.mapfilter.TitleBarWithText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldExploreH7 {
	static File dir = new File("/tmp/h7/shots");
	static void shot(Activity a, String name) throws Exception {
		AppDriver.settle(1500);
		AppDriver.screenshot(a, new File(dir, name + ".png"));
		System.out.println("== " + name);
		System.out.print(AppDriver.texts(a.getWindow().getDecorView()));
	}
	static <T extends View> T find(View v, Class<T> c) {
		if (c.isInstance(v)) return c.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), c);
				if (t != null) return t;
			}
		return null;
	}
	static void tapGrid(Activity a, int pos) {
		GridView g = find(a.getWindow().getDecorView(), GridView.class);
		a.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		a.getWindow().getDecorView().layout(0,0,480,800);
		System.out.println("grid count " + g.getCount() + " children " + g.getChildCount());
		g.performItemClick(g.getChildAt(pos), pos, g.getItemIdAtPosition(pos));
	}

	@Test
	public void walk() throws Exception {
		AppDriver.server();
		Activity splash = AppDriver.open(AppDriver.launcher());
		ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
		Activity feature = AppDriver.follow(splash);
		shot(feature, "1-feature");
		find(feature.getWindow().getDecorView(), TitleBarWithText.class).getRightButton().performClick();
		WorldActivity world = AppDriver.follow(feature);
		shot(world, "2-world");
		System.out.println("world pages " + world.pages);
		world.viewPager.a(1);
		shot(world, "2b-world-p1");
		world.viewPager.a(0);
		tapGrid(world, 0);
		ContinentSceneActivity cont = AppDriver.follow(world);
		shot(cont, "3-continent");
		tapGrid(cont, 0);
		CountryActivity country = AppDriver.follow(cont);
		shot(country, "4-country");
		System.out.println("country pages " + country.pages);
		tapGrid(country, 0);
		Activity goal = AppDriver.follow(country);
		System.out.println("goal " + goal + " " + goal.getIntent().getExtras());
	}
}
