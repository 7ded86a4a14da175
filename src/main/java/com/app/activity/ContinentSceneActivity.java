/*
 * Shows the POI marks of one cell, passed in the intent, in a horizontal pager with six marks per
 * page. onCreate stacks a title bar, the pager and a footer vertically, hides both footer
 * controls, and starts a load task on a new thread with a status handler that drives the progress
 * bar and empty text. populatePages then splits pois into pages, builds the adapter and shows
 * either the star row, when there are fewer than Config.listSpacing pages, or the seek bar.
 * Dragging the seek bar moves the pager live and records currentPage, which onRestart uses to
 * rebuild the pages after onStop released them.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.adapter.PoiMarkPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the POI marks of a cell.
 */
@SuppressLint("HandlerLeak")
public class ContinentSceneActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	
	/**
	 * Number of pages in pages, set by populatePages; the seek bar's maximum is pageCount - 1.
	 */
	int pageCount;
	ViewPager pager;
	StarRatingView pagerController;
	LoadStatusHandler loader;
	/**
	 * Cell read from the intent extra "cell"; its name becomes the header title each time pages
	 * are built.
	 */
	Cell cell;
	private ProgressBar progressBar;
	private TextView statusText;
	private SeekBar seekBar;
	private LinearLayout starList;
	/**
	 * Same view as starList, assigned in onCreate; shown only when there are few pages.
	 */
	private LinearLayout shortListView;
	/**
	 * Same object as seekContainer; shown only when pageCount reaches Config.listSpacing.
	 */
	private LinearLayout pagerContainer;
	private TitleBarWithText headerView;
	private SliderView seekContainer;
	
	/** The page size. */
	private int pageSize = 6;
	
	/** The pois. */
	List<PoiMark> pois = new ArrayList<PoiMark>();
	
	/** The pages. */
	List<ArrayList<PoiMark>> pages = new ArrayList<ArrayList<PoiMark>>();
	
	/** The current page. */
	int currentPage;
	
	/** The adapter. */
	private PoiMarkPagerAdapter adapter;
	
	/** The selected index. */
	int selectedIndex = 0;
	
	/** The page change listener. */
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new ContinentPageChangeListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate expects extras holding a Serializable Cell under the key "cell"; populatePages
		// reads cell.name later.
		Bundle bundle = this.getIntent().getExtras();
		cell = (Cell) bundle.getSerializable("cell");
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		
		LinearLayout wrapper = new LinearLayout(this);
		wrapper.setOrientation(LinearLayout.VERTICAL);
		
		int headerWidth = AppUtils.getScreenWidth(this);
		int headerHeight = AppUtils.scaleByDensity(88,
				AppUtils.getScreenWidth(this));
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				headerWidth, headerHeight);
		
		int pagerWidth = AppUtils.getScreenWidth(this);
		// The pager gets its height from computeUsableHeight, given the screen height and the same
		// scaled 88 height used for the header and footer.
		int pagerHeight = AppUtils.computeUsableHeight(AppUtils
				.getScreenHeight(this), AppUtils.scaleByDensity(
				88, AppUtils.getScreenWidth(this)), this);
		RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(
				pagerWidth, pagerHeight);
		
		int footerWidth = AppUtils.getScreenWidth(this);
		int footerHeight = AppUtils.scaleByDensity(88,
				AppUtils.getScreenWidth(this));
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(
				footerWidth, footerHeight);
		
		// ImagePager bundles the pager, an empty-text label and a loading bar; the activity keeps
		// all three so the loader can drive them.
		ImagePager imagePager = new ImagePager(this, this, screenWidth); 
		pager = imagePager.getPager();
		statusText = imagePager.getEmptyText();
		progressBar = imagePager.getLoadingBar();
		
		imagePager.setGravity(Gravity.CENTER);
		
		pagerController = new StarRatingView(getApplicationContext(),
				screenWidth);
		{
			starList = pagerController.getStarList();
			starList.setGravity(Gravity.CENTER);
			pagerController
					.setRatingListener(new ContinentPageListener(ContinentSceneActivity.this));
			// Both footer controls start hidden; populatePages makes exactly one of them visible
			// once the page count is known.
			shortListView = starList;
			shortListView.setVisibility(View.GONE);
			seekContainer = pagerController.getStarBar();
			seekBar = seekContainer.getSlider();
			seekBar.setOnSeekBarChangeListener(this);
			pagerContainer = seekContainer;
			pagerContainer.setVisibility(View.GONE);
		}
		
		headerView = new TitleBarWithText(getApplicationContext(), screenWidth,
				this);
		headerView.hideRightItems();
		wrapper.addView(headerView, titleParams);
		wrapper.addView(imagePager, pagerParams);
		wrapper.addView(pagerController, footerParams);
		
		setContentView(wrapper, params);
		pager.setOnPageChangeListener(pageChangeListener);
		// The loader gets the pager's progress bar and empty text, plus a retry callback bound to
		// this activity.
		loader = new LoadStatusHandler(progressBar, statusText,
				new ContinentRetryCallback(ContinentSceneActivity.this));
		Runnable load = new ContinentLoadTask(ContinentSceneActivity.this);
		// Loading runs off the main thread; the layout is already set, so the progress bar is on
		// screen while it runs.
		new Thread(load).start();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The adapter exists only after populatePages has run, hence the null check.
		if (adapter != null)
			adapter.releaseAll();
		pager.removeAllViews();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Pages are rebuilt only if a load already filled pois; currentPage restores the page last
		// chosen with the seek bar.
		if (pois != null && pois.size() > 0) {
			populatePages(currentPage);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar,
	 * int, boolean)
	 */
	
	@Override
	public void onProgressChanged(SeekBar seekbar, int position,
			boolean fromUser) {
		// Follows the thumb while it is dragged, and also fires for setProgress calls made by
		// setSeekPosition.
		if (pager != null) {
			currentPage = position;
			pager.setCurrentItem(currentPage);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	
	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
	
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	
	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
	
	}
	
	/**
	 * Sets the seek position.
	 *
	 * @param newPosition the new seek position
	 */
	
	public void setSeekPosition(int newPosition) {
		// Seek positions are zero-based page indices, so three pages span 0 to 2.
		seekBar.setMax(pageCount - 1);
		seekBar.setProgress(newPosition);
	}
	
	/**
	 * Populate pages.
	 * 
	 * @param pageToLoad
	 *            the page to load
	 */
	
	final void populatePages(int pageToLoad) {
		int pageStart = 0;
		int fullPageEnd = 0;
		int pageEnd = 0;
		
		headerView.setTitle(cell.name);
		pages.clear();
		// Integer division truncates, so the remainder check adds the partial last page: 13 marks
		// give 13 / 6 = 2, remainder 1, so 3 pages; no marks give 0 pages.
		pageCount = (int) Math.ceil(pois.size() / pageSize);
		if (pois.size() % pageSize != 0) {
			pageCount++;
		}
		for (int i = 0; i < pageCount; i++) {
			pages.add(new ArrayList<PoiMark>());
			pageStart = i * pageSize;
			fullPageEnd = pageSize * (i + 1);
			// The last page is cut at pois.size(): with 13 marks, page 2 holds index 12 only.
			pageEnd = fullPageEnd > pois.size() ? pois.size() : fullPageEnd;
			for (int j = pageStart; j < pageEnd; j++) {
				pages.get(i).add(pois.get(j));
			}
			
		}

		// A new adapter is built on each call, since onStop releases the previous one.
		adapter = new PoiMarkPagerAdapter(pages, this);
		adapter.setPageListener(new ContinentPoiListener(this));
		pager.setAdapter(adapter);
		
		// Fewer pages than Config.listSpacing use the star row; otherwise the seek bar is shown
		// and set to page 0.
		if (pageCount < Config.listSpacing) {
			shortListView.setVisibility(View.VISIBLE);
			pagerController.fillStars(pageCount, 0);
		}
		else {
			pagerContainer.setVisibility(View.VISIBLE);
			setSeekPosition(0);
		}
		
		// The footer was set to position 0 above; the pager itself moves to pageToLoad.
		pager.setCurrentItem(pageToLoad);
	}

}
