/*
 * Opens GoalActivity for the Cell tapped on a CountryActivity page. The cell is sent as the
 * serializable "cell" extra, with a fade transition.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PoiMarkPageListener;
import com.brimeto.online.shared.Cell;

final class CountryCellClickListener implements PoiMarkPageListener {
	private CountryActivity activity;

	CountryCellClickListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// seekProgress, kept by CountryPageChangeListener, picks the page.
		Cell cell = activity.pages.get(activity.seekProgress)
				.get(index);
		// A null cell at the tapped slot skips the launch, so tapping an empty slot does nothing.
		if (cell != null) {
			Intent intent = new Intent(activity.getApplicationContext(),
					GoalActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cell", cell);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
