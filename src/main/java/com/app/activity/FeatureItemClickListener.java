/*
 * Opens FeatureContentActivity for the world feature at the selected index, passing its id as
 * "featureId" and its name as "name", with a fade transition.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.WorldFeatureIndexListener;
import com.brimeto.online.shared.WorldFeature;

final class FeatureItemClickListener implements WorldFeatureIndexListener {
	private FeatureActivity activity;

	FeatureItemClickListener(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(int index) {
		WorldFeature feature = activity.features.get(index);
		Intent intent = new Intent(activity.getApplicationContext(),
				FeatureContentActivity.class);
		Bundle bundle = new Bundle();
		// The id is put as an int, so the receiving screen must read it with getInt.
		bundle.putInt("featureId", feature.featureId);
		bundle.putString("name", feature.featureName);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}
}
