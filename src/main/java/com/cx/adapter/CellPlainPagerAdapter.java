/*
 * Supplies ViewPager pages for lists of cells, one CategoryGridView per list. Each page is filled
 * by a CellCardGridAdapter laid out for six items and, unlike CellPagerAdapter, receives no
 * PoiMark. Pages are kept in itemViews by position from instantiateItem until destroyItem or
 * clearItems releases them. A CellPlainPageListener on every page routes item clicks to the page
 * listener set with setPageListener.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class CellPlainPagerAdapter extends PagerAdapter 
{

    private Context context;
    private List<ArrayList<Cell>> cellLists = new ArrayList<ArrayList<Cell>>();
	private HashMap<Integer, CategoryGridView<Cell>> itemViews = new HashMap<>();
	/**
	 * Read by CellPlainPageListener on every click, so it must be set before the user can select
	 * an item.
	 */
	PoiMarkPageListener pageListener;

    public CellPlainPagerAdapter(List<ArrayList<Cell>> cellLists, Context context) 
    {   

        this.cellLists = cellLists;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) 
    {         
        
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
        itemViews.put(position, gridView);
        // Reset before getImageLoader() is read for the grid adapter on the next line.
        gridView.resetImageLoader();
        // Each page grid's card adapter is told to size for six items per page.
        gridView.setAdapter(new CellCardGridAdapter(context, cellLists.get(position), gridView.getGridView(), 6, gridView.getImageLoader()));
        ((ViewPager)container).addView(gridView);
        gridView.setItemClickListener(new CellPlainPageListener(this));
        return gridView;
    }              
        
    @Override 
    public void destroyItem(View container, int position, Object object) 
    {
    	
		CategoryGridView<Cell> gridView = (CategoryGridView<Cell>)object;
        // The grid is released while still attached, and its map entry is dropped before it leaves
        // the pager.
        gridView.release();
        itemViews.remove(position);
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
