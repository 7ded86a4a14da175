package com.cx.adapter;

/**
 * Receives the index picked in a page grid or scene section.
 */
public interface ItemSelectListener {

	public void onSelect(int index);
}
