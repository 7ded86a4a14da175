/*
 * Receives the index of an entry clicked inside a paper page.
 */
package com.cx.adapter;

/**
 * 纸片点击事件监听器
 */
public interface PaperIndexListener {
	public void onIndexSelected(int index);
}
