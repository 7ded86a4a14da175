/*
 * Opens LargerImageActivity for an image selected in FeatureContentActivity, passing its URL as
 * the "imageUrl" extra.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PaperImageListener;

final class ImageClickListener implements PaperImageListener {
	private FeatureContentActivity activity;

	ImageClickListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onImageSelected(String url) {
		Intent intent = new Intent(activity.getApplicationContext(),
				LargerImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", url);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Uses fade_in for both enter and exit, unlike the fadein and fadeout pair used by the
		// other listeners.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
	}
}
