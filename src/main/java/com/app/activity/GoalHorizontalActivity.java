/*
 * Shows the cells of one category in a ViewPager, with the first cell handed to the adapter on its
 * own, cells 1 to 4 on the first page and six per page after that. onCreate takes cell, cellId,
 * lat, lon, contentId and the subtype holder from the extras that GoalActivity.openCell writes. It
 * then builds the header, pager and indicator and starts a GoalHorizontalLoadTask thread.
 * reloadPages splits cells into pages, builds a SceneCellPagerAdapter with select and action
 * listeners, and shows either the star row or the star bar's seek bar. onStop empties the adapter
 * and pager, and onRestart rebuilds them at currentPage.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.adapter.SceneCellPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;
import java.util.List;

/**
 *hot category and food goal
 *
 */
@SuppressLint("HandlerLeak")
public class GoalHorizontalActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/** paging adapter */
	private SceneCellPagerAdapter adapter;
	/** views in viewPager */
	private List<View> views = new ArrayList<View>();
	/** title bar*/	
	TitleBarWithText headerView;
	/**viewPager */
	ViewPager viewPager;
	/** page indicator of vertical */
	StarRatingView pageIndicator;
	/** page indicator of horizontal */
	private LinearLayout pageIndicatorView;
	/** loading data progressbar */
	private ProgressBar progressBar;
	/** text view when loading error */
	private TextView statusText;
	/** goal list */
	List<Cell> cells;	
	/** all goal cell data */
	List<ArrayList<Cell>> pages = new ArrayList<ArrayList<Cell>>();
	/** amount of list item  */
	private static int pageSize = 6;
	
	/** amount of items on the first page */
	private int firstPageCount = 5;
	
	/** paging count */
	int pageCount;
	/** selected page*/
	int currentPage;
	/** focus contentid*/
	long contentId;
	/** lat */
	double lat;
	/** lon */
	double lon;	
	/** cell*/
	Cell cell;	
	/** cell id */
	int cellId;	
	/** poi category */
	SubtypeHolder subtypeHolder;
	/** slider */
	private SliderView slider;
	/** seekbar */
	private SeekBar seekBar;
	/** current selected page of vertical*/
	int selectedPage = 0;
	
	
	/**
	 * Built in onCreate with GoalReadyCallback as its callback, before the load thread is started.
	 */
	LoadStatusHandler loader;
	/**
	 * paging
	 */

	final void reloadPages(int page) {
		
		int total = cells.size();
		pages.clear();
		
		// With five or more cells the first page spans indices 0 to 4 and the rest are counted in
		// sixes: 12 cells leave 7, 7/6 = 1 plus the first page gives 2, and remainder 1 adds a
		// third page. Fewer than five cells give a single page.
		if (total >= firstPageCount) {
			int remainingCount = total - firstPageCount;
			pageCount = (int) Math.ceil(remainingCount / pageSize) + 1;
			if (remainingCount % pageSize != 0) {
				pageCount++;
			}
		} else {
			pageCount = 1;
		}
		for (int p = 0; p < pageCount; p++) {
			pages.add(new ArrayList<Cell>());
			if (p != 0) {
				// Page p starts at index 6p-1 so it follows the first page's indices 1 to 4: with
				// 12 cells page 1 takes indices 5 to 10 and page 2 takes only index 11.
				for (int i = ((pageSize * p) - 1); i < (pageSize * (p + 1) - 1 > cells
						.size() ? cells.size() : pageSize * (p + 1) - 1); i++) {
					pages.get(p).add(cells.get(i));
				}
			} else {
				// Index 0 is never placed in a page; it goes to the adapter separately below. A
				// single page holds indices 1 to size-1; otherwise the first page holds 1 to 4.
				if (pageCount == 1) {
					for (int i = 1; i < cells.size(); i++) {
						pages.get(p).add(cells.get(i));
					}
				} else {
					for (int i = 1; i < firstPageCount; i++) {
						pages.get(p).add(cells.get(i));
					}
				}

			}
		}
		// With no cells no adapter is built, and onStop then skips clearing it.
		if (cells != null && cells.size() > 0) {
			int type = cells.get(0).type;
			adapter = new SceneCellPagerAdapter(GoalHorizontalActivity.this,
					pages, cells.get(0));
			adapter.setSelectListener(new GoalHorizontalCellClickHandler(this));
			adapter.setActionListener(new GoalHorizontalSearchListener(this));
			viewPager.setAdapter(adapter);
		}
		// Below Config.listSpacing pages the star row is shown; otherwise it is hidden and the
		// star bar, which holds the seek bar, is shown instead.
		if (pageCount < Config.listSpacing) {
			pageIndicator.getStarList().setVisibility(LinearLayout.VISIBLE);
			pageIndicator.fillStars(pageCount, page);
		} else {
			pageIndicator.getStarList().setVisibility(LinearLayout.GONE);
			pageIndicator.getStarBar().setVisibility(LinearLayout.VISIBLE);
			updateSeekBar(page);
		}
		pageIndicator.fillStars(pageCount, page);
		viewPager.setCurrentItem(page);
	}
	 /**
     * arrow moving callback
     * @param position
     */
	public final void updateSeekBar(int position) {
		// Max is pageCount-1 so progress values equal page indexes; when the value changes,
		// setProgress fires onProgressChanged, which moves the pager.
		seekBar.setMax(pageCount - 1);
		seekBar.setProgress(position);
	}
	
	 /**
     * click handler
     * @param v
     */
	@Override
	public void onClick(View v) {
		
	}
	  /**
     * create layout
     */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		cell = (Cell) bundle.getSerializable("cell");		
		// These keys match the bundle GoalActivity.openCell builds for this screen; missing
		// numbers read as 0 and missing objects as null.
		cellId = bundle.getInt("cellId");
		lat = bundle.getDouble("lat");
		lon = bundle.getDouble("lon");		
		contentId = bundle.getLong("contentId");
		subtypeHolder = (SubtypeHolder)bundle.getSerializable("sub");		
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
		this.statusText = imagePager.getEmptyText();
		this.progressBar = imagePager.getLoadingBar();
		pageIndicator = new StarRatingView(getApplicationContext(),screenWidth);
		imagePager.setGravity(Gravity.CENTER);

		headerView = new TitleBarWithText(getApplicationContext(),screenWidth,this);
		headerView.hideRightItems();
		
	
		mainContainer.addView(headerView,headerParams);
		
		pageIndicatorView = pageIndicator.getStarList();
		pageIndicatorView.setGravity(Gravity.CENTER);
		pageIndicatorView.setVisibility(View.VISIBLE);		
		pageIndicator.setRatingListener(new GoalHorizontalTabSelectListener(this));
		LinearLayout indicatorContainer = pageIndicatorView;
		// The seek bar is the StarRatingView's own slider, so no separate seek bar is built here,
		// and this activity listens to it.
		slider = pageIndicator.getStarBar();
		seekBar = slider.getSlider();
		seekBar.setOnSeekBarChangeListener(this);
		
		mainContainer.addView(imagePager,pagerParams);
		mainContainer.addView(pageIndicator,indicatorParams);
		setContentView(mainContainer,rootParams);
		viewPager.setOnPageChangeListener(pageChangeListener);	
		loader = new LoadStatusHandler(progressBar,statusText,new GoalReadyCallback(this));

		// The page listener and loader are already set when the load thread starts.
		GoalHorizontalLoadTask goalLoadTask = new GoalHorizontalLoadTask(this);
		
		new Thread(goalLoadTask).start();
	}
	 /**
     * move to another pager event handler
     */
	
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new GoalHorizontalPageChangeListener(this);
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
	
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only moves the pager; currentPage is not changed here.
		if (viewPager != null) {
			viewPager.setCurrentItem(progress);
		}
	}
    @Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds at currentPage because onStop cleared the adapter items and pager views; only
		// once the load has set the cell list.
		if (cells != null)
			reloadPages(currentPage);
	}
    @Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
    /**
     * destroy memory
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	// adapter is null when no cells were loaded or before the first reloadPages.
    	if (adapter != null) {
			adapter.clearItems();
		}
		viewPager.removeAllViews();
    }
    @Override
	public void onStopTrackingTouch(SeekBar seekBar) {		
	}
	}
