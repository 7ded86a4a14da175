/*
 * Turns lists of POI marks into ViewPager pages, one CategoryGridView per list, each backed by a
 * PoiMarkGridAdapter and the page's own image loader. instantiateItem builds and attaches each
 * page and records it by position. destroyItem drops and releases a page, and clearItems releases
 * whatever is still recorded. Selections in any page go through PoiPageListener to the listener
 * given to setPageListener.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.CategoryGridView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class PoiPagerAdapter extends PagerAdapter 
{
   
    private Context context;
    private List<ArrayList<PoiMark>> poiLists = new ArrayList<ArrayList<PoiMark>>();
	private HashMap<Integer, CategoryGridView<PoiMark>> itemViews = new HashMap<>();
	/**
	 * Shared with PoiPageListener, which calls it on every selection; null until set.
	 */
	PoiMarkPageListener pageListener;

    public PoiPagerAdapter(List<ArrayList<PoiMark>> poiLists, Context context) {
        
        this.poiLists = poiLists;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) { 
    
        return view == obj;
    }

    @Override
    public int getCount() {
    
        return poiLists.size();  
    }
    
    @Override   
    public Object instantiateItem(View container, int position) {
        
    	CategoryGridView<PoiMark> gridView = new CategoryGridView<PoiMark>(context, poiLists.get(position), Config.baseFontSize);
    	// Reset before the image loader is read for the grid adapter on the next line.
    	gridView.resetImageLoader();
        gridView.setAdapter(new PoiMarkGridAdapter(context, poiLists.get(position), gridView.getGridView(), gridView.getImageLoader()));
        ((ViewPager)container).addView(gridView);
        gridView.setItemClickListener(new PoiPageListener(this));
        // The page is recorded only after it is fully set up and attached, just before it is
        // returned as the pager key.
        itemViews.put(position, gridView);
        return gridView;
    }                             
        
    @Override 
    public void destroyItem(View container, int position, Object object) {
    	
    	CategoryGridView<PoiMark> gridView = (CategoryGridView<PoiMark>)object;
        // Removing the entry before release means clearItems cannot reach a page that is already
        // destroyed.
        itemViews.remove(position);
        gridView.release();
		((ViewPager)container).removeView(gridView); 
    }
    
    public void setPageListener(PoiMarkPageListener listener) {

		this.pageListener = listener;
	}
    
    /**
     * Releases each live page grid, then forgets them; the pages stay in the pager and
     * a later destroyItem finds no entry.
     */
    public void clearItems() {
        
        Iterator<Integer> iter = itemViews.keySet().iterator();
        while(iter.hasNext()) {
            
            int key = iter.next();
            itemViews.get(key).release();
       }
       itemViews.clear();
    }
}
