/*
 * When the CellCompletionListener fires, opens OverviewActivity for the first cell in
 * CountryActivity.cells. The cell is passed as "cell" and its id as "cellId".
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.CellCompletionListener;
import com.brimeto.online.shared.Cell;

final class CountryOverviewListener implements CellCompletionListener {
	private CountryActivity activity;

	CountryOverviewListener(CountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {
		// Only the cell at position 0 is used, and a null there skips the launch.
		Cell cell = activity.cells.get(0);
		if (null != cell) {
			Intent intent = new Intent(activity.getApplicationContext(),
					OverviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cell", cell);
			bundle.putInt("cellId", cell.id);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		}
	}
}
