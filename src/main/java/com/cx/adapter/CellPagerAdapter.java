/*
 * Builds one CategoryGridView page per cell list for a ViewPager. Each page gets a CellGridAdapter
 * that shares the page grid's image loader and the PoiMark passed in. Live pages are tracked by
 * position in itemViews: instantiateItem adds them, destroyItem removes and releases them, and
 * clearItems releases all tracked pages at once. Item clicks on any page go through a
 * CellPageListener to the listener set with setPageListener.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.CategoryGridView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class CellPagerAdapter extends PagerAdapter 
{

    private Context context;
    private PoiMark poiMark;
    private List<ArrayList<Cell>> cellLists = new ArrayList<ArrayList<Cell>>();
	private HashMap<Integer, CategoryGridView<Cell>> itemViews = new HashMap<>();
	/**
	 * Package-visible so CellPageListener can read it; it stays null until setPageListener is
	 * called.
	 */
	PoiMarkPageListener pageListener;

    public CellPagerAdapter(List<ArrayList<Cell>> cellLists, Context context, PoiMark poiMark) 
    {   

        this.cellLists = cellLists;
        this.context = context;
        
        this.poiMark = poiMark;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) 
    { 
    
        // Each page is returned as its own key object, so a page view matches only the instance
        // that instantiateItem returned.
        return view == obj;
    }

    @Override
    public int getCount() 
    {
    
        return cellLists.size();  
    }
    
    @Override
    public Object instantiateItem(View container, int position)
    {
        
        CategoryGridView<Cell> gridView = new CategoryGridView<Cell>(context, cellLists.get(position), Config.baseFontSize);
        // The reset comes before getImageLoader() is read on the next line, so the grid adapter
        // gets the loader as it is after the reset.
        gridView.resetImageLoader();
        // The grid adapter gets the page's inner GridView so it can size cards from that grid's
        // dimensions.
        gridView.setAdapter(new CellGridAdapter(context, cellLists.get(position), gridView.getGridView(), gridView.getImageLoader(), poiMark));
        itemViews.put(position, gridView);
        ((ViewPager)container).addView(gridView);
        gridView.setItemClickListener(new CellPageListener(this));
        return gridView;
    }              
        
    @Override 
    public void destroyItem(View container, int position, Object object) 
    {
    	
		CategoryGridView<Cell> gridView = (CategoryGridView<Cell>)object;
        // Dropping the entry before release keeps clearItems from releasing this page a second
        // time.
        itemViews.remove(position);
        gridView.release();
		((ViewPager)container).removeView(gridView); 
    }
    
    public void setPageListener(PoiMarkPageListener listener)
    {
	
		this.pageListener = listener;
	}

    /**
     * Releases every live page and forgets them; the pages stay in the pager, and a
     * later destroyItem finds no entry to remove.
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
