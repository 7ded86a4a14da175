/*
 * Keeps link navigation inside the web view and ties the header to loading state: progress while a
 * url loads, the icon once a page finishes.
 */
package com.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingHtmlWebViewClient extends WebViewClient {

	private LoadingHtmlActivity activity;

	LoadingHtmlWebViewClient(LoadingHtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.header.showIcon();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.header.showProgress();
		view.loadUrl(url);
		// Returning true tells the WebView the url was handled here, since it was already loaded
		// above.
		return true;
	}
	
}
