/*
 * List adapter that shows one PoiTypeItemView per PoiType, built on first request and cached by
 * position, with convertView ignored. Each getView call selects only the view at selectedIndex and
 * deselects the rest. A change from setSelectedIndex therefore shows only after the list is
 * redrawn. Every cell gets the same fixed, density-scaled size.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.app.activity.MapActivity;
import com.cx.mapfilter.PoiTypeItemView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiType;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class PoiTypeAdapter extends SubtypeBaseAdapter {
	private HashMap<Integer, PoiTypeItemView> itemViews = new HashMap<Integer, PoiTypeItemView>();
	private List<PoiType> types;
	/**
	 * -1 matches no position, so until setSelectedIndex is called every item is drawn deselected.
	 */
	private int selectedIndex = -1;
	private HashMap<String, Integer> iconIds = new HashMap<String, Integer>();
	private Context context;
	private PoiDistSubtype subtype;
	
	// constructor
	public PoiTypeAdapter(Context context, List<PoiType> types, PoiDistSubtype subtype) {
		this.types = types;
		this.context = context;
		
		// 各类别对应的图标资源id
		this.iconIds.put("all", 2130837531);
		this.iconIds.put("Attraction", 2130837532);
		this.iconIds.put("Food", 2130837534);
		this.iconIds.put("Shopping", 2130837536);
		this.iconIds.put("Entertainment", 2130837533);
		
		this.subtype = subtype;
	}
	
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public void setSubtype(PoiDistSubtype subtype) {
		this.subtype = subtype;
	}
	
	@Override
	public int getCount() {
		return this.types.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the PoiType at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiTypeItemView itemView = null;
		if (itemViews.get(position) != null) {
			itemView = itemViews.get(position);
		} else {
			// The view receives the whole types list plus its own position.
			itemView = new PoiTypeItemView(context, this.types, Config.baseFontSize, position);
			itemViews.put(position, itemView);
		}
		if (this.selectedIndex == position) {
			itemViews.get(position).select();
		} else {
			itemViews.get(position).deselect();
		}
		
		// Both sizes are scaled against the screen width held by MapActivity, so every cell is 320
		// by 96 before scaling.
		int lpWidth = AppUtils.scaleByDensity(320, MapActivity.screenWidth);
		int lpHeight = AppUtils.scaleByDensity(96, MapActivity.screenWidth);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(lpWidth, lpHeight);
		itemView.setLayoutParams(lp);
		return itemView;
	}
}
