/*
 * Pages a list of Cell groups through a ViewPager, with one DestinationGridView per group.
 * instantiateItem builds each grid, starts its image loading and gives it a ContinentGridAdapter
 * in span 4 or span 6. It then records the grid in pageViews and wires the grid's header and item
 * events to forwarders that receive this adapter. destroyItem removes one page and releaseAll
 * clears all of them, and both call refresh on the grids they drop.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.DestinationGridView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Cell分组页面的adapter
 */
@SuppressLint("UseSparseArrays")
public final class ContinentGridPagerAdapter extends PagerAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list itself, so getCount always
	 * follows that list's size.
	 */
	private List<ArrayList<Cell>> groups = new ArrayList<ArrayList<Cell>>();
	/**
	 * Live pages by position. instantiateItem adds entries, and destroyItem and releaseAll remove
	 * them.
	 */
	private HashMap<Integer, DestinationGridView<Cell>> pageViews = new HashMap<Integer, DestinationGridView<Cell>>();
	private Context context;
	/**
	 * Package-private and null until the setter is called. The same goes for completionListener.
	 */
	PoiMarkPageListener pageListener; 
	CellCompletionListener completionListener;
	/**
	 * Must not be null, because instantiateItem reads its type for every page.
	 */
	private Cell cell;
	
	public ContinentGridPagerAdapter(List<ArrayList<Cell>> groups, Context context, Cell cell) {		
		this.groups = groups;
		this.context = context;
		this.cell = cell;
	}

	@Override
	public int getCount() { 
		return this.groups.size(); 
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Each grid receives its page position and the shared cell.
		DestinationGridView<Cell> destinationGrid = new DestinationGridView<Cell>(context, groups.get(position), Config.baseFontSize, position, cell);
		destinationGrid.loadImage();
		
		// 第一页且cell的type为1时用大图模式(4)，其他情况用6的模式
		if (position == 0 && cell.type == 1)
			destinationGrid.setDestinations(new ContinentGridAdapter(context, 
					groups.get(position), destinationGrid.getGrid(), 4, destinationGrid.getImageLoader()), true);
		else
			destinationGrid.setDestinations(new ContinentGridAdapter(context, 
					groups.get(position), destinationGrid.getGrid(), 6, destinationGrid.getImageLoader()), false);
		// registering views
		pageViews.put(position, destinationGrid);
		// Header clicks end at completionListener, and item selections end at pageListener.
		destinationGrid.setHeaderClickListener(new CellCompletionForwarder(this));
		destinationGrid.setItemSelectionListener(new CellPageForwarder(this));
		((ViewPager) container).addView(destinationGrid);
		// The grid itself is the page key, which is why isViewFromObject can compare by identity.
		return destinationGrid;
	}	
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// object is always the grid that instantiateItem returned for this position.
		DestinationGridView<Cell> destinationGrid = (DestinationGridView<Cell>) object;
		pageViews.remove(position);
		// refresh is the only cleanup a destroyed page gets.
		destinationGrid.refresh();
		((ViewPager) container).removeView(destinationGrid);
	}
	
	public void setPageListener(PoiMarkPageListener listener) {	this.pageListener = listener; }
	public void setCompletionListener(CellCompletionListener listener) { this.completionListener = listener; }

	@Override
	public boolean isViewFromObject(View view, Object object) { return view == object; }

	/**
	 * Refreshes every live page and forgets them. The views stay in the ViewPager.
	 */
	public final void releaseAll() {
		// The map is only read inside the loop and cleared afterwards, so the key set is not
		// changed while it is being iterated.
		for (int position : pageViews.keySet()) {
			DestinationGridView<Cell> grid = pageViews.get(position);
			grid.refresh();
		}
		this.pageViews.clear();
	}
}
