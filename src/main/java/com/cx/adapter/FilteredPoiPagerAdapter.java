/*
 * Pages lists of POI marks into a ViewPager, one CategoryGridView per list. Each page is driven by
 * a PoiGridAdapter that also receives the Filter given here. Unlike the other pager adapters, this
 * one attaches the page to the pager before resetting its image loader and setting its adapter.
 * Pages are kept by position in itemViews and released by destroyItem or clearItems. Item clicks
 * go through FilteredPoiPageListener to the listener from setPageListener.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cx.mapfilter.CategoryGridView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class FilteredPoiPagerAdapter extends PagerAdapter 
{

    private Context context;
    /**
     * Shared by every page's PoiGridAdapter, which builds each card with it.
     */
    private Filter filter;
    private List<ArrayList<PoiMark>> poiLists = new ArrayList<ArrayList<PoiMark>>();
	private HashMap<Integer, CategoryGridView<PoiMark>> itemViews = new HashMap<>();
	/**
	 * Read by FilteredPoiPageListener on every item click; null until setPageListener runs.
	 */
	PoiMarkPageListener pageListener;

    public FilteredPoiPagerAdapter(List<ArrayList<PoiMark>> poiLists, Context context, Filter filter) 
    {   

        this.poiLists = poiLists;
        this.context = context;
        this.filter = filter;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) 
    { 
    
        return view == obj;
    }

    @Override
    public int getCount() 
    {
    
        return poiLists.size();  
    }
    
    @Override
    public Object instantiateItem(View container, int position)
    {
        
        CategoryGridView<PoiMark> gridView = new CategoryGridView<PoiMark>(context, poiLists.get(position), Config.baseFontSize);
    	((ViewPager)container).addView(gridView);
    	// Reset before getImageLoader() is read for the grid adapter on the next line.
    	gridView.resetImageLoader();
        gridView.setAdapter(new PoiGridAdapter(context, poiLists.get(position), gridView.getGridView(), filter, gridView.getImageLoader()));
        itemViews.put(position, gridView);
        gridView.setItemClickListener(new FilteredPoiPageListener(this));
        return gridView;
    }                             
        
    @Override 
    public void destroyItem(ViewGroup container, int position, Object object) 
    {
    	
		CategoryGridView<PoiMark> gridView = (CategoryGridView<PoiMark>)object;
        // Dropping the entry first keeps clearItems from releasing this page again.
        itemViews.remove(position);
        gridView.release();
		((ViewPager)container).removeView(gridView); 
    }
    
    public void setPageListener(PoiMarkPageListener listener)
    {
	
		this.pageListener = listener;
	}
    
    /**
     * Releases each live page grid and forgets them; the pages stay in the pager.
     */
    public void clearItems()
    {
        
        Iterator<Integer> iter = itemViews.keySet().iterator();
        while(iter.hasNext())
        {
            
            int key = iter.next();
            itemViews.get(key).release();
       }
       itemViews.clear();
    }
}
