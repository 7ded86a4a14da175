/*
 * Base for grid adapters whose subclasses free their cached item views and refresh a single item.
 */
package com.cx.adapter;

import android.widget.BaseAdapter;

public abstract class SelectableGridAdapter extends BaseAdapter
{

	public abstract void release();
	public abstract void refreshItem(int position);

}
