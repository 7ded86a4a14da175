/*
 * Builds ViewPager pages of DestinationGridView, one per cell list, and every page shares the Cell
 * given to the constructor. Page 0 gets a four-item CellCardGridAdapter with the flag passed as
 * true; later pages get six items with false. Header clicks go through SceneActionListener to the
 * completion listener, and item selections go through SceneSelectListener to the select listener,
 * so both setters must run before the user interacts. Pages are tracked by position, and
 * destroyItem and clearItems call refresh on them rather than release.
 */
package com.cx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cx.mapfilter.DestinationGridView;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@SuppressLint("UseSparseArrays")
public final class SceneCellPagerAdapter extends PagerAdapter {

    private Context context;
    private Cell cell;
    private List<ArrayList<Cell>> cellLists = new ArrayList<ArrayList<Cell>>();
	private HashMap<Integer, DestinationGridView<Cell>> itemViews = new HashMap<>();
	/**
	 * Read by SceneSelectListener on each selection; set through setSelectListener.
	 */
	ItemSelectListener selectListener;
	/**
	 * Read by SceneActionListener on each header click; set through setActionListener.
	 */
	CellCompletionListener actionListener;

    public SceneCellPagerAdapter(Context context, List<ArrayList<Cell>> poiLists, Cell cell) {
        
    	this.context = context;
        this.cellLists = poiLists;
        this.cell = cell;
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
        
        DestinationGridView<Cell> gridView = new DestinationGridView<Cell>(context, cellLists.get(position), Config.baseFontSize, position, cell);
        itemViews.put(position, gridView);
        // loadImage runs before the destinations adapter is built from this grid's
        // getImageLoader().
        gridView.loadImage();
        
        // the first page shows 4 cells, the others 6
        if(position == 0) {
        	
        	gridView.setDestinations(new CellCardGridAdapter(context, cellLists.get(position), gridView.getGrid(), 4, gridView.getImageLoader()), true);
        }
        else {
        	
        	gridView.setDestinations(new CellCardGridAdapter(context, cellLists.get(position), gridView.getGrid(), 6, gridView.getImageLoader()), false);
        }
        gridView.setHeaderClickListener(new SceneActionListener(this));
        gridView.setItemSelectionListener(new SceneSelectListener(this));
        ((ViewPager)container).addView(gridView);
        return gridView;
    }              
        
    @Override 
    public void destroyItem(View container, int position, Object object) {
    	
		DestinationGridView<Cell> gridView = (DestinationGridView<Cell>)object;
		// Pages here are refreshed rather than released before they leave the pager.
		gridView.refresh();
        itemViews.remove(position);
		((ViewPager)container).removeView(gridView); 
    }
    
    public void setSelectListener(ItemSelectListener listener) {
    
    	this.selectListener = listener;
    }
    
    public void setActionListener(CellCompletionListener listener) {
        
    	this.actionListener = listener;
    }
    
    public void clearItems() {
    	
    	Iterator<Integer> iter = itemViews.keySet().iterator();
    	while(iter.hasNext()) {
    		
    		int key = iter.next();
    		// Applies the same refresh that destroyItem uses to every tracked page, then forgets
    		// them; the pages stay in the pager.
    		itemViews.get(key).refresh();
       }
       itemViews.clear();
    }
}
