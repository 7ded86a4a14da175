/*
 * Serves a ViewPager one WorldFeatureView per WorldFeature, building it when requested and calling
 * loadImage on it. The view is cached by position until destroyItem or releaseAll calls release on
 * it. Each view is given its own position and reports clicks through WorldFeatureIndexForwarder to
 * indexListener, which is read at click time.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.WorldFeatureView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.WorldFeature;

import java.util.HashMap;
import java.util.List;

/**
 * WorldFeature页面的adapter
 */
@SuppressLint("UseSparseArrays")
public final class WorldFeaturePagerAdapter extends PagerAdapter {
	private HashMap<Integer, WorldFeatureView> pageViews = new HashMap<Integer, WorldFeatureView>();
	private Context context;
	private List<WorldFeature> features;
	WorldFeatureIndexListener indexListener; 
	
	public WorldFeaturePagerAdapter(List<WorldFeature> features, Context context) {
		this.features = features;
		this.features.size();
		this.context = context;
	}

	@Override
	public int getCount() {	return this.features.size(); }

	@Override
	public Object instantiateItem(View container, int position) {
		WorldFeature feature = this.features.get(position);
		WorldFeatureView featureView = new WorldFeatureView(feature, context, Config.baseFontSize, position);
		pageViews.put(position, featureView);
		featureView.loadImage();
		featureView.setFeatureListener(new WorldFeatureIndexForwarder(this));
		((ViewPager) container).addView(featureView);
		return featureView;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		WorldFeatureView featureView = (WorldFeatureView) object;
		// Removing the cache entry before release keeps releaseAll from releasing this view again.
		pageViews.remove(position);
		featureView.release();
		((ViewPager) container).removeView(featureView);
	}
	
	public void setIndexListener(WorldFeatureIndexListener indexListener) {
		this.indexListener = indexListener;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public final void releaseAll() {
		// Only views created and not yet destroyed are cached, so these are the pages the pager
		// currently holds; they stay attached to it afterwards.
		for (int position : pageViews.keySet()) {
			WorldFeatureView view = pageViews.get(position);
			view.release();
		}
		this.pageViews.clear();
	}
}
