/*
 * Feeds a GridView with CellCard views, one per Cell, each created once and cached by position.
 * getView sizes every card from the grid's current pixel size, the span and a density-scaled
 * spacing, laying the cards out in two columns with span / columns rows. release recycles the
 * photo bitmap of every cached card, and refreshItem clears the overlay of one card. Both methods
 * act only on cards getView has already created.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.app.activity.WorldActivity;
import com.cx.mapfilter.CellCard;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class CellCardGridAdapter extends SelectableGridAdapter {

	private Context context;
	private List<Cell> cells;
	private GridView gridView;
	/**
	 * Holds one view per position for the adapter's lifetime. convertView is ignored, so views are
	 * never recycled.
	 */
	private HashMap<Integer, CellCard> itemViews = new HashMap<Integer, CellCard>();
	/**
	 * Must be at least 2: with fewer, rowNum is 0 and the height division in getView throws
	 * ArithmeticException.
	 */
	private int span;
	/**
	 * Fixed at 2 and used only in this class's size math, both for the row count and for the width
	 * split.
	 */
	private int columns = 2;
	/**
	 * Passed to every new CellCard, so all cards of this adapter share one queue.
	 */
	private TaskQueue imageLoader;

	public CellCardGridAdapter(Context context, List<Cell> cells, GridView gridView, int span, TaskQueue imageLoader) {
		super();
		this.context = context;
		this.cells = cells;
		this.gridView = gridView;
		this.span = span;
		this.imageLoader = imageLoader;
	}

	@Override
	public void release() {
		// 清除所有的图片资源
		for (CellCard card : itemViews.values()) {
			card.getPhoto().recycleBitmap();
		}
	}

	@Override
	public void refreshItem(int position) {
		// The position must already have a card from getView; otherwise get returns null and this
		// throws NullPointerException.
		itemViews.get(position).clearOverlay();
	}

	@Override
	public int getCount() {
		return cells.size();
	}

	@Override
	public Object getItem(int position) {
		return cells.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it names a slot rather than a particular Cell.
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The first request for a position creates its card, and every later request returns the
		// same card. Cards are kept until the adapter is discarded.
		CellCard view = null;
		if (itemViews.get(position) != null)
			view = itemViews.get(position);
		else {
			view = new CellCard(context, Config.baseFontSize, cells.get(position), imageLoader);
			itemViews.put(position, view);
		}

		// Sizes follow the grid's current size, so a grid that is not laid out yet (0 x 0) gives
		// zero or negative cell sizes.
		int gridHeight = gridView.getHeight();
		int gridWidth = gridView.getWidth();
		int rowNum = span / columns;
		int lpHeight = 0;
		int lpWidth = 0;
		// The base spacing is 8 * scale = 16, and it is doubled to 32 for spans other than 4.
		int scale = 2;
	    
		// With 2 columns, span 4 gives 2 rows and span 6 gives 3, and the scaled spacing is split
		// across the rows. For example, a 600 px grid with a scaled spacing of 20 gives 600/2 -
		// 20/2 = 290 px.
		if (span == 4) {
			lpHeight = gridHeight / rowNum 
					- 	(AppUtils.scaleByDensity(8 * scale, WorldActivity.screenWidth) / (span / columns));
		} else {
			// Other spans subtract twice the spacing. For span 6 with a scaled value of 40: 600/3
			// - 40/3 = 200 - 13 = 187 px (integer division).
			lpHeight = gridHeight / rowNum 
					- 	(AppUtils.scaleByDensity(8 * scale * 2, WorldActivity.screenWidth) / (span / columns));
		}
			
		// Two columns share the width. For example, 400 px with a scaled 20 gives 400/2 - 20/2 =
		// 190 px.
		lpWidth = gridWidth / columns - (AppUtils.scaleByDensity(8 * scale, WorldActivity.screenWidth) / 2);
		// GridView children take AbsListView.LayoutParams, and both sizes are in pixels. They are
		// reset on every getView call, so cards follow the grid when it is resized.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(lpWidth, lpHeight);
		view.setLayoutParams(lp);
		
		return view;
	}
}
