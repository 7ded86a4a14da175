/*
 * Serves one PaperView per Paper in a list to a ViewPager, creating each page when the pager asks
 * for it. Each page has startImageLoad called on it and is cached by position until destroyItem or
 * releaseAll calls releaseResources on it. Entry clicks and image clicks inside a page are relayed
 * through forwarders to indexListener and imageListener. Because the forwarders read those fields
 * at click time, the setters may assign them before or after pages exist.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.PaperView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Paper;

import java.util.HashMap;
import java.util.List;

/**
 * 纸片页面的adapter
 */
@SuppressLint("UseSparseArrays")
public final class PaperPagerAdapter extends PagerAdapter {
	private List<Paper> papers;
	private Context context;
	private HashMap<Integer, PaperView> pageViews = new HashMap();
	PaperIndexListener indexListener; 
	PaperImageListener imageListener;
	
	// constructor
	public PaperPagerAdapter(List<Paper> papers, Context context) {
		this.context = context;
		this.papers = papers;
	}

	@Override
	public int getCount() {
		return papers.size();
	}

	/*
	 * 为每个下标创建一个PaperView并加入到ViewPager中
	 * @param container 承载pager的容器
	 * @param position pager下标
	 */

	@SuppressLint("InlinedApi")
	@Override
	public Object instantiateItem(View container, int position) {
		Paper curPaper = papers.get(position);
		PaperView paperView = new PaperView(context, Config.baseFontSize, curPaper);
		pageViews.put(position, paperView);
		paperView.setVerticalScrollBarEnabled(false);
		paperView.startImageLoad();
		paperView.setPoiListener(new PaperPageForwarder(this)); // 页内条目的点击事件
		// Image clicks reach imageListener as a URL.
		paperView.setImageClickListener(new PaperImageForwarder(this));
		((ViewPager) container).addView(paperView);
		return paperView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		PaperView paperView = (PaperView) object;
		
		// Dropping the cache entry first keeps a later releaseAll from calling releaseResources on
		// this page a second time.
		pageViews.remove(position);
		
		paperView.releaseResources();
		
		((ViewPager) container).removeView(paperView);
	}
	
	public void setIndexListener(PaperIndexListener indexListener) {
		this.indexListener = indexListener;
	}
	
	public void setImageListener(PaperImageListener imageListener) {
		this.imageListener = imageListener;
	}

	// 判断PaperView是不是PaperObject
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	// 自定义的统一删除存储的页面的方法
	public final void releaseAll() {
		// Covers only pages still cached, that is, those created and not yet destroyed; the views
		// themselves stay attached to the pager.
		for (int position : pageViews.keySet()) {
			PaperView view = pageViews.get(position);
			view.releaseResources();
		}
		pageViews.clear();
	}
}
