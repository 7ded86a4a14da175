/*
 * Lists POIs in a ViewPager, six per page, under a fixed title, with either a star row or a seek
 * bar to pick the page. onCreate builds the header, pager and indicator plus a hidden seek bar
 * placed inside the indicator, then starts a HotDestinationLoadTask on its own thread. reloadPages
 * splits pois into pages, installs a PoiPagerAdapter whose clicks go to
 * HotDestinationPoiClickHandler, and shows one of the two page controls. onStop empties the
 * adapter and pager, and onRestart rebuilds them at currentPage when any POIs are loaded.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.PoiPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.List;

/**
 * hot POI list 
 *
 */
@SuppressLint("HandlerLeak")
public class HotDestinationActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {	
	
   /**
    * Null until the first reloadPages; onStop checks for that before clearing it.
    */
   private PoiPagerAdapter adapter;
	/** page indicator of vertical */
	StarRatingView pageIndicator;
    /** viewPager */
	ViewPager viewPager;	
	/** Poi list */
	List<PoiMark> pois = new ArrayList<PoiMark>();
	/** All poi data */
	List<ArrayList<PoiMark>> pages = new ArrayList<ArrayList<PoiMark>>();
	/** paging count of horizontal */
	int pageCount;
	/** amount of list item of vertical */
	private int pageSize = 6;	
	/** seek bar */
	private SeekBar seekBar;
	/** page for indicator */
	private LinearLayout indicatorContainer;
	/** seek bar view */
	private LinearLayout seekBarContainer;
	/** selected page of horizontal */
	int currentPage;
	/** loading data progressbar */
	private ProgressBar progressBar;
	/** layout holding the seek bar */
	private LinearLayout seekBarLayout;
	/** title bar */
	private TitleBarWithText headerView;
	
	
	/**
	 * Built in onCreate with HotDestinationReadyCallback as its callback, before the load thread
	 * is started.
	 */
	@SuppressLint("HandlerLeak")
	LoadStatusHandler loader;
	
	/** current selected page of vertical */
	private int initialPage = 0;		
	/** page indicator of horizontal */
	private LinearLayout pageIndicatorView;
	
	private TextView statusText;	
	
    final void reloadPages(int page) {
    	
		pages.clear();
		// The integer division floors first, so the remainder check does the rounding up: 13 POIs
		// give 2 + 1 = 3 pages holding 6, 6 and 1. No POIs give 0 pages.
		pageCount = (int) Math.ceil(pois.size() / pageSize);
		if (pois.size() % pageSize != 0) {
			pageCount++;
		}
		for (int p = 0; p < pageCount; p++) {
			Log.e("mPageCount", "mPageCount" + p);
			pages.add(new ArrayList<PoiMark>());
			// Page p covers indices 6p up to 6(p+1), capped at the list size.
			for (int i = (pageSize * p); i < (pageSize * (p + 1) > pois.size() ? pois.size() : pageSize * (p + 1)); i++) {
				pages.get(p).add(pois.get(i));
			}
		}		
		adapter = new PoiPagerAdapter(pages, this);
		adapter.setPageListener(new HotDestinationPoiClickHandler(this));
		viewPager.setAdapter(adapter);
		// Fewer pages than Config.listSpacing use the star row; more use the seek bar, whose max
		// is set to pageCount-1.
		if (pageCount < Config.listSpacing) {
			indicatorContainer.setVisibility(LinearLayout.VISIBLE);
			pageIndicator.fillStars(pageCount, page);
		} else {
			seekBarContainer.setVisibility(LinearLayout.VISIBLE);
			updateSeekBar(page);
		}	
		// Moved after setAdapter so the pager already knows how many pages exist.
		viewPager.setCurrentItem(page);			
			}

		/**
		 * Static accessor for initialPage, which the shown code leaves at 0.
		 */
		static int getPendingPage(HotDestinationActivity activity) {
			return activity.initialPage;
		}
		
		 /**
	     * move to another page callback
	     * @param position
	     */
		public final void updateSeekBar(int position) {
			// Max is pageCount-1 so progress equals the page index; a changed value fires
			// onProgressChanged, which records and shows that page.
			seekBar.setMax(pageCount-1);
			seekBar.setProgress(position);
		}
        /**
         * create layout
         */
	
		@Override
protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState); 
			Intent intent = getIntent();
			
			final	int contentId =intent.getIntExtra("contentId", 0);
			RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			LinearLayout mainContainer = new LinearLayout(this);
			mainContainer.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
					AppUtils.getScreenWidth(this),
					AppUtils.scaleByDensity(88,AppUtils.getScreenWidth(this)));
			RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
					AppUtils.getScreenWidth(this),
					AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this));
			RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
					AppUtils.getScreenWidth(this),
					AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));
			
			ImagePager imagePager = new ImagePager(this, this,screenWidth);
			viewPager = imagePager.getPager();
			statusText = imagePager.getEmptyText();
			progressBar = imagePager.getLoadingBar();
			imagePager.setGravity(Gravity.CENTER);			
			pageIndicator = new StarRatingView(getApplicationContext(),screenWidth);			
			pageIndicatorView = pageIndicator.getStarList();
			pageIndicatorView.setGravity(Gravity.CENTER);
			pageIndicator.setRatingListener(new HotDestinationTabSelectListener(this));
			indicatorContainer = pageIndicatorView;
			// Star row and seek bar both start hidden until reloadPages picks one.
			indicatorContainer.setVisibility(LinearLayout.GONE);
			seekBarLayout = new LinearLayout(this);
			seekBarLayout.setGravity(Gravity.CENTER);
			seekBar = new SeekBar(this);		
			RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(320, screenWidth),AppUtils.scaleByDensity(40, screenWidth));
			seekBar.setThumb(getResources().getDrawable(R.drawable.sliderpoint));		
			Drawable progressDrawable = getResources().getDrawable(R.drawable.sliderbg);		
			seekBar.setProgressDrawable(progressDrawable);
			seekBar.setOnSeekBarChangeListener(this);
			seekBar.setThumbOffset(0);
			seekBarLayout.addView(seekBar,seekBarParams);
			seekBarContainer = seekBarLayout;
			seekBarContainer.setVisibility(LinearLayout.GONE);
			headerView = new TitleBarWithText(getApplicationContext(),screenWidth,this);
			headerView.hideRightItems();
			mainContainer.addView(headerView,headerParams);
			mainContainer.addView(imagePager,pagerParams);
			mainContainer.addView(pageIndicator,indicatorParams);			
			// The seek bar takes the indicator row's place when reloadPages shows it.
			pageIndicator.addView(seekBarLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			setContentView(mainContainer,rootParams);
			viewPager.setOnPageChangeListener(pageChangeListener);
			headerView.setTitle("热门目的地");				
			loader = new LoadStatusHandler(progressBar,statusText,new HotDestinationReadyCallback(this));

			HotDestinationLoadTask destLoadTask = new HotDestinationLoadTask(this);
			new Thread(destLoadTask).start();

	}
		 /**
	     * move to another pager event handler
	     */
		
        private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new HotDestinationPageChangeListener(this);
        
        @Override
        protected void onPause() {
        	super.onPause();
        }
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Stores the page before moving the pager, so onRestart rebuilds at the page last
			// chosen on the bar.
			currentPage = progress;
			if (viewPager != null) {
				viewPager.setCurrentItem(progress);
			}
		}
		@Override
		protected void onRestart() {			
			super.onRestart();
			// Skipped while no POIs have loaded; otherwise rebuilds at currentPage because onStop
			// cleared the adapter and the pager's views.
			if(pois!=null && pois.size()>0){
				reloadPages(currentPage);
			}
		}
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
		/**
		 * destroy memory
		 */
		
		@Override
		protected void onStop() {
			
			super.onStop();		  
		   if (adapter != null) {
				adapter.clearItems();
			}
			viewPager.removeAllViews();
		}
}
