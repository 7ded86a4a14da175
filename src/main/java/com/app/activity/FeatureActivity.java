/*
 * Home screen that shows world features one per pager page, with a home button in the title bar
 * and a back key that ends the process. onCreate registers the activity with AppManager, stacks
 * header, pager and footer rows sized from rowHeight, creates the loader, type repository and
 * cache helper, then starts FeatureLoadTask on a new thread. populatePages builds the adapter from
 * features and sizes the footer by featureCount, using the star row below Config.listSpacing and
 * the seek bar otherwise. seekProgress, set when the seek bar is released, is the page onRestart
 * reopens after onStop released the adapter.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.WorldFeaturePagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppManager;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.WorldFeature;

import java.util.List;

/**
 * The Class FeatureActivity.
 *
 */
@SuppressLint( { "NewApi", "HandlerLeak" })
public class FeatureActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	
	/** The row height. */
	private int rowHeight = 88;
	
	/** The seek progress. */
	int seekProgress; 
	
	/** The current page. */
	int currentPage = 0;

	String TAG = "FeatureActivity";
	
	/** The pager. */
	ViewPager pager;
	
	/** The pager controller. */
	StarRatingView pagerController;

	/** The adapter. */
	private WorldFeaturePagerAdapter adapter;
	
	/** The features. */
	List<WorldFeature> features;
	
	/** The loader. */
	LoadStatusHandler loader;
	
	/** The status text. */
	private TextView statusText;
	
	/** The progress bar. */
	private ProgressBar progressBar;
	
	/** The seek bar. */
	private SeekBar seekBar;/** The star list. */
	private LinearLayout starList;

	/** The short list view. */
	private LinearLayout shortListView;
	
	/** The pager container. */
	private LinearLayout pagerContainer;
	
	/** The header widget. */
	private TitleBarWithText headerWidget;
	
	/** The seek container. */
	private SliderView seekContainer;

	/** The page change listener. */
	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new FeaturePageChangeListener(FeatureActivity.this);
	
	/** The local poi type store. */
	android.support.v4.a.AppHelper typeRepository;
	
	/** The cache helper. */
	org.c.a.DesktopInfoStore cacheHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppManager.getInstance();
		// Registers this activity so the back key's AppManager.finishAll closes it along with the
		// others.
		AppManager.addActivity(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);

		LinearLayout wrapper = new LinearLayout(this);
		wrapper.setOrientation(LinearLayout.VERTICAL);

		int headerWidth = AppUtils.getScreenWidth(this);
		// rowHeight (88) is scaled for the header and footer, and the same scaled value is passed
		// to computeUsableHeight for the pager.
		int headerHeight = AppUtils.scaleByDensity(rowHeight,
				AppUtils.getScreenWidth(this));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				headerWidth, headerHeight);

		int pagerWidth = AppUtils.getScreenWidth(this);
		int pagerHeight = AppUtils.computeUsableHeight(AppUtils
				.getScreenHeight(this), AppUtils.scaleByDensity(rowHeight,
				AppUtils.getScreenWidth(this)), this);
		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(
				pagerWidth, pagerHeight);

		int footerWidth = AppUtils.getScreenWidth(this);
		int footerHeight = AppUtils.scaleByDensity(rowHeight,
				AppUtils.getScreenWidth(this));
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
				footerWidth, footerHeight);
		
		ImagePager imagePager = new ImagePager(this, this, screenWidth);
		pager = imagePager.getPager();
		statusText = imagePager.getEmptyText();
		progressBar = imagePager.getLoadingBar();

		pagerController = new StarRatingView(this,screenWidth);
		
		imagePager.setGravity(Gravity.CENTER);
		{
			starList = pagerController.getStarList();
			starList.setGravity(Gravity.CENTER);
			pagerController.setRatingListener(new FeatureSecondaryPageListener(FeatureActivity.this));
			shortListView = starList;
			shortListView.setVisibility(View.GONE);

			seekContainer = pagerController.getStarBar();
			seekBar = seekContainer.getSlider();
			seekBar.setOnSeekBarChangeListener(this);
			pagerContainer = seekContainer; 
			pagerContainer.setVisibility(View.GONE);
		}
	
		headerWidget = new TitleBarWithText(getApplicationContext(), screenWidth,
				this);
		// Left items are hidden and the right slot shows a home icon whose click goes to
		// FeatureWorldClickListener.
		headerWidget.hideLeftItems();
		headerWidget.setRightIcon(R.drawable.ic_home);
		headerWidget.getRightButton().setOnClickListener(new FeatureWorldClickListener(FeatureActivity.this));
		
		wrapper.addView(headerWidget, titleParams);
		wrapper.addView(imagePager, pagerParams);
		wrapper.addView(pagerController, footerParams);

		setContentView(wrapper, params);
		pager.setOnPageChangeListener(pageChangeListener);
		
		
		 loader = new LoadStatusHandler(progressBar, statusText,
				 new FeatureRefreshListener(FeatureActivity.this));
		 
		 // Both stores are created before the load thread starts, so they are already assigned if
		 // the load task reads them.
		 typeRepository = new android.support.v4.a.AppHelper(getApplicationContext());
		 cacheHelper = new org.c.a.DesktopInfoStore(getApplicationContext());
		 
		 Runnable load = new FeatureLoadTask(FeatureActivity.this);
		 new Thread(load).start();	
	}

	/* Back key closes all activities and exits the process */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes every registered activity, calls restartPackage and exits; an exception in
		// these steps is swallowed and System.exit(0) runs anyway.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppManager.getInstance();
			try {
				AppManager.finishAll();
				ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				activityManager.restartPackage(getPackageName());
				System.exit(0);
			} catch (Exception ex) {
			}
			System.exit(0);
			return true;
		}
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		// The adapter is released and pager views cleared before super.onStop; the adapter is null
		// until populatePages runs.
		if (adapter != null)
			adapter.releaseAll();
		pager.removeAllViews();
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// features stays null until a load delivers it, so nothing is rebuilt before then.
		if (features != null && features.size() > 0) {
			populatePages(seekProgress);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar,
	 * int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	
	}
	
	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the release moves the pager and records the page for onRestart; dragging alone does
		// not scroll.
		seekProgress = seekBar.getProgress();
		if (pager != null)
			pager.setCurrentItem(seekProgress);
	}

	/**
	 * Sets the seek position.
	 * 
	 * @param newPosition
	 *            the new seek position
	 */
	public void setSeekPosition(int newPosition) {
		// Each feature is its own page, so the seek range is 0 to featureCount - 1.
		seekBar.setMax(featureCount - 1);
		seekBar.setProgress(newPosition);
	}
	
	/** The feature count. */
	int featureCount;
	
	/**
	 * Populate pages.
	 * 
	 * @param pageToLoad
	 *            the page to load
	 */
	final void populatePages(int pageToLoad) {
		
		// One page per feature, so featureCount serves as the page count.
		featureCount = features.size();
		
		adapter = new WorldFeaturePagerAdapter(features,this);
		adapter.setIndexListener(new FeatureItemClickListener(FeatureActivity.this));
		
		pager.setAdapter(adapter);
		
		// Unlike the cell screens, the stars and seek bar start at pageToLoad, so after onRestart
		// the footer matches the restored page.
		if (featureCount < Config.listSpacing) { 
			shortListView.setVisibility(View.VISIBLE);
			pagerController.fillStars(featureCount, pageToLoad);
		}
		else {
			pagerContainer.setVisibility(View.VISIBLE);
			setSeekPosition(pageToLoad);
		}
		
		pager.setCurrentItem(pageToLoad);

	}
	
}
