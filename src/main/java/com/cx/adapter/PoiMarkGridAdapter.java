/*
 * Grid adapter that builds one PoiMarkerView per PoiMark and caches it by position instead of
 * reusing convertView. Every cell is sized from the GridView's current width and height so that
 * two columns and three rows fill it. release recycles the marker bitmaps of all cached views and
 * empties the cache, while refreshItem clears the overlay on one cached view.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.app.activity.WorldActivity;
import com.cx.mapfilter.PoiMarkerView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.PoiMark;

import java.util.HashMap;
import java.util.List;

	@SuppressLint("UseSparseArrays")
public final class PoiMarkGridAdapter extends SelectableGridAdapter {

	private Context context;
	private List<PoiMark> marks;
	private GridView gridView;
	private HashMap<Integer, PoiMarkerView> itemViews = new HashMap<Integer, PoiMarkerView>();
	private TaskQueue imageLoader;

	public PoiMarkGridAdapter(Context context, List<PoiMark> marks, GridView gridView, TaskQueue imageLoader) {
		super();
		this.context = context;
		this.marks = marks;
		this.gridView = gridView;
		this.imageLoader = imageLoader;
	}

	@Override
	public void release() {
		// 清除所有的图片资源
		for (PoiMarkerView view : itemViews.values()) {
			view.getMarkerImage().recycleBitmap();
		}
		this.itemViews.clear();
	}

	@Override
	public void refreshItem(int position) {
		// Requires getView to have built the view at this position first; otherwise the cache
		// lookup returns null.
		itemViews.get(position).clearOverlay();
	}

	@Override
	public int getCount() {
		return marks.size();
	}

	@Override
	public Object getItem(int position) {
		return marks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiMarkerView view = null;
		if (itemViews.get(position) != null)
			view = itemViews.get(position);
		else {
			view = new PoiMarkerView(context, Config.baseFontSize, marks.get(position), imageLoader);
			itemViews.put(position, view);
		}

		int lpWidth = 0;
		int lpHeight = 0;
	    // getHeight and getWidth return 0 until the grid has been laid out, so the cell sizes are
	    // only meaningful after layout.
	    int gridHeight = gridView.getHeight();
	    int gridWidth = gridView.getWidth();
	    int vSpan = 2;
	    int hSpan = 3;
	    // With a 900-pixel-high grid this is 300 minus one third of the density-scaled 32 (8 *
	    // vSpan * 2). The width likewise halves the grid and subtracts half of the scaled 16.
	    lpHeight = gridHeight / hSpan - (AppUtils.scaleByDensity(8 * vSpan * 2, WorldActivity.screenWidth) / 3);
		lpWidth = gridWidth / 2 - (AppUtils.scaleByDensity(8 * vSpan, WorldActivity.screenWidth) / 2);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(lpWidth, lpHeight);
		view.setLayoutParams(lp);
		
		return view;
	}
}
