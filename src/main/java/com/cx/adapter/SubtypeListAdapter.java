/*
 * Lists POI subtypes as SubtypeView rows, one per position, each created on first request and then
 * cached by position. One selected position, set from outside, is highlighted on every getView
 * call and each other row is unhighlighted, so a new selection shows once the list redraws its
 * rows. Each row has a fixed size scaled by MapActivity's screen width.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.app.activity.MapActivity;
import com.cx.mapfilter.SubtypeView;
import com.brimeto.image.AppUtils;
import com.brimeto.online.shared.PoiDistSubtype;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class SubtypeListAdapter extends SubtypeBaseAdapter
{

	private List<PoiDistSubtype> subtypes;
	private Context context;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	private HashMap<Integer, SubtypeView> itemViews = new HashMap<>();

	public SubtypeListAdapter(Context context, List<PoiDistSubtype> subtypes)
	{

		this.subtypes = subtypes;
		this.context = context;
	}

	public void setSelectedPosition(int position)
	{

		selectedPosition = position;
	}

	@Override
	public int getCount()
	{

		return subtypes.size();
	}

	@Override
	public Object getItem(int position)
	{

		// Returns the position itself, not the subtype at that position.
		return position;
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

		SubtypeView subtypeView;
		if (itemViews.get(position) != null)
		{

			subtypeView = itemViews.get(position);
		}
		else
		{

			subtypeView = new SubtypeView(context, subtypes, position);
			itemViews.put(position, subtypeView);
		}
		if (selectedPosition == position)
		{

			itemViews.get(position).highlight();
		}
		else
		{

			itemViews.get(position).unhighlight();
		}
		int itemWidth = AppUtils.scaleByDensity(304, MapActivity.screenWidth);
		int itemHeight = AppUtils.scaleByDensity(96, MapActivity.screenWidth);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		subtypeView.setLayoutParams(param);
		return subtypeView;
	}
}
