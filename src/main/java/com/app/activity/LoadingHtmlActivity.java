/*
 * Shows the page named by the "url" extra in a WebView under a title bar. Both are stacked in a
 * vertical LinearLayout built in code, not from XML. The title bar's right button gets
 * LoadingHtmlReloadListener, and page events go to LoadingHtmlWebViewClient.
 */
package com.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.cx.mapfilter.TitleBar;
import com.brimeto.image.AppUtils;

public class LoadingHtmlActivity extends BaseActivity {

	String url;
	WebView webView;
	com.cx.mapfilter.TitleBar header;
	/**
	 * Title bar height in density units; AppUtils.scaleByDensity turns it into pixels relative to
	 * the screen width.
	 */
	private int toolbarDp = 88;
	private LinearLayout rootLayout;
	
	private LoadingHtmlWebViewClient webClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");
		webView = new WebView(this);
		int titleWidth = AppUtils.getScreenWidth(this);
		int titleHeight = AppUtils.scaleByDensity(toolbarDp, AppUtils.getScreenWidth(this));
		LayoutParams titleParams = new LinearLayout.LayoutParams(titleWidth, titleHeight);
		// The WebView fills all the height left below the fixed-height title bar.
		LayoutParams webParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		header = new TitleBar(this, screenWidth, this);
		webClient = new LoadingHtmlWebViewClient(this);
		rootLayout = new LinearLayout(this);
		header.getRightButton().setOnClickListener(new LoadingHtmlReloadListener(this));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(header, titleParams);
		rootLayout.addView(webView, webParams);
		webView.loadUrl(url);
		webView.setWebViewClient(webClient);
		setContentView(rootLayout);
	}
	
}
