/*
 * Click handler for the search screen's price panel, with an empty onClick.
 */
package com.app.activity;

import android.view.View;

/**
 * Does nothing on click, and the activity passed in is not kept.
 */
final class SearchPricePanelClickListener implements View.OnClickListener {
	
	SearchPricePanelClickListener(SearchActivity activity) {
	}
	
	@Override
	public final void onClick(View v) {
	}

}
