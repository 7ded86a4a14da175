package com.cx.adapter;

/**
 * 纸片点击事件监听器
 */
public interface PaperTitleListener {
	/**
	 * Receives the URL of the image clicked on a paper page.
	 */
	public void onTitleSelected(String url);
}
