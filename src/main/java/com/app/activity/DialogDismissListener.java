/*
 * Dismisses the dialog and resets MapActivity's GPS button to its default location image.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.cx.R;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	private MapActivity activity;

	DialogDismissListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.gpsButton.setImageResource(R.drawable.map_page_location_button);
	}
}
