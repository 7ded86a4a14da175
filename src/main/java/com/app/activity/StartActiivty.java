/*
 * Splash screen: it sets a fullscreen window, runs both AppBootstrap.init overloads, and shows
 * splashscreen.png from the assets inside a layout built in code. The layout grows from half to
 * full size over 2000 ms, and a StartAnimationListener is attached to the animation.
 * openFeatureActivity is a static helper that starts FeatureActivity. onStop recycles the bitmap
 * and takes the views apart.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimeto.util.AppBootstrap;

import java.io.IOException;
import java.io.InputStream;

public class StartActiivty extends BaseActivity {

	private ImageView splashImage;
	private LinearLayout splashLayout;
	/**
	 * Set by loadBitmap and read straight from the field in onCreate; onStop recycles it and sets
	 * it back to null.
	 */
	private Bitmap splashBitmap = null;

	/**
	 * Decodes an asset into splashBitmap and also returns it. On an IOException it returns
	 * whatever the field already holds, which is null on the first call.
	 */
	private Bitmap loadBitmap(String filename) {
		AssetManager am = getResources().getAssets();
		InputStream stream;
		try {
			stream = am.open(filename);
			splashBitmap = BitmapFactory.decodeStream(stream);
			stream.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return splashBitmap;
	}

	static void openFeatureActivity(StartActiivty activity) {
		activity.startActivity(new Intent(activity.getApplicationContext(), FeatureActivity.class));
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fullscreen flag is set before super.onCreate and setContentView, so the window is
		// fullscreen before any content is laid out.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		// The no-argument overload runs before the one that takes this activity.
		AppBootstrap.init();
		AppBootstrap.init(this);

		splashImage = new ImageView(this);
		splashLayout = new LinearLayout(this);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		splashLayout.addView(splashImage);
		// The return value is unused; the next line reads the bitmap from the field.
		loadBitmap("splashscreen.png");
		
		splashImage.setImageBitmap(splashBitmap);

		// Scales x and y from 0.5 to 1.0 around the layout's own center, so it grows outward from
		// the middle.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);

		setContentView(splashLayout, layoutParams);
		splashLayout.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new StartAnimationListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		// Recycling frees the bitmap's pixel memory now; setting the field to null stops a later
		// onStop from recycling it a second time.
		if (this.splashBitmap != null) {
			this.splashBitmap.recycle();
			this.splashBitmap = null;
		}
		
		// Clearing the image and views and nulling both fields leaves nothing for a repeated
		// onStop to do.
		if (this.splashImage != null && this.splashLayout != null) {
			this.splashImage.setImageBitmap(null);
			this.splashLayout.removeAllViews();
			this.splashImage = null;
			this.splashLayout = null;
		}
		
		super.onStop();
	}

}
