/*
 * Shows the cells of one country in a pager; the country comes from intent extras, overridden by a
 * PoiLink and then a PoiMark when present. onCreate builds the same header, pager and footer stack
 * as the other list screens, sets the title and starts CountryLoadTask on a new thread with a
 * status handler. populatePages splits cells into pages; when the first cell has type 1 it is kept
 * out of the pages and the first page holds only minCount - 1 cells. The seek bar moves the pager
 * only when released, storing seekProgress, which onRestart uses to rebuild the pages after onStop
 * released them.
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

import com.cx.adapter.ContinentGridPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cells of a country page by page.
 */

@SuppressLint({ "HandlerLeak", "NewApi" })
public class CountryActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	
	/** The country id. */
	long countryId;
	// Title shown in the header; may be replaced from poiLink or poiMark.
	private String countryName;

	// Number of pages computed by populatePages; also sets the seek bar range.
	int pageCount;
	/** The pager. */
	ViewPager pager;
	
	// Page chosen by the last seek bar release; onRestart reopens this page.
	int seekProgress;
	
	/** The pager controller. */
	StarRatingView pagerController;
	
	/** The loader. */
	LoadStatusHandler loader;
	
	/** The cells. */
	List<Cell> cells;
	
	/** The poi. */
	private PoiMark poiMark;
	
	// Optional link from the extras; its id and name replace the bundle values.
	private PoiLink poiLink;
	
	/** The status label. */
	private TextView statusText;
	
	/** The progress bar in case the app is loading. */
	private ProgressBar progressBar;
	
	/** The seek bar. */
	private SeekBar seekBar;
	
	/** The short list view. */
	private LinearLayout shortListView;
	
	/** The pager container. */
	private LinearLayout pagerContainer;
	
	/** The header widget. */
	private TitleBarWithText headerWidget;
	
	/** The star list. */
	private LinearLayout starList;
	
	/** The seek container. */
	private SliderView seekContainer;
	
	/** The page size. */
	private static int pageSize = 6;
	
	/** The pages. */
	List<ArrayList<Cell>> pages = new ArrayList<ArrayList<Cell>>();
	
	/** The adapter. */
	private ContinentGridPagerAdapter adapter;
	
	/** The selected index. */
	int selectedIndex = 0;

	/** The page change listener. */
	@SuppressWarnings("rawtypes")
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new CountryPageChangeListener(
			CountryActivity.this);

	// Clicks delivered to the activity itself have no effect.
	@Override
	public void onClick(View v) {
	}

	/** The min count. */
	 
	private int minCount = 5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		poiMark = (PoiMark) bundle.getSerializable("poi");
		poiLink = (PoiLink) bundle.getSerializable("poiLink");
		// Bundle.getLong yields 0 when the key is absent, so countryId stays 0 unless an extra or
		// the overrides below set it.
		countryId = bundle.getLong("countryId");
		countryName = bundle.getString("countryName");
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
					.setRatingListener(new CountryPageListener(CountryActivity.this));
			shortListView = starList;
			shortListView.setVisibility(View.GONE);
			seekContainer = pagerController.getStarBar();
			seekBar = seekContainer.getSlider();
			seekBar.setOnSeekBarChangeListener(this);
			pagerContainer = seekContainer;
			pagerContainer.setVisibility(View.GONE);
		}

		headerWidget = new TitleBarWithText(
				getApplicationContext(), screenWidth, this);
		headerWidget.hideRightItems();
		wrapper.addView(headerWidget, titleParams);
		wrapper.addView(imagePager, pagerParams);
		wrapper.addView(pagerController, footerParams);

		setContentView(wrapper, params);
		pager.setOnPageChangeListener(pageChangeListener);

		// poiLink and then poiMark override id and name, so when both are present poiMark wins
		// because it is applied last. The Chinese name is preferred unless null or empty;
		// otherwise the English name is used.
		if (poiLink != null) {
			countryId = poiLink.id;
			if (poiLink.nameChs != null && !poiLink.nameChs.equals("")) {
				countryName = poiLink.nameChs;
			} else {
				countryName = poiLink.nameEng;
			}
		}
		if (poiMark != null) {
			countryId = poiMark.id;
			if (poiMark.nameChs != null && !poiMark.nameChs.equals("")) {
				countryName = poiMark.nameChs;
			} else {
				countryName = poiMark.nameEng;
			}
		}
		// The title is set before loading starts, so it shows while the spinner runs.
		headerWidget.setTitle(countryName);
		loader = new LoadStatusHandler(progressBar, statusText,
				new CountryRefreshListener(CountryActivity.this));

		Runnable load = new CountryLoadTask(CountryActivity.this);
		// Loading runs off the main thread with the layout already on screen.
		new Thread(load).start();
	}
	
	final void populatePages(int pageToLoad) {

		int pageStart = 0;
		int fullPageEnd = 0;
		int pageEnd = 0;
		pages.clear();

		int cellCount = cells.size();

		if (cells != null && cellCount > 0) {
			// The first cell is the header; the first page holds fewer cells
			if (cells.get(0).type == 1) {
				if (cellCount >= minCount) {
					// After the header and the first page's minCount - 1 cells, the rest come six
					// per page: 12 cells give (12 - 5) / 6 + 1 = 2, and remainder 1 adds a third
					// page. Exactly 5 cells give one page.
					pageCount = (int) Math.ceil((cellCount - minCount) / pageSize) + 1;
					if ((cellCount - minCount) % pageSize != 0) {
						pageCount++;
					}
				} else {
					// Below minCount cells, every cell except the header fits on one page.
					pageCount = 1;
				}
				for (int i = 0; i < pageCount; i++) {
					pages.add(new ArrayList<Cell>());
					if (i != 0) {
						// Later pages are shifted back by one for the header cell: page 1 covers
						// indices 5 to 10 and page 2 indices 11 to 16, cut at cells.size().
						pageStart = i * pageSize - 1;
						fullPageEnd = pageSize * (i + 1) - 1;
						pageEnd = fullPageEnd > cells.size() ? cells.size() : fullPageEnd;
						for (int j = pageStart; j < pageEnd; j++) {
							pages.get(i).add(cells.get(j));
						}

					} else {
						// A single page takes every cell after the header; otherwise page 0 holds
						// indices 1 to minCount - 1, that is 1 to 4.
						if (pageCount == 1) {
							for (int k = 1; k < cells.size(); k++) {
								pages.get(i).add(cells.get(k));
							}
						} else {
							for (int k = 1; k < minCount; k++) {
								pages.get(i).add(cells.get(k));
							}
						}
					}
				}
			} else {
				// Without a header cell, cells are split six per page including cell 0: 13 cells
				// give 2 full pages plus one page holding index 12.
				pageCount = (int) Math.ceil(cellCount / pageSize);
				if (cells.size() % pageSize != 0) {
					pageCount++;
				}
				for (int i = 0; i < pageCount; i++) {
					pages.add(new ArrayList<Cell>());
					pageStart = i * pageSize;
					fullPageEnd = pageSize * (i + 1);
					pageEnd = fullPageEnd > cells.size() ? cells.size() : fullPageEnd;
					for (int j = pageStart; j < pageEnd; j++) {
						pages.get(i).add(cells.get(j));
					}

				}
			}
		}
		// Old page views are cleared before the new adapter is attached.
		pager.removeAllViews();
		// The first cell is passed to the adapter separately in both branches, alongside the
		// pages.
		adapter = new ContinentGridPagerAdapter(pages, this, cells.get(0));
		adapter.setPageListener(new CountryCellClickListener(CountryActivity.this));
		adapter.setCompletionListener(new CountryOverviewListener(CountryActivity.this));
		pager.setAdapter(adapter);

		// Fewer pages than Config.listSpacing use the star row; otherwise the seek bar is shown
		// and set to 0.
		if (pageCount < Config.listSpacing) {
			shortListView.setVisibility(View.VISIBLE);
			pagerController.fillStars(pageCount, 0);
		} else {
			pagerContainer.setVisibility(View.VISIBLE);
			setSeekPosition(0);
		}

		// The footer was set to position 0 above; the pager itself moves to pageToLoad.
		pager.setCurrentItem(pageToLoad);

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
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds only when cells were loaded, reopening the page from the last seek bar release.
		if (cells != null && cells.size() > 0) {
			populatePages(seekProgress);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar,
	 * int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekbar, int position,
			boolean fromUser) {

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
		// Only the release moves the pager; onProgressChanged is empty, so dragging does not
		// scroll.
		seekProgress = seekbar.getProgress();
		if (pager != null) {
			pager.setCurrentItem(seekProgress);
		}
	}
	
	/**
	 * Sets the seek position.
	 * 
	 * @param newPosition
	 *            the new seek position
	 */

	public void setSeekPosition(int newPosition) {
		// Seek positions are zero-based page indices, so the maximum is pageCount - 1.
		seekBar.setMax(pageCount - 1);
		seekBar.setProgress(newPosition);
	}

}
