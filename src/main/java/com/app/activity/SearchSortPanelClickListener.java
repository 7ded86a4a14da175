/*
 * Click handler for the search screen's sort panel, with an empty onClick.
 */
package com.app.activity;

import android.view.View;

final class SearchSortPanelClickListener implements View.OnClickListener {
	
	SearchSortPanelClickListener(SearchActivity activity) {
	}
	
	@Override
	public final void onClick(View v) {
	}

}
