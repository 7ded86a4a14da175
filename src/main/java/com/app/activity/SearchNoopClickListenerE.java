package com.app.activity;

import android.view.View;

final class SearchNoopClickListenerE implements View.OnClickListener {

	SearchNoopClickListenerE(SearchActivity activity) {
	}

	@Override
	public final void onClick(View v) {

	}

}
