/*
 * Shows point-of-interest details as swipeable pages, with one page per paper of each POI and a
 * single page for a POI without papers. onCreate reads ids and coordinates from the intent extras
 * and stacks a title bar, an image pager and an indicator vertically. It then starts a
 * PoiDetailLoadTask on a background thread. showPois expects pois to be filled; it flattens them
 * into the entries map and binds that map to a new pager adapter. Seek bar releases store
 * currentIndex, which onRestart uses to rebuild the pages after onStop has released them.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.LocationPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.PoiBundle;
import com.brimeto.image.StringCallback;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;

import java.util.HashMap;
import java.util.List;

@SuppressLint({"UseSparseArrays", "HandlerLeak"})
public class PoiDetailActivity extends BaseActivity implements StringCallback, SeekBar.OnSeekBarChangeListener {
	// Marks the first bundle added after each reset; firstPoi is set and cleared together with it.
	private boolean firstEntry = true;
	private boolean firstPoi = true;

	ViewPager pager;
	private TitleBarWithText titleBar;
	LoadStatusHandler loader;
	private LocationPagerAdapter pageAdapter;
	// Keys are consecutive page positions from 0 to entryCount - 1, because addEntry stores at
	// entryCount and then increments it.
	HashMap<Integer, PoiBundle> entries = new HashMap<Integer, PoiBundle>();
	private SliderView seekPanel;
	StarRatingView pageIndicator;

	private int rowIndex = 0;

	private List<Paper> papers;
	private SeekBar seekBar;
	private LinearLayout starList;
	private LinearLayout sliderPanel;
	private LinearLayout starListPanel;
	List<PoiDistSubtype> distSubtypes;
	private ProgressBar progressBar;
	private TextView statusText;
	List<Poi> pois;
	private int entryCount;
	int poiCount;
	int currentIndex;

	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new PoiDetailPageChangeListener(this);
	SubtypeHolder subtypeHolder;
	long poiLinkId;
	long contentId;
	double latitude;
	double longitude;

	// Only the first call after showPois resets the flags gets them as true, so a POI with three
	// papers yields bundles flagged and pinned true, false, false.
	private void addEntry(PoiDetail detail, PoiLink link, Paper paper) {
		PoiBundle bundle = new PoiBundle();
		bundle.detail = detail;
		bundle.link = link;
		bundle.paper = paper;
		bundle.flagged = firstPoi;
		bundle.pinned = firstEntry;
		this.entries.put(this.entryCount, bundle);

		this.entryCount++;

		if (firstPoi) {
			firstPoi = false;
		}

		if (firstEntry) {
			firstEntry = false;
		}
	}

	// The counter and map are cleared first so keys restart at 0. Example: a POI with two papers
	// followed by one with none gives keys 0 and 1 for the first, and key 2 with a null paper for
	// the second.
	final void showPois(int index) {
		this.entryCount = 0;
		this.entries.clear();
		this.poiCount = this.pois.size();

		for (int i = 0; i < this.poiCount; i++) {
			// Resetting both flags per POI makes the first page of every POI, not just of the
			// whole list, the flagged one.
			this.firstEntry = true;
			this.firstPoi = true;

			Poi poi = this.pois.get(i);
			PoiDetail detail = poi.detail;
			PoiLink link = poi.link;
			this.papers = poi.papers;

			int size = this.papers.size();
			// A POI without papers still gets one page, so every POI stays reachable in the pager.
			if (size == 0) {
				this.addEntry(detail, link, null);
			}
			for (int j = 0; j < size; j++) {
				this.addEntry(detail, link, this.papers.get(j));
			}
		}

		// A new adapter is built on each call so that it wraps the rebuilt map.
		pageAdapter = new LocationPagerAdapter(entries, this, this);
		pageAdapter.setLinkListener(new PoiDetailLinkListener(this));
		pageAdapter.setImageListener(new PoiImageClickListener(this));
		this.pager.setAdapter(pageAdapter);

		// The choice depends on the POI count, while the stars and the seek range are sized by
		// entries.size(), the page count.
		if (poiCount < Config.listSpacing) {
			this.starList.setVisibility(View.VISIBLE);
			this.pageIndicator.fillStars(this.entries.size(), index);
		} else {
			this.sliderPanel.setVisibility(View.VISIBLE);
			this.setSeekProgress(index);
		}
		// index is a page position in entries, not a POI index.
		this.pager.setCurrentItem(index);
	}

	static int getShownCount(PoiDetailActivity activity) {
		return activity.rowIndex;
	}

	// The bar runs over the pages, from 0 to entries.size() - 1, so 6 entries give a maximum of 5.
	public final void setSeekProgress(int progress) {
		seekBar.setMax(this.entries.size() - 1);
		seekBar.setProgress(progress);
	}

	@Override
	public final void onStringLoaded(String text) {
		// Puts the loaded text in the title bar.
		this.titleBar.setTitle(text);
	}

	@Override
	protected void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// Extras that are absent fall back to 0 or 0.0.
		this.poiLinkId = bundle.getLong("poiLinkId", 0L);
		this.contentId = bundle.getLong("contentId", 0L);
		this.subtypeHolder = (SubtypeHolder) bundle.getSerializable("sub");
		this.latitude = bundle.getDouble("lat", 0.0);
		this.longitude = bundle.getDouble("lon", 0.0);

		com.cx.mapfilter.ImagePager imageSlider;
		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The title bar and the indicator are both 88 units scaled by screen width. The pager gets
		// the height that computeUsableHeight derives from the screen height and that bar height.
		LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));

		LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this),
						AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this));

		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));

		imageSlider = new ImagePager(this, this, screenWidth);

		this.pager = imageSlider.getPager();
		this.statusText = imageSlider.getEmptyText();
		this.progressBar = imageSlider.getLoadingBar();

		imageSlider.setGravity(Gravity.CENTER);

		this.pageIndicator = new StarRatingView(this, screenWidth);
		starListPanel = pageIndicator.getStarList();
		starListPanel.setGravity(Gravity.CENTER);
		pageIndicator.setRatingListener(new PoiDetailPageListener(this));
		this.starList = starListPanel;

		// Both indicator forms start hidden; showPois reveals the one that matches the POI count.
		this.starList.setVisibility(View.GONE);

		this.seekPanel = pageIndicator.getStarBar();
		this.seekBar = this.seekPanel.getSlider();
		seekBar.setOnSeekBarChangeListener(this);
		this.sliderPanel = this.seekPanel;
		this.sliderPanel.setVisibility(View.GONE);

		this.titleBar = new TitleBarWithText(this.getApplicationContext(), screenWidth, this);
		this.titleBar.getRightButton().setOnClickListener(
				new PoiDetailMapClickListener(this));
		this.titleBar.setRightIcon(R.drawable.nav_right_map_icon);

		rootLayout.addView(this.titleBar, titleBarParams);

		rootLayout.addView(imageSlider, pagerParams);

		rootLayout.addView(this.pageIndicator, indicatorParams);

		this.setContentView(rootLayout, rootParams);

		this.pager.setOnPageChangeListener(this.pageListener);

		// The loader is set before the load thread starts. Loading runs off the UI thread, so
		// onCreate returns without waiting for it.
		PoiDetailReadyCallback retry = new PoiDetailReadyCallback(this);
		this.loader = new LoadStatusHandler(this.progressBar, this.statusText, retry);
		PoiDetailLoadTask task = new PoiDetailLoadTask(this);
		Thread thread = new Thread(task);
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Rebuilds only when data had been loaded, because onStop removed the pager's views.
		if (this.pois != null && this.pois.size() > 0) {
			this.showPois(this.currentIndex);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onStop() {
		super.onStop();

		// The adapter is null until showPois has run once.
		if (pageAdapter != null) {
			this.pageAdapter.releaseAll();
		}

		this.pager.removeAllViews();
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// The progress is a page position, because setSeekProgress sets the bar's range to the
		// page range.
		this.currentIndex = bar.getProgress();

		if (this.pager != null) {
			this.pager.setCurrentItem(this.currentIndex);
		}
	}
}
