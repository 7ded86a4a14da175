/*
 * Turns each group of PoiMarks into one ViewPager page: a CategoryGridView backed by a PoiAdapter
 * over that group, cached by position while it lives. Grid item clicks go through
 * PoiMarkPageForwarder to pageListener, which is read at click time, so it may be set after pages
 * exist. destroyItem and releaseAll both call release on the grid, and destroyItem also removes it
 * from the pager.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.CategoryGridView;
import com.cx.mapfilter.PoiAdapter;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class PoiMarkPagerAdapter extends PagerAdapter {
	private List<ArrayList<PoiMark>> groups = new ArrayList<ArrayList<PoiMark>>();
	/**
	 * Live pages keyed by position. releaseAll only releases them.
	 */
	private HashMap<Integer, CategoryGridView<PoiMark>> pageViews = new HashMap<Integer, CategoryGridView<PoiMark>>();
	private Context context;
	PoiMarkPageListener pageListener; 
	
	public PoiMarkPagerAdapter(List<ArrayList<PoiMark>> groups, Context context) {		
		this.groups = groups;
		this.context = context;
	}

	@Override
	public int getCount() { return this.groups.size();	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The grid and its PoiAdapter both receive the same group list for this position.
		CategoryGridView<PoiMark> categoryGrid = new CategoryGridView<PoiMark>(context, groups.get(position), Config.baseFontSize);
		((ViewPager) container).addView(categoryGrid);
		// registering views
		pageViews.put(position, categoryGrid);
		categoryGrid.setAdapter(new PoiAdapter(categoryGrid, context, groups.get(position)));
		categoryGrid.resetImageLoader();
		categoryGrid.setItemClickListener(new PoiMarkPageForwarder(this));
		// The grid is the page's key object, matched by identity in isViewFromObject.
		return categoryGrid;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		CategoryGridView<PoiMark> categoryGrid = (CategoryGridView<PoiMark>) object;
		// Removing the entry first means a later releaseAll will not release this grid again.
		pageViews.remove(position);
		// A destroyed page is only released; nothing else is freed.
		categoryGrid.release();
		((ViewPager) container).removeView(categoryGrid);
	}
	
	public void setPageListener(PoiMarkPageListener listener) { this.pageListener = listener; }

	@Override
	public boolean isViewFromObject(View view, Object object) { return view == object; }

	/**
	 * Releases every live page and forgets them. The views stay in the ViewPager.
	 */
	public final void releaseAll() {
		for (int position : pageViews.keySet()) {
			CategoryGridView<PoiMark> grid = pageViews.get(position);
			grid.release();
		}
		this.pageViews.clear();
	}
}
