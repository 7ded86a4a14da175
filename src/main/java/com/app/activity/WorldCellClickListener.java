/*
 * Opens ContinentSceneActivity for a tapped cell on the world pager's current page, passing the
 * Cell serialized under "cell" and sliding in from the right.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.ItemSelectListener;
import com.brimeto.online.shared.Cell;

final class WorldCellClickListener implements ItemSelectListener {

	private WorldActivity activity;

	WorldCellClickListener(WorldActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onSelect(int position) {
		// seekPosition, kept by WorldPageChangeListener, picks the page and position picks the
		// cell within it; a null cell opens nothing.
		Cell cell = activity.pages.get(activity.seekPosition).get(position);
		if (cell == null) {
			return;
		} else {
			Intent intent = new Intent(activity.getApplicationContext(),
					ContinentSceneActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cell", cell);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
		}
	}

}
