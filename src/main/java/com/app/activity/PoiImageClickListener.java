/*
 * Opens LargerImageActivity for a tapped image, passing its url in the extras under "imageUrl",
 * with the hold animation for both directions.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.LocationImageListener;

final class PoiImageClickListener implements LocationImageListener {

	private PoiDetailActivity activity;

	PoiImageClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onImageSelected(String imageUrl) {
		Intent intent = new Intent(activity.getApplicationContext(),
				LargerImageActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", imageUrl);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Called after startActivity so the hold animations apply to this launch.
		activity.overridePendingTransition(R.anim.hold,
				R.anim.hold);
	}

}
