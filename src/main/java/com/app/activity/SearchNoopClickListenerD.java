package com.app.activity;

import android.view.View;

final class SearchNoopClickListenerD implements View.OnClickListener {
	
	SearchNoopClickListenerD(SearchActivity activity) {
	}
	
	@Override
	public final void onClick(View v) {
	}

}
