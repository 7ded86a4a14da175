/*
 * Supplies one DestinationSection per cell list as ViewPager pages and passes each section its
 * page position. Each new section has its image loader reset and showMode called before its
 * listeners are attached and it is added to the pager. Index selections go through
 * SceneItemSelectListener to the select listener, and click actions go through
 * SceneItemActionListener to the completion listener. Sections are kept by position in sceneViews
 * and released by destroyItem or clearItems.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.DestinationSection;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class SceneItemPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ArrayList<Cell>> cellLists = new ArrayList<>();
	private HashMap<Integer, DestinationSection> sceneViews = new HashMap<>();
	/**
	 * Reached through SceneItemSelectListener; null until setSelectListener is called.
	 */
	ItemSelectListener selectListener;
	/**
	 * Reached through SceneItemActionListener; null until setActionListener is called.
	 */
	CellCompletionListener actionListener;

    public SceneItemPagerAdapter(Context context, List<ArrayList<Cell>> poiLists) {
        
    	this.context = context;
        this.cellLists = poiLists;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) { 
    
        return view == obj;
    }

    @Override
    public int getCount() {
    
        return cellLists.size();  
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        
    	DestinationSection sceneView = new DestinationSection(context, 
        		cellLists.get(position), position, Config.baseFontSize);
        sceneViews.put(position, sceneView);
        sceneView.resetImageLoader();
        sceneView.showMode();
        sceneView.setIndexListener(new SceneItemSelectListener(this));
        sceneView.setClickAction(new SceneItemActionListener(this));
        ((ViewPager)container).addView(sceneView);
        return sceneView;
    }              
        
    @Override 
    public void destroyItem(View container, int position, Object object) {
    	
		DestinationSection sceneView = (DestinationSection)object;
        // Dropping the entry before release keeps clearItems from releasing this section twice.
        sceneViews.remove(position);
        sceneView.release();
		((ViewPager)container).removeView(sceneView); 
    }
    
    public void setSelectListener(ItemSelectListener listener) {
    
    	this.selectListener = listener;
    }
    
    public void setActionListener(CellCompletionListener listener) {
        
    	this.actionListener = listener;
    }
    
    /**
     * Releases every live section and forgets them; the sections stay attached to the
     * pager.
     */
    public void clearItems() {
    	
    	Iterator<Integer> iter = sceneViews.keySet().iterator();
    	while(iter.hasNext()) {
    		
    		int key = iter.next();
    		sceneViews.get(key).release();
       }
       sceneViews.clear();
    }
}
