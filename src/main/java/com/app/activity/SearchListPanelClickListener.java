/*
 * Click handler for the search screen's list panel, with an empty onClick.
 */
package com.app.activity;

import android.view.View;

final class SearchListPanelClickListener implements View.OnClickListener {

	SearchListPanelClickListener(SearchActivity activity) {
	}

	@Override
	public final void onClick(View v) {

	}

}
