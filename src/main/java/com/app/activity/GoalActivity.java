/*
 * Shows a goal's cells in a ViewPager, six per page, with either a row of star markers or a seek
 * bar beneath it to pick the page. onCreate works out the title, coordinates and contentId from
 * the launching extras. It then builds the header, pager and indicator views and starts a
 * GoalLoadTask on a new thread. reloadPages later splits the loaded cells into pages, installs a
 * CellPagerAdapter and syncs whichever indicator fits the page count. A tapped cell goes through
 * openCell, which opens a search, horizontal list, overview or map screen and passes it lat, lon,
 * contentId and the subtype holder. onStop empties the adapter and pager, and onRestart rebuilds
 * them at currentPage.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.CellPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.List;

/**
 *view goal detail 
 *
 */
@SuppressLint("HandlerLeak")
public class GoalActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	/** paging adapter */
	private CellPagerAdapter adapter;	
	/** viewpager */
	ViewPager viewPager;	
	/** title bar */
	private TitleBarWithText headerView;
	/** focus contentid */
	long contentId;	
	/** contentlist */
	List<Cell> cells;	
	/** page indicator of horizontal */
	private LinearLayout pageIndicatorView;	
	/** page indicator of vertical */
	StarRatingView pageIndicator;
	/** selected page */
	int currentPage;	
	/**  Main container view */
	private LinearLayout contentLayout;
	/** current cell */
	private Cell cell;
	/** current marker */
	private PoiMark poi;
	/** goal marker */
	PoiMark poiMark;
	/** current Link */
	private PoiLink poiLink;
	/** latitude */
	double lat;
	/** longitude */ 
	double lon;	
	/** when cell isn't poi, th current id */
	private long goalId;
	/** loading data progressbar */
	private ProgressBar progressBar;
	/**  SeekBar help user to choose */
	SeekBar seekBar; 
	/**goal name */
	private String goalName;
	/** layout holding the seek bar */
	private LinearLayout seekBarLayout;
	/** page for indicator */
	private LinearLayout indicatorContainer;
	/** seek bar view */
	private LinearLayout seekBarContainer;
	/** text view when loading error */
	private TextView statusText;
	/** paging data */
	private List<ArrayList<Cell>> pages = new ArrayList<ArrayList<Cell>>();	
	/** paging amount */
	private static int pageSize = 6;		
	/** paging count */
	int pageCount;
	
	/** current selected page of vertical */
	private int initialPage = 0;	
	/**
	 * Built in onCreate around the progress bar and status text, with GoalLoadedListener as its
	 * callback, before the load thread is started.
	 */
	LoadStatusHandler loader;
	
	/**
	 * Four category labels; openCell compares a tapped cell's name against them to route it to a
	 * category screen instead of routing it by type.
	 */
	private String[] categoryNames = new String[]{"景点","美食","购物","娱乐"};
	
	/**
	 * read data
	 */
	List<PoiDistSubtype> subtypes;
	/**
	 * Sent under the sub key to every screen openCell starts; it is package-private and not
	 * assigned anywhere in this class.
	 */
	SubtypeHolder subtypeHolder;
   
    /**
     * paging 
     */
	private void paginate() {
       		// Clearing first lets paginate run again on every reload without stacking old pages on
       		// top of new ones.
       		pages.clear();
       		// The integer division floors before Math.ceil sees it, so the remainder check below
       		// does the rounding up: 14 cells give 14/6 = 2, remainder 2, so 3 pages. An empty list
       		// gives 0 pages.
       		pageCount = (int) Math.ceil(cells.size()/pageSize);      
       		if (cells.size()%pageSize != 0){
       			pageCount++;
       		}
       		for (int p = 0; p < pageCount; p++) {
       			pages.add(new ArrayList<Cell>());
			// Page p takes indices 6p up to 6(p+1), capped at the list size, so with 14 cells page
			// 2 holds only indices 12 and 13.
			for (int i = (pageSize*p); i < (pageSize*(p+1) > cells.size() ? cells.size() : pageSize*(p+1)); i++) {
				pages.get(p).add(cells.get(i));
				}
			}
}
	
	/**
	 * page handler
	 */
	 private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new GoalPageChangeListener(this);
	 
	 
	/**
	 * Drops the cells whose name equals the fixed label tested below, then repaginates, installs a
	 * fresh adapter and shows a page control for page. The filtered list replaces cells, so later
	 * reloads start without those cells. The pager is moved last, after setAdapter, so it already
	 * knows the page count when it is asked to jump.
	 */
	final void reloadPages(int page){	
		List<Cell> keptCells = new ArrayList<Cell>();
		for(int i = 0;i<cells.size();i++){
			if(!cells.get(i).name.equals("收藏")){
				keptCells.add(cells.get(i));
			}
		}
		cells = keptCells;
		paginate();
		adapter = new CellPagerAdapter(pages, this,poiMark);
		adapter.setPageListener(new GoalCellClickHandler(this));
		
		viewPager.setAdapter(adapter);
		// Below Config.listSpacing pages the stars mark each page; at or above it the seek bar is
		// shown, ranging from 0 to pageCount-1.
		if(pageCount<Config.listSpacing){
			indicatorContainer.setVisibility(LinearLayout.VISIBLE);
			pageIndicator.fillStars(pageCount,page);
		}else{
			seekBarContainer.setVisibility(LinearLayout.VISIBLE);	
			seekBar.setMax(pageCount-1);
			// When the value changes, setProgress also fires onProgressChanged, which records
			// currentPage and moves the pager to the same page.
			seekBar.setProgress(page);
		}	
		viewPager.setCurrentItem(page);			
	}

	/**
	 * Static accessor for initialPage, which the shown code leaves at 0.
	 */
	static int getInitialPage(GoalActivity activity) {
		return activity.initialPage;
	}
	
	/**
	 * open cell
	 * @param position
	 */
	 @SuppressLint("NewApi")
	final void openCell(int position) {
		// position indexes within the page currently shown, so currentPage must match the pager position.
		Cell cell = pages.get(this.currentPage).get(position);		
		if (cell != null) {
			// When manuallyEdit isn't 1, a category-named cell opens SearchActivity with its name
			// and returns, so the GoalHorizontalActivity loop below only receives category cells
			// when manuallyEdit is 1. poiMark must be set before any tap, since it is read here on
			// every call.
			if (poiMark.manuallyEdit != 1) {
				for (int j = 0; j < categoryNames.length; j++) {
					if (cell.name.equals(categoryNames[j])) {
						Intent intent = new Intent(
								getApplicationContext(),
								SearchActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("cell", cell);
						bundle.putDouble("lat", lat);
						bundle.putDouble("lon", lon);
						bundle.putLong("contentId", contentId);
						bundle.putSerializable("sub", subtypeHolder);
						bundle.putString("name", cell.name);
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_from_right,
								R.anim.slide_to_left);
						return;
						
						

					}
				}
			}
			for (int j = 0; j < categoryNames.length; j++) {
				if (cell.name.equals(categoryNames[j])) {
					// GoalHorizontalActivity reads back cell, cellId, lat, lon, contentId and sub
					// under these same keys.
					Intent intent = new Intent(
							getApplicationContext(),
							GoalHorizontalActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("cell", cell);
					bundle.putInt("cellId", cell.id);
					bundle.putDouble("lat", lat);
					bundle.putDouble("lon", lon);
					bundle.putLong("contentId", contentId);
					bundle.putSerializable("sub", subtypeHolder);

					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_from_right,
							R.anim.slide_to_left);
					return;
				}
			}
			// Cells without a category name are routed by type: 1 opens the overview, 2 opens the
			// map without passing the cell, and 3 opens the search screen; any other type opens
			// nothing.
			switch (cell.type) {
			case 1:
				Intent intent = new Intent(getApplicationContext(),OverviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cell", cell);
				bundle.putInt("cellId", cell.id);
				bundle.putDouble("lat", lat);
				bundle.putDouble("lon", lon);
				bundle.putLong("contentId", contentId);
				bundle.putSerializable("sub", subtypeHolder);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
				break;
				
			case 2:
				if(cell != null){
					Intent mapIntent = new Intent(getApplicationContext(),MapActivity.class);
					Bundle mapBundle = new Bundle();					
					mapBundle.putDouble("lat", lat);
					mapBundle.putDouble("lon", lon);
					mapBundle.putLong("contentId", contentId);
					mapBundle.putSerializable("sub", subtypeHolder);
					mapIntent.putExtras(mapBundle);
					startActivity(mapIntent);
					overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);			
				}				
				break;
				
			case 3:
				if(cell != null){
					Intent searchIntent = new Intent(getApplicationContext(),SearchActivity.class);
					Bundle searchBundle = new Bundle();
					searchBundle.putSerializable("cell", cell);
					searchBundle.putDouble("lat", lat);
					searchBundle.putDouble("lon", lon);
					searchBundle.putLong("contentId", contentId);
					searchBundle.putSerializable("sub", subtypeHolder);
					searchIntent.putExtras(searchBundle);
					startActivity(searchIntent);
					overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);		
				}
				break;
			}
		}
	}


	@Override
	@SuppressLint("InlinedApi")
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		Intent intent = getIntent();
		// getExtras returns null when the intent has no extras, so a launch without extras throws
		// on the next line.
		Bundle bundle = intent.getExtras();
		cell = (Cell) bundle.getSerializable("cell");
		poiLink = (PoiLink) bundle.getSerializable("poiLink");
		poi = (PoiMark) bundle.getSerializable("poi");
		
		goalId = bundle.getLong("goalId");
		goalName = bundle.getString("goalName");
		// A nonzero goalId takes precedence and sets only contentId, leaving lat and lon at 0 and
		// the title as the goalName extra. Otherwise the cell supplies name, coordinates and id,
		// or, without a cell, the poi and poiLink do.
		if (goalId != 0) {
			contentId = goalId;
		} else {
			if (cell != null) {
				goalName = cell.name;
				lat = cell.lat;
				lon = cell.lon;
				contentId = cell.contentId;
			} else {
				if (poi != null) {
					if (poi != null) {
						// The Chinese name is used when it is non-empty, otherwise the English
						// name.
						if (poi.nameChs != null
								&& !poi.nameChs.equals("")) {
							goalName = poi.nameChs;
						} else {
							goalName = poi.nameEng;
						}
						lat = poi.lat;
						lon = poi.lon;
						contentId = poi.id;
					}
				}

				// poiLink is checked after poi, so when both are present its name and id replace
				// the poi's, while lat and lon stay those of the poi.
				if (poiLink != null) {
					if (poiLink.nameChs != null
							&& !poiLink.nameChs.equals("")) {
						goalName = poiLink.nameChs;
					} else {
						goalName = poiLink.nameEng;
					}
					contentId = poiLink.id;
				}
			}
		}
		
		
		// Built as a local and stored in the field once all child views are added.
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int headerWidth = AppUtils.getScreenWidth(this);
		// The header, the indicator row and the height subtracted for the pager all use the same
		// value, 88 scaled by screen width, so the three rows are computed against one header
		// height.
		int headerHeight = AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this));
		

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(headerWidth,headerHeight);
		int viewPagerWidth = AppUtils.getScreenWidth(this);
		int viewPagerHeight = AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this);
		
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
				viewPagerWidth,viewPagerHeight);
		int indicatorWidth = AppUtils.getScreenWidth(this);
		int indicatorHeight = AppUtils.scaleByDensity(88,AppUtils.getScreenWidth(this));
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(indicatorWidth,indicatorHeight);

		// ImagePager supplies the pager along with the loading bar and empty-state text that are
		// handed to LoadStatusHandler below.
		ImagePager imagePager = new ImagePager(this, this,screenWidth);
		viewPager = imagePager.getPager();
		statusText = imagePager.getEmptyText();
		progressBar = imagePager.getLoadingBar();
		imagePager.setGravity(Gravity.CENTER);
		
		pageIndicator = new StarRatingView(getApplicationContext(),screenWidth);
		pageIndicatorView = pageIndicator.getStarList();
		pageIndicatorView.setGravity(Gravity.CENTER);
		pageIndicator.setRatingListener(new GoalTabSelectListener(this));
		indicatorContainer = pageIndicatorView;
		// Both the star row and the seek bar start hidden; reloadPages makes one of them visible
		// once data has arrived.
		indicatorContainer.setVisibility(LinearLayout.GONE);

		seekBarLayout = new LinearLayout(this);
		seekBarLayout.setGravity(Gravity.CENTER);
		seekBar = new SeekBar(this);		
		LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(320, screenWidth),AppUtils.scaleByDensity(40, screenWidth));
		seekBar.setThumb(getResources().getDrawable(R.drawable.sliderpoint));		
		Drawable progressDrawable = getResources().getDrawable(R.drawable.sliderbg);		
		seekBar.setProgressDrawable(progressDrawable);	
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setThumbOffset(0);
		seekBarLayout.addView(seekBar, seekBarParams);
		seekBarContainer = seekBarLayout;
		seekBarContainer.setVisibility(LinearLayout.GONE);
		headerView = new TitleBarWithText(getApplicationContext(),screenWidth,this);
		headerView.hideRightItems();
		contentLayout.addView(headerView,headerParams);		
		contentLayout.addView(imagePager,pagerParams);		
		contentLayout.addView(pageIndicator,indicatorParams);		
		// The seek bar takes the indicator row's place when reloadPages shows it.
		pageIndicator.addView(seekBarLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.contentLayout = contentLayout;
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		setContentView(contentLayout,contentLayoutParams);		
		viewPager.setOnPageChangeListener(pageChangeListener);
		headerView.setTitle(goalName);
		loader = new LoadStatusHandler(progressBar,statusText,new GoalLoadedListener(this));
		
		GoalLoadTask goalLoadTask = new GoalLoadTask(this);		
		// Loading runs off the UI thread; the pager stays empty until reloadPages runs with the
		// loaded cells.
		new Thread(goalLoadTask).start();
	}
	protected void onRestart() {
		super.onRestart();
		// Rebuilds at the remembered page because onStop emptied the adapter and removed the
		// pager's views; skipped while no cells have loaded.
		if(cells!=null && cells.size()>0){
			reloadPages(currentPage);
		}
	}	
	
	@Override
	protected void onPause() {
		super.onPause();	
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Records the page and moves the pager to it.
		currentPage = progress;
		viewPager.setCurrentItem(progress);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {		
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		

	}
	@Override
	protected void onStop() {
		super.onStop();
		// adapter is null until the first reloadPages, for example when the screen stops before
		// loading has finished.
		if (adapter != null) {
			adapter.clearItems();
		}
		viewPager.removeAllViews();
		
	}
	
}
