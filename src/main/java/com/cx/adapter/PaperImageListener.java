/*
 * Receives the URL of an image clicked in a paper page.
 */
package com.cx.adapter;

/**
 * 纸片点击事件监听器
 */
public interface PaperImageListener {
	public void onImageSelected(String url);
}
