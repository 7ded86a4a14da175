package com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cx.R;

final class FeatureMapClickListener implements View.OnClickListener {
	private FeatureContentActivity activity;

	FeatureMapClickListener(FeatureContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Passes the activity's location, feature name, ids and subtypeHolder; contentId and
		// featureId go as longs, so the reader must use getLong.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity.getApplicationContext(),
				FeatureMapActivity.class);
		bundle.putDouble("lat", activity.latitude);
		bundle.putDouble("lon", activity.longitude);
		bundle.putString("title", activity.featureName);
		bundle.putLong("contentId", activity.contentId);
		bundle.putSerializable("sub", activity.subtypeHolder);
		bundle.putLong("featureId", activity.featureId);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
