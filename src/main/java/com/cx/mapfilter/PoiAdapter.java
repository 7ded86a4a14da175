/*
 * Supplies one PoiMarkView per position to a grid and keeps each built view in a map keyed by
 * position instead of reusing convertView, so a view is created once and then returned again on
 * later calls. Items are read straight from the list passed in, and images load through the grid's
 * imageLoader. release() recycles both photos of every cached view and empties the map, after
 * which getView builds fresh views.
 */
package com.cx.mapfilter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cx.adapter.SelectableGridAdapter;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 按位置缓存 PoiMarkView 的 Adapter
 */
public final class PoiAdapter<T extends PoiMark> extends SelectableGridAdapter {

	private ArrayList<T> items;
	private Context context;
	private CategoryGridView grid;

	/**
	 * Unscaled cell size handed to each new PoiMarkView and, after scaling, used in getView.
	 */
	private int itemWidth = 288;
	private int itemHeight = 288;

	private HashMap<Integer, PoiMarkView> views = new HashMap<Integer, PoiMarkView>();

	public PoiAdapter(CategoryGridView grid, Context context, ArrayList<T> items) {
		this.grid = grid;
		this.items = items;
		this.context = context;
	}

	@Override
	public void release() {
		for (PoiMarkView view : views.values()) {
			view.getTopPhoto().recycleBitmap();
			view.getBottomPhoto().recycleBitmap();
		}

		views.clear();
	}

	@Override
	public void refreshItem(int position) {
		views.get(position).clearOverlay();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiMarkView view = null;
		if (views.get(position) == null) {
			view = new PoiMarkView(context, Config.baseFontSize, items
					.get(position), grid.imageLoader, itemWidth,
					itemHeight);
			views.put(position, view);
		} else {
			view = views.get(position);
		}

		int itemPixelWidth = AppUtils.scaleByDensity(itemWidth, Config.baseFontSize);
		int itemPixelHeight = AppUtils.scaleByDensity(itemHeight, Config.baseFontSize);
		android.widget.LinearLayout.LayoutParams itemParams = new android.widget.LinearLayout.LayoutParams(
				itemPixelWidth, itemPixelHeight);
		view.setLayoutParams(itemParams);

		// Division binds before subtraction, so only the scaled spacing is split. With a grid 900
		// high and a scaled 32 of 48, the cell is 300 - 16 = 284 high; the width is worked out the
		// same way over two columns.
		int height = grid.gridView.getHeight() / 3;
		int width = grid.gridView.getWidth() / 2;
		int cellHeight = height - AppUtils.scaleByDensity(32, Config.baseFontSize) / 3;
		int cellWidth = width - AppUtils.scaleByDensity(16, Config.baseFontSize) / 2;
		// AbsListView.LayoutParams takes width first and then height.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(cellWidth,
				cellHeight);
		view.setLayoutParams(params);

		return view;
	}
}
