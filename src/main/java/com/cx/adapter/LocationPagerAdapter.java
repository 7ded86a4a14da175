/*
 * Supplies ViewPager pages that each show one PoiBundle from a map keyed by page position. A
 * PoiDetailView is built per page on demand and cached until the pager destroys it. Link and image
 * events from a page reach the adapter's linkListener and imageListener through forwarders. When a
 * page becomes primary, its link name is reported through the StringCallback. releaseAll releases
 * every cached page at once.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cx.mapfilter.PoiDetailView;
import com.brimeto.image.Config;
import com.brimeto.image.PoiBundle;
import com.brimeto.image.StringCallback;

import java.util.HashMap;

/**
 * 地点详情页面的adapter
 */
@SuppressLint("UseSparseArrays")
public final class LocationPagerAdapter extends PagerAdapter {
	/**
	 * Keyed by page position, and getCount uses the map's size, so the keys are expected to run
	 * from 0 to size minus 1.
	 */
	private HashMap<Integer, PoiBundle> locations;
	private HashMap<Integer, PoiDetailView> pageViews = new HashMap<Integer, PoiDetailView>();
	/**
	 * One flag per location, sized once at construction; destroyItem clears the flag at the
	 * destroyed position.
	 */
	private boolean[] loadedFlags;
	private Context context;
	LocationLinkListener linkListener; 
	LocationImageListener imageListener; 
	private StringCallback callback;
	
	// constructor
	public LocationPagerAdapter(HashMap<Integer, PoiBundle> locations, Context context, StringCallback callback) {
		this.context = context;
		this.locations = locations;
		this.callback = callback;
		this.loadedFlags = new boolean[this.locations.size()];
	}

	@Override
	public int getCount() { return locations.size();	}

	/*
	 * 为每个下标创建一个PoiDetailView并加入到ViewPager中
	 * @param container 承载pager的容器
	 * @param position pager下标
	 */

	@SuppressLint("InlinedApi")
	@Override
	public Object instantiateItem(View container, int position) {
							
		PoiBundle location = locations.get(position);
		PoiDetailView detailView = new PoiDetailView(context, Config.baseFontSize, location.paper, location.detail, location.link, location.flagged, location.pinned);
		detailView.setLinkListener(new LocationLinkForwarder(this));
		detailView.setImageListener(new LocationImageForwarder(this));
		pageViews.put(position, detailView);
		detailView.setVerticalScrollBarEnabled(false);

		detailView.updateContent();
		
		((ViewPager) container).addView(detailView);
		
		// The view itself is the page's key object, which is why isViewFromObject compares by
		// identity.
		return detailView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		PoiDetailView detailView = (PoiDetailView) object;
		pageViews.remove(position);
		loadedFlags[position] = false;
		detailView.release();
		((ViewPager) container).removeView(detailView);
	}
	
	public void setImageListener(LocationImageListener listener) {
		this.imageListener = listener;
	}
	
	public void setLinkListener(LocationLinkListener listener) {
		this.linkListener = listener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final void releaseAll() {
		for (int position : pageViews.keySet()) {
			PoiDetailView view = pageViews.get(position);
			view.release();
		}
		this.pageViews.clear();
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Runs whenever the pager sets its current page. The Chinese name is preferred and the
		// English name is the fallback, and a page whose bundle has no link reports nothing.
		if (locations != null && locations.get(position) != null && locations.get(position).link != null) {
			String name = locations.get(position).link.nameChs;
			
			if (name == null)
				name = locations.get(position).link.nameEng;
			
			callback.onStringLoaded(name);
		}
	}
}
