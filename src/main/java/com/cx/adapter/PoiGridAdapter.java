/*
 * Supplies the PoiCard views for one page of POI marks in a grid. Each position's card is created
 * on first request with the filter and the shared image loader, then cached, so later calls return
 * the same card. Every call sizes the card to a three-row, two-column cell of the grid, scaled by
 * SearchActivity's screen width. release recycles all cached photos and clears the cache, and
 * refreshItem clears the overlay of one cached card.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.app.activity.SearchActivity;
import com.cx.mapfilter.PoiCard;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiMark;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class PoiGridAdapter extends SelectableGridAdapter
{

	private Context context;
	private Filter filter;
	/**
	 * These 288 by 288 sizes are passed to each new card. The locals of the same name in getView
	 * hide them only after the card is built.
	 */
	private int itemWidth = 288;
	private int itemHeight = 288;
	private GridView gridView;
	private TaskQueue imageLoader;
	private HashMap<Integer, PoiCard> itemViews = new HashMap<>();
	private List<PoiMark> poiMarks;
	/**
	 * Taken from the list in the constructor, so getCount stays at that size even if the list
	 * later grows or shrinks.
	 */
	private int count;

	public PoiGridAdapter(Context context, List<PoiMark> poiMarks, GridView gridView, Filter filter, TaskQueue imageLoader)
	{

		this.context = context;
		this.poiMarks = poiMarks;
		count = this.poiMarks.size();
		this.gridView = gridView;
		this.imageLoader = imageLoader;
		this.filter = filter;
	}

	@Override
	public int getCount()
	{

		return count;
	}

	@Override
	public Object getItem(int position)
	{

		return poiMarks.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@SuppressLint(
	{"InlinedApi", "ResourceAsColor"})
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		PoiCard card;
		if (itemViews.get(position) != null)
		{

			card = itemViews.get(position);
		}
		else
		{

			card = new PoiCard(context, Config.baseFontSize, poiMarks.get(position), filter, imageLoader, itemWidth, itemHeight);
			itemViews.put(position, card);
		}
		// three rows and two columns fill the grid, less the spacing between them
		int availableHeight = gridView.getHeight() / 3;
		int availableWidth = gridView.getWidth() / 2;
		// Division binds before subtraction: a 900-high grid with the scaled 32 at 48 gives 300 -
		// 16 = 284.
		int itemHeight = availableHeight - AppUtils.scaleByDensity(32, SearchActivity.screenWidth) / 3;
		int itemWidth = availableWidth - AppUtils.scaleByDensity(16, SearchActivity.screenWidth) / 2;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		card.setLayoutParams(param);
		return card;
	}

	@Override
	public void release()
	{

		for (PoiCard card : itemViews.values())
		{

			card.getPhoto().recycleBitmap();
		}
		itemViews.clear();
	}

	@Override
	public void refreshItem(int position)
	{

		// Only positions that getView has built are cached, so position must be one of them.
		itemViews.get(position).clearOverlay();
	}
}
