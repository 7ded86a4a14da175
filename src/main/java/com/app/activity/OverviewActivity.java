/*
 * Shows a list of Cell objects split into pages of six in a ViewPager, under a title bar and above
 * a page indicator. onCreate reads the extras, builds the layout and starts OverviewLoadTask on a
 * new thread; LoadStatusHandler is wired to OverviewReadyCallback. buildPages, reached from
 * package helpers through loadPage, splits cells into pages. It then shows a row of stars when
 * there are fewer pages than Config.listSpacing and a seek bar otherwise. Moving the seek bar
 * moves the pager through onProgressChanged. onStop clears the pages, and onRestart rebuilds them
 * at currentPage.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.CellPlainPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;
import java.util.List;

public class OverviewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	StarRatingView pageIndicator;
	private LinearLayout starList;
	private LinearLayout smallPager;
	private com.cx.mapfilter.SliderView pagerControls;
	private LinearLayout largePager;
	SeekBar seekBar;
	ViewPager viewPager;
	private TextView statusText;
    private ProgressBar loadingBar;
	private com.cx.mapfilter.TitleBarWithText nameView;
	private Cell selectedCell;
	List<Cell> cells;
	private CellPlainPagerAdapter pagerAdapter;
    double lat;
    double lon;
	int cellId;
	long contentId;
    SubtypeHolder subtypeHolder;
    @SuppressLint("HandlerLeak")
	LoadStatusHandler pageLoader;
	
    /**
     * Page size used both for the page count and for slicing cells in buildPages.
     */
    private static int itemsPerPage = 6;
    private int pendingPage = 0;
	List<ArrayList<Cell>> pages = new ArrayList<ArrayList<Cell>>();
	int pageCount;
	int currentPage;

	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener;

	public OverviewActivity() {
		new OverviewItemClickListener(this);
		pageListener = new OverviewPageChangeListener(this);
	}
	
	/**
	 * The same listener object is set each time, so repeat calls replace it rather than adding a
	 * second one.
	 */
	private void registerPageListener() {
		viewPager.setOnPageChangeListener(pageListener);
	}
	
	private void buildPages(final int startPage) {
		// Cleared first so that a rebuild from onRestart does not add the pages a second time.
		pages.clear();
		// Ceiling division: 13 cells give 13 / 6 = 2, and the remainder of 1 adds a third page.
		pageCount = cells.size() / itemsPerPage;
		
		if (cells.size() % itemsPerPage != 0) {
			pageCount++;
		}
		
		for (int i = 0; i < pageCount; i++) {
			pages.add(new ArrayList<Cell>());
			// Upper bound is the smaller of 6*(i+1) and cells.size(). With 13 cells, page 0 holds
			// 0 to 5, page 1 holds 6 to 11 and page 2 holds only 12.
			for (int j = itemsPerPage * i; j < (itemsPerPage * (i+1) > cells.size() ? cells.size() : itemsPerPage * (i+1)); j++) {
				pages.get(i).add(cells.get(j));
			}
		}
		
		// A new adapter is made on each rebuild, replacing the one that onStop cleared.
		pagerAdapter = new CellPlainPagerAdapter(pages, this);
		pagerAdapter.setPageListener(new OverviewCellClickHandler(this));
		viewPager.setAdapter(pagerAdapter);
		if (selectedCell != null) {
			nameView.setTitle(selectedCell.name);
		}

		// Only one of the two indicators is made visible; both start hidden in onCreate.
		if (pageCount < Config.listSpacing) {
			smallPager.setVisibility(View.VISIBLE);
			pageIndicator.fillStars(pageCount, startPage);
		} else {
			largePager.setVisibility(View.VISIBLE);
			// Progress is a zero-based page index, so 3 pages allow progress 0 to 2. setProgress
			// also triggers onProgressChanged, which moves the pager.
			seekBar.setMax(pageCount - 1);
			seekBar.setProgress(startPage);
		}
		
		viewPager.setCurrentItem(startPage);
		
	}

	/**
	 * Static access to private buildPages for helper classes in this package.
	 */
	static void loadPage(OverviewActivity activity, int startPage) {
		activity.buildPages(startPage);
	}

	/**
	 * Returns the private pendingPage field to package helpers.
	 */
	static int getCurrentPage(OverviewActivity activity) {
		return activity.pendingPage;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the card close button is handled; clicks from any other view are ignored.
		case R.id.cardTitleCloseButton:
			finish();
			break;
		default:
			break;
		}		
	}
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        selectedCell = (Cell)extras.getSerializable("cell");
        cellId = extras.getInt("cellId");
        lat = extras.getDouble("lat");
        lon = extras.getDouble("lon");
        contentId = extras.getLong("contentId");
        subtypeHolder = (SubtypeHolder) extras.getSerializable("sub");
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout pageLayout = new LinearLayout(this);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
        int titleWidth = AppUtils.getScreenWidth(this);
		int titleHeight = AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this));
		LayoutParams titleParams = new LayoutParams(titleWidth, titleHeight);
		int pagerWidth = AppUtils.getScreenWidth(this);
		// Pager height is derived from the screen height and the 88-unit title bar by
		// AppUtils.computeUsableHeight.
		int pagerHeight = AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this);
		LayoutParams pagerParams = new LayoutParams(pagerWidth, pagerHeight);
		int indicatorWidth = AppUtils.getScreenWidth(this);
		int indicatorHeight = AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this));
		LayoutParams indicatorParams = new LayoutParams(indicatorWidth, indicatorHeight);
		ImagePager imagePager = new ImagePager(this, this, screenWidth);
		viewPager = imagePager.getPager();
		statusText = imagePager.getEmptyText();
		loadingBar = imagePager.getLoadingBar();
		imagePager.setGravity(Gravity.CENTER);
		pageIndicator = new StarRatingView(getApplicationContext(), screenWidth);
		starList = pageIndicator.getStarList();
		starList.setGravity(Gravity.CENTER);
		pageIndicator.setRatingListener(new OverviewTabSelectListener(this));
		// The star row is the small indicator and the slider is the large one; buildPages picks
		// one based on the page count.
		smallPager = starList;
		smallPager.setVisibility(View.GONE);
		pagerControls = pageIndicator.getStarBar();
		seekBar = pagerControls.getSlider();
		seekBar.setOnSeekBarChangeListener(this);
		largePager = pagerControls;
		largePager.setVisibility(View.GONE);
		nameView = new TitleBarWithText(getApplicationContext(), screenWidth, this);
		nameView.hideRightItems();
		pageLayout.addView(nameView, titleParams);
		pageLayout.addView(imagePager, pagerParams);
		pageLayout.addView(pageIndicator, indicatorParams);
		setContentView(pageLayout, rootParams);
		registerPageListener();
		// The handler is created before the load thread starts, so the task can report to it as
		// soon as it runs.
		pageLoader = new LoadStatusHandler(loadingBar, statusText, new OverviewReadyCallback(this));
		OverviewLoadTask loadTask = new OverviewLoadTask(this);
		new Thread(loadTask).start();
		registerPageListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for setProgress in buildPages. The stored index is the page that
		// onRestart restores.
		currentPage = progress;
		if (viewPager != null) {
			viewPager.setCurrentItem(progress);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds only when some cells have already loaded; otherwise the pager stays as the load
		// task left it.
		if (cells != null && cells.size() > 0) {
			buildPages(currentPage);
		}
	}	
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	protected void onStop() {
		
		super.onStop();
		// Clears the adapter items and the pager's child views while stopped; onRestart rebuilds
		// them from cells.
		if (pagerAdapter != null) {	
			pagerAdapter.clearItems();
		}
		viewPager.removeAllViews();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		
	}	
	
}
