/*
 * Supplies CellBanner views for one page of cells in a CategoryGridView, creating each banner on
 * first request and caching it by position. Every getView resizes the banner to fit a two-column
 * grid with itemsPerPage / 2 rows. The size is measured from the CategoryGridView itself rather
 * than an inner grid, and a page of four items uses a smaller scaled height gap. release recycles
 * every cached banner photo and clears the cache, and refreshItem clears one banner's overlay.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.app.activity.WorldActivity;
import com.cx.mapfilter.CategoryGridView;
import com.cx.mapfilter.CellBanner;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

import java.util.HashMap;
import java.util.List;

public final class WorldGridAdapter extends SelectableGridAdapter
{

	private Context context;
	private CategoryGridView<Cell> grid;
	private TaskQueue imageLoader;
	private int itemsPerPage;
	private List<Cell> cells;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CellBanner> itemViews = new HashMap<>();

	public WorldGridAdapter(Context context, List<Cell> cells, CategoryGridView<Cell> grid, int itemsPerPage, TaskQueue imageLoader)
	{

		this.imageLoader = imageLoader;
		this.context = context;
		this.cells = cells;
		this.grid = grid;
		// Items per page: 4 gives 2 rows and 6 gives 3; below 2, itemsPerPage / 2 is zero and the
		// division throws.
		this.itemsPerPage = itemsPerPage;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		CellBanner banner;
		if (itemViews.get(position) != null)
		{
			banner = itemViews.get(position);
		}
		else
		{
			banner = new CellBanner(context, Config.baseFontSize, cells.get(position), imageLoader);
			itemViews.put(position, banner);
		}
		// rows are half the item count per page, two items per row
		int availableHeight = grid.getHeight() / (itemsPerPage / 2);
		int availableWidth = grid.getWidth() / 2;
		int itemHeight;
		// Example with 6 items per page: a 900-high parent and a scaled gap of 30 give 300 - 30/3 = 290;
		// with 4 the smaller gap of 16 is scaled instead.
		if (itemsPerPage == 4)
		{

			itemHeight = availableHeight - AppUtils.scaleByDensity(16, WorldActivity.screenWidth) / (itemsPerPage / 2);
		}
		else
		{

			itemHeight = availableHeight - AppUtils.scaleByDensity(32, WorldActivity.screenWidth) / (itemsPerPage / 2);
		}
		// Division binds first: a 720-wide parent with the scaled 16 at 24 gives 360 - 12 = 348.
		int itemWidth = availableWidth - AppUtils.scaleByDensity(16, WorldActivity.screenWidth) / 2;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		banner.setLayoutParams(param);
		return banner;
	}

	@Override
	public void release()
	{

		for (CellBanner banner : itemViews.values())
		{
			banner.getPhoto().recycleBitmap();
		}
		itemViews.clear();
	}

	@Override
	public void refreshItem(int position)
	{

		// position must be one that getView has already built, since only those positions are
		// cached.
		itemViews.get(position).clearOverlay();
	}
}
