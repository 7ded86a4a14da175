/*
 * Supplies the cards for one page grid of cells. Each position gets a PoiCardView that is built on
 * first request and kept in a map, so later getView calls return that same card and convertView is
 * never reused. Every call resizes the card to fit a three-row, two-column layout measured from
 * the grid's current size. release recycles the photos of the cached cards and empties the map,
 * and refreshItem resets the footer background of one cached card.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.app.activity.WorldActivity;
import com.cx.mapfilter.PoiCardView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;

import java.util.HashMap;
import java.util.List;

@SuppressLint(
{"InlinedApi", "UseSparseArrays"})
public final class CellGridAdapter extends SelectableGridAdapter
{

	private Context context;
	private GridView gridView;
	private List<Cell> cells;
	private TaskQueue imageLoader;
	// Card cache keyed by position. Only getView adds entries, and only release clears them.
	private HashMap<Integer, PoiCardView> itemViews = new HashMap<>();
	private PoiMark poi;

	public CellGridAdapter(Context context, List<Cell> cells, GridView gridView, TaskQueue imageLoader, PoiMark poi)
	{

		this.imageLoader = imageLoader;
		this.context = context;
		this.cells = cells;
		this.gridView = gridView;
		this.poi = poi;
	}

	@Override
	public int getCount()
	{

		return cells.size();
	}

	@Override
	public Object getItem(int position)
	{

		return cells.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		PoiCardView card;
		if (itemViews.get(position) != null)
		{

			card = itemViews.get(position);
		}
		else
		{

			card = new PoiCardView(context, Config.baseFontSize, cells.get(position), imageLoader, poi);
			itemViews.put(position, card);
		}
		// Division binds before subtraction. Take a 900 by 720 grid, with the scaled 32 and 16
		// coming out at 48 and 24: the card is 300 - 16 = 284 high and 360 - 12 = 348 wide.
		int availableHeight = gridView.getHeight() / 3;
		int availableWidth = gridView.getWidth() / 2;
		int itemHeight = availableHeight - AppUtils.scaleByDensity(32, WorldActivity.screenWidth) / 3;
		int itemWidth = availableWidth - AppUtils.scaleByDensity(16, WorldActivity.screenWidth) / 2;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		card.setLayoutParams(param);
		return card;
	}

	// Recycles each cached card's photo, then empties the cache.
	@Override
	public void release()
	{

		for (PoiCardView card : itemViews.values())
		{

			card.getPhoto().recycleBitmap();
		}
		itemViews.clear();
	}

	@Override
	public void refreshItem(int index)
	{

		// Only positions that getView has already built are in the map, so index must name one of
		// them.
		itemViews.get(index).resetFooterBackground();
	}
}
