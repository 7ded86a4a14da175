package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brimeto.image.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailExplore {
	static void dump(View v, String ind) {
		System.out.println(ind + v.getClass().getSimpleName() + " id=" + v.getId() + " vis=" + v.getVisibility()
				+ (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "")
				+ " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static View find(View v, Class<?> c, int id) {
		if (c.isInstance(v) && (id < 0 || v.getId() == id)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), c, id);
				if (f != null) return f;
			}
		return null;
	}

	@Test
	public void explore() throws Exception {
		AppDriver.server();
		Config.imageUrlPrefix = "http://127.0.0.1:" + AppDriver.server().getPort() + "/images/";
		File dir = new File("/tmp/det-screens");
		Intent in = new Intent(RuntimeEnvironment.getApplication(), FeatureContentActivity.class);
		in.putExtra("featureId", 1);
		in.putExtra("name", "西湖十景");
		FeatureContentActivity fc = AppDriver.open(in);
		AppDriver.waitFor(() -> fc.feature != null);
		AppDriver.settle(1500);
		AppDriver.screenshot(fc, new File(dir, "0-feature.png"));
		View ph = find(fc.getWindow().getDecorView(), com.cx.mapfilter.PlaceholderView.class, 2);
		ph.performClick();
		PoiDetailActivity d = AppDriver.follow(fc);
		System.out.println("extras " + d.getIntent().getExtras());
		AppDriver.waitFor(() -> d.pois != null);
		AppDriver.settle(1500);
		AppDriver.screenshot(d, new File(dir, "1-detail.png"));
		System.out.print(AppDriver.texts(d.getWindow().getDecorView()));
		dump(d.getWindow().getDecorView(), "");
	}
}
