/*
 * Reloads the activity's stored url on click, first switching the header to progress; the web view
 * client restores the icon when loading finishes.
 */
package com.app.activity;

import android.view.View;

final class LoadingHtmlReloadListener implements View.OnClickListener {

	private LoadingHtmlActivity activity;

	LoadingHtmlReloadListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.header.showProgress();
		activity.webView.loadUrl(activity.url);
	}

}
