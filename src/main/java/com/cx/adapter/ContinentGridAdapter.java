package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.app.activity.WorldActivity;
import com.cx.mapfilter.PoiCellView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

import java.util.HashMap;
import java.util.List;

/**
 * One PoiCellView per cell, built once per position with the 288 x 288 field sizes and reused
 * afterwards.
 */
public final class ContinentGridAdapter extends SelectableGridAdapter
{

	private GridView gridView;
	private Context context;
	private int itemsPerPage;
	private List<Cell> cells;
	private int itemWidth = 288;
	private int itemHeight = 288;
	private TaskQueue imageLoader;
	/**
	 * Divides itemsPerPage for the gap share; with value 2 it equals the row divisor itemsPerPage / 2.
	 */
	private int spanFactor = 2;

	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, PoiCellView> itemViews = new HashMap<>();

	public ContinentGridAdapter(Context context, List<Cell> cells, GridView gridView, int itemsPerPage, TaskQueue imageLoader)
	{

		this.context = context;
		this.cells = cells;
		this.gridView = gridView;
		this.itemsPerPage = itemsPerPage;
		this.imageLoader = imageLoader;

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

		PoiCellView itemView;
		if (itemViews.get(position) != null)
		{

			itemView = itemViews.get(position);
		}
		else
		{

			itemView = new PoiCellView(context, Config.baseFontSize, cells.get(position), imageLoader, itemWidth, itemHeight);
			itemViews.put(position, itemView);
		}
		// itemsPerPage must be at least 2, or itemsPerPage / 2 is zero and the division throws.
		int availableHeight = gridView.getHeight() / (itemsPerPage / 2);
		int availableWidth = gridView.getWidth() / 2;
		// These locals shadow the 288 fields from here on; the fields were used above for
		// construction.
		int itemHeight;
		// Example with 4 items per page: a 900-high grid and a gap scaled to 15 give 450 - 15/2 = 450 - 7
		// = 443 under integer division.
		if (itemsPerPage == 4)
		{

			itemHeight = availableHeight - AppUtils.scaleByDensity(16, WorldActivity.screenWidth) / (itemsPerPage / spanFactor);
		}
		else
		{

			itemHeight = availableHeight - AppUtils.scaleByDensity(32, WorldActivity.screenWidth) / (itemsPerPage / spanFactor);
		}
		int itemWidth = availableWidth - AppUtils.scaleByDensity(16, WorldActivity.screenWidth) / 2;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		itemView.setLayoutParams(param);
		return itemView;
	}

	/**
	 * Recycles both photos of each cached cell, then empties the cache.
	 */
	@Override
	public void release()
	{

		for (PoiCellView cell : itemViews.values())
		{

			cell.getTopPhoto().recycleBitmap();
			cell.getBottomPhoto().recycleBitmap();
		}
		itemViews.clear();
	}

	@Override
	public void refreshItem(int position)
	{

		itemViews.get(position).clearOverlay();
	}

	@Override
	protected void finalize() throws Throwable
	{

		super.finalize();
	}
}
