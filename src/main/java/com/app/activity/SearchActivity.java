/*
 * Search screen that lists POI marks in pages of six. Above them sit a toolbar, category and
 * subtype lists, and a filter panel for rating, price and distance. onCreate reads a cell,
 * coordinates, subtypes and a place name from the extras. With a place name it preselects the
 * matching type and searches at once; otherwise it starts a LocationFinder, and onLocationFound
 * runs the search. search builds a Filter from the current fields and starts SearchQueryThread,
 * and showResults splits marks into pages and binds them to the pager. The filter setters only
 * store strings, which the next buildFilter picks up.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.adapter.FilteredPoiPagerAdapter;
import com.cx.adapter.PoiTypeAdapter;
import com.cx.adapter.SubtypeListAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.DistanceView;
import com.cx.mapfilter.FilterToolbarView;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.PriceFilterView;
import com.cx.mapfilter.ReviewSectionView;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.LocationFinder;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
@TargetApi(android.os.Build.VERSION_CODES.FROYO)
public class SearchActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Number of marks per page in showResults.
	 */
	private static int itemsPerPage = 6;

	ViewPager pager;
	StarRatingView pageIndicator;
	PoiType type;
	private TextView statusText;
	ProgressBar progressBar;
	List<PoiType> poiTypes;
	List<PoiMark> marks;
	/**
	 * One list of marks per page, rebuilt from marks on each showResults call.
	 */
	List<ArrayList<PoiMark>> pageLists = new ArrayList<ArrayList<PoiMark>>();
	private SeekBar seekBar;
	private LinearLayout seekPanel;
	private LinearLayout fillPanel;
	LocationFinder locationFinder;
	@SuppressLint("HandlerLeak")
	LoadStatusHandler loader;
	boolean firstLoad = true;
	Filter filter;
	boolean moved = true;
	/**
	 * Stays 0 until a fix within Config.searchRadius is accepted. buildFilter sends a
	 * location only when this is nonzero.
	 */
	double movedDistance;
	/**
	 * Filter strings sent by buildFilter; setPriceLevel, setRating and setDistance map slider
	 * positions to them.
	 */
	String priceLevel = "all";
	String rating = "all";
	PoiDistSubtype distSubtype;
	/**
	 * Stays "100000" until setDistance receives a position from 0 to 4.
	 */
	String distance = "100000";
	int lastPosition = 0;
	private ReviewSectionView reviewView;
	PriceFilterView priceFilter;
	private DistanceView distanceView;
	LinearLayout filterContainer;
	private FilteredPoiPagerAdapter pageAdapter;
	private SliderView sliderView;
	PoiTypeAdapter typeAdapter;
	String filterType;
	private android.support.v4.a.AppHelper typeRepository;
	int typeIndex = 0;
	/**
	 * -1 unless a place name is given, in which case onCreate sets it to 0.
	 */
	int subtypeIndex = -1;
	int pendingTypeIndex = 0;
	private String placeName;
	private Cell cell;
	LocationCoordinate2D location;
	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new SearchPageChangeListener(
			this);
	SubtypeListAdapter listAdapter;
	private AdapterView.OnItemClickListener categoryClickListener = new SearchCategoryItemClickListener(
			this);
	private AdapterView.OnItemClickListener subtypeClickListener = new SearchSubtypeItemClickListener(
			this);
	ListView categoryListView;
	ListView subtypeListView;
	List<PoiDistSubtype> subtypeItems = new ArrayList<PoiDistSubtype>();
	FilterToolbarView toolbar;
	int pageCount;
	int pageIndex;
	List<PoiDistSubtype> distSubtypes;
	double latitude;
	double longitude;
	SubtypeHolder subtypeHolder;
	long contentId;
	TextView dimView;

	private LinearLayout starListPanel;

	public SearchActivity() {
		new SearchPoiItemClickListener(this);
	}

	/**
	 * A null fix is written as 0.0, 0.0 before the distance check, so it is measured like any
	 * other fix.
	 */
	void onLocationFound(Location found) {
		if (found != null) {
			this.location.latitude = found.getLatitude();
			this.location.longitude = found.getLongitude();
		} else {
			this.location.latitude = 0.0;
			this.location.longitude = 0.0;
		}
		if (this.location != null) {
			this.movedDistance = Math.abs(android.support.v4.a.AppHelper.distance(this.location.latitude,
					this.location.longitude, this.latitude, this.longitude));
			// only a fix close enough to the given point replaces it
			if (this.movedDistance < Config.searchRadius) {
				this.latitude = this.location.latitude;
				this.longitude = this.location.longitude;
			} else {
				this.movedDistance = 0.0;
				// The intent coordinates are cleared as well, so a fix outside the radius drops
				// both points.
				this.latitude = 0.0;
				this.longitude = 0.0;
			}
		}
		// The search runs whether or not the fix was accepted.
		this.search();
	}

	final void search() {
		// marks is replaced with an empty list before the query starts.
		marks = new ArrayList<PoiMark>();
		// buildFilter calls equals on filterType, so it needs a non-null value here.
		if (this.filterType == null) {
			this.filterType = "all";
		}
		// buildFilter must run before the thread starts, because the thread receives the filter
		// field.
		this.buildFilter();
		this.showLoading();
		new SearchQueryThread(this, filter, contentId).start();
	}

	final void showResults(int index) {
		// Undoes the toolbar hiding done by showLoading.
		this.toolbar.getAllLabelPanel().setVisibility(View.VISIBLE);
		this.toolbar.getFilterPanel().setVisibility(View.VISIBLE);
		this.toolbar.getSeparatorOne().setVisibility(View.VISIBLE);
		this.toolbar.getSeparatorTwo().setVisibility(View.VISIBLE);

		pageLists.clear();
		this.pageIndex = index;
		// Integer division gives the full pages and the remainder check adds one for a partial
		// page. Example: 14 marks give 14 / 6 = 2, and the remainder 2 makes 3 pages. No marks
		// give 0 pages.
		this.pageCount = (int) Math
				.ceil(marks.size() / SearchActivity.itemsPerPage);
		if ((marks.size() % SearchActivity.itemsPerPage) != 0) {
			this.pageCount++;
		}
		int i, j;

		for (i = 0; i < this.pageCount; i++) {
			pageLists.add(new ArrayList<PoiMark>());

			// Page i takes marks i*6 through i*6+5, cut at the end of marks, so 14 marks split as
			// 0-5, 6-11 and 12-13.
			for (j = i * SearchActivity.itemsPerPage; (j < SearchActivity.itemsPerPage
					* (i + 1)) && (j < marks.size()); j++) {
				pageLists.get(i).add(marks.get(j));
			}
		}

		if (this.pager != null) {
			// Old page views are removed before a new adapter is bound to the rebuilt page lists.
			this.pager.removeAllViews();
			this.pageAdapter = new FilteredPoiPagerAdapter(pageLists, this,
					filter);
			this.pageAdapter.setPageListener(new SearchPoiClickListener(this));
			this.pager.setAdapter(this.pageAdapter);
		}
		// Each branch hides the other indicator, so only one shows after any call.
		if (this.pageCount < Config.listSpacing) {
			this.seekPanel.setVisibility(View.GONE);
			this.fillPanel.setVisibility(View.VISIBLE);
			this.pageIndicator.fillStars(this.pageCount, index);
		} else {
			this.fillPanel.setVisibility(View.GONE);
			this.seekPanel.setVisibility(View.VISIBLE);
			this.setSeekProgress(index);
		}
		if (this.pager != null) {
			this.pager.setCurrentItem(index);
		}
	}

	/**
	 * Builds a new Filter from the fields on each call. Price level stays "all" unless filterType
	 * is "Food", and subtype stays "all" unless distSubtype is set. Zoom level and category are
	 * always 0.
	 */
	final void buildFilter() {
		LocationCoordinate2D coord = new LocationCoordinate2D();
		coord.latitude = latitude;
		coord.longitude = longitude;
		com.brimeto.online.shared.Location loc = new com.brimeto.online.shared.Location();
		// This location is attached below only when movedDistance is nonzero.
		loc.coordinate = coord;

		this.filter = new Filter();
		this.filter.distance = distance;
		this.filter.priceLevel = "all";
		this.filter.subtype = "all";
		this.filter.rating = rating;
		this.filter.zoomLevel = 0F;
		this.filter.belongCategory = 0L;
		this.filter.type = this.filterType;
		if (movedDistance != 0) {
			this.filter.location = loc;
		}
		if (distSubtype != null) {
			this.filter.subtype = distSubtype.xyzName;
		}
		if (this.filterType.equals("Food")) {
			this.filter.priceLevel = priceLevel;
		}
	}

	/**
	 * Shows the spinner and hides the toolbar panels until showResults makes them visible again.
	 */
	final void showLoading() {
		this.progressBar.setVisibility(View.VISIBLE);

		this.toolbar.getAllLabelPanel().setVisibility(View.GONE);
		this.toolbar.getFilterPanel().setVisibility(View.GONE);
		this.toolbar.getSeparatorOne().setVisibility(View.GONE);
		this.toolbar.getSeparatorTwo().setVisibility(View.GONE);
	}

	/**
	 * Positions 0 to 3 become "1" to "4" and 4 becomes "all"; any other position leaves the value
	 * as it was.
	 */
	void setPriceLevel(int position) {
		switch (position) {
			case 0:
				this.priceLevel = "1";
				break;
			case 1:
				this.priceLevel = "2";
				break;
			case 2:
				this.priceLevel = "3";
				break;
			case 3:
				this.priceLevel = "4";
				break;
			case 4:
				this.priceLevel = "all";
				break;
			default:
				break;
		}
	}

	/**
	 * Positions 0 to 3 become "500", "1000", "2000" and "5000", and 4 becomes "all"; any other
	 * position leaves the value as it was.
	 */
	void setDistance(int position) {
		Log.e("tag", "progress - ->" + position);
		switch (position) {
			case 0:
				this.distance = "500";
				break;
			case 1:
				this.distance = "1000";
				break;
			case 2:
				this.distance = "2000";
				break;
			case 3:
				this.distance = "5000";
				break;
			case 4:
				this.distance = "all";
				break;
			default:
				break;
		}
	}

	/**
	 * Ratings run downward: position 0 is "5", 3 is "2" and 4 is "all"; other positions change
	 * nothing.
	 */
	void setRating(int position) {
		switch (position) {
			case 0:
				this.rating = "5";
				break;
			case 1:
				this.rating = "4";
				break;
			case 2:
				this.rating = "3";
				break;
			case 3:
				this.rating = "2";
				break;
			case 4:
				this.rating = "all";
				break;
			default:
				break;
		}
	}

	protected final void resetFirstLoad() {
		this.firstLoad = true;
	}

	/**
	 * The bar spans page indexes, so 3 pages give a maximum of 2.
	 */
	public final void setSeekProgress(int progress) {
		seekBar.setMax(this.pageCount - 1);
		seekBar.setProgress(progress);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);

		int typeCount;
		int width;
		int height;
		LinearLayout.LayoutParams rootParams;
		RelativeLayout rootLayout;
		RelativeLayout.LayoutParams toolbarParams;
		RelativeLayout.LayoutParams pagerParams;
		RelativeLayout.LayoutParams indicatorParams;
		com.cx.mapfilter.ImagePager imageSlider;
		RelativeLayout.LayoutParams subtypeListParams;
		RelativeLayout.LayoutParams categoryListParams;
		RelativeLayout.LayoutParams filterContainerParams;
		LinearLayout.LayoutParams reviewContainerParams;
		LinearLayout.LayoutParams priceParams;
		LinearLayout.LayoutParams distanceParams;

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// cell and sub must be present, because cell.filter and getSubtypes are read right below.
		this.cell = (com.brimeto.online.shared.Cell) bundle
				.getSerializable("cell");
		this.contentId = bundle.getLong("contentId");
		this.latitude = bundle.getDouble("lat");
		this.longitude = bundle.getDouble("lon");
		this.subtypeHolder = (SubtypeHolder) bundle.getSerializable("sub");
		this.placeName = bundle.getString("name");
		// Created here so that onLocationFound can write the fix into it.
		this.location = new LocationCoordinate2D();

		this.filterType = this.cell.filter;
		this.distSubtypes = this.subtypeHolder.getSubtypes();
		this.typeRepository = new android.support.v4.a.AppHelper(
				this.getApplicationContext());
		// These types are matched against the place name further down.
		this.poiTypes = this.typeRepository.getPoiTypes();
		this.typeAdapter = new PoiTypeAdapter(this, this.poiTypes,
				this.distSubtype);
		this.listAdapter = new SubtypeListAdapter(this.getApplicationContext(), this.subtypeItems);
		rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		rootLayout = new RelativeLayout(this);

		toolbarParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));
		pagerParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this),
						AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this));
		indicatorParams = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(this),
				AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));

		imageSlider = new ImagePager(this, this,
				screenWidth);

		this.pager = imageSlider.getPager();
		this.statusText = imageSlider.getEmptyText();
		this.progressBar = imageSlider.getLoadingBar();
		this.dimView = imageSlider.getErrorText();
		this.dimView.setOnClickListener(new SearchResetClickListener(this));

		imageSlider.setGravity(Gravity.CENTER);

		this.pageIndicator = new StarRatingView(this.getApplicationContext(), screenWidth);
		// The ids are set before the BELOW rules that use getId. The pager sits under the toolbar
		// (id 2) and the indicator under the image slider (id 1).
		imageSlider.setId(1);
		this.starListPanel = this.pageIndicator.getStarList();
		this.starListPanel.setGravity(Gravity.CENTER);

		this.pageIndicator.setRatingListener(new SearchTabSelectListener(this));

		this.fillPanel = this.starListPanel;
		this.fillPanel.setId(3);
		this.fillPanel.setVisibility(View.GONE);

		this.sliderView = this.pageIndicator.getStarBar();
		this.seekBar = this.sliderView.getSlider();
		seekBar.setOnSeekBarChangeListener(this);
		this.seekPanel = this.sliderView;
		this.fillPanel.setId(3);
		this.seekPanel.setVisibility(View.GONE);

		this.toolbar = new FilterToolbarView(this, screenWidth, this);
		this.toolbar.setId(2);

		this.toolbar.getAllLabelPanel().setVisibility(View.GONE);
		this.toolbar.getFilterPanel().setVisibility(View.GONE);
		this.toolbar.getSeparatorOne().setVisibility(View.GONE);
		this.toolbar.getSeparatorTwo().setVisibility(View.GONE);

		pagerParams.addRule(RelativeLayout.BELOW, this.toolbar.getId());
		indicatorParams.addRule(RelativeLayout.BELOW, imageSlider.getId());

		rootLayout.addView(this.toolbar, toolbarParams);
		rootLayout.addView(imageSlider, pagerParams);
		rootLayout.addView(this.pageIndicator, indicatorParams);

		this.categoryListView = new ListView(this);
		this.categoryListView.setDividerHeight(0);
		// The category list starts 32 units from the left and is 320 wide. The subtype list below
		// starts at 352 = 32 + 320, so it sits right beside it. Both lists have a top margin of 88
		// to clear the toolbar.
		width = AppUtils.scaleByDensity(320, screenWidth);
		categoryListParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		categoryListParams.leftMargin = AppUtils.scaleByDensity(32, screenWidth);
		categoryListParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);

		rootLayout.addView(this.categoryListView, categoryListParams);
		this.categoryListView.setVisibility(View.GONE);

		this.subtypeListView = new ListView(this);
		this.subtypeListView.setDividerHeight(0);
		width = AppUtils.scaleByDensity(320, screenWidth);
		subtypeListParams = new RelativeLayout.LayoutParams(width,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		subtypeListParams.leftMargin = AppUtils.scaleByDensity(352, screenWidth);
		subtypeListParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);

		rootLayout.addView(this.subtypeListView, subtypeListParams);
		this.subtypeListView.setVisibility(View.GONE);

		// The 384-unit panel holds three 128-unit sections: rating, price and distance.
		height = AppUtils.scaleByDensity(384, screenWidth);
		filterContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				height);
		filterContainerParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);

		Context filterContext = this.getApplicationContext();
		LinearLayout filterContent = new LinearLayout(filterContext);
		filterContent.setOrientation(LinearLayout.VERTICAL);

		height = AppUtils.scaleByDensity(128, screenWidth);
		reviewContainerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);

		this.reviewView = new ReviewSectionView(this.getApplicationContext(), screenWidth);
		this.reviewView.setOnClickListener(new SearchRatingPanelClickListener(this));
		this.reviewView.getRatingBar().setScrollListener(
				new SearchRatingSelectListener(this));

		filterContent.addView(this.reviewView, reviewContainerParams);

		height = AppUtils.scaleByDensity(128, screenWidth);
		priceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);

		this.priceFilter = new PriceFilterView(this.getApplicationContext(), screenWidth);
		this.priceFilter.setOnClickListener(new SearchPricePanelClickListener(this));
		this.priceFilter.getScrollBar().setScrollListener(new SearchPriceSelectListener(this));

		filterContent.addView(this.priceFilter, priceParams);

		height = AppUtils.scaleByDensity(128, screenWidth);
		distanceParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);

		this.distanceView = new DistanceView(this.getApplicationContext(), screenWidth);
		this.distanceView.setOnClickListener(new SearchDistancePanelClickListener(this));
		this.distanceView.getDistanceBar().setScrollListener(new SearchDistanceSelectListener(this));

		filterContent.addView(this.distanceView, distanceParams);

		this.filterContainer = filterContent;

		// The panel starts hidden; the toolbar's filter overlay listener toggles it.
		this.filterContainer.setVisibility(View.GONE);

		rootLayout.addView(this.filterContainer, filterContainerParams);

		this.setContentView(rootLayout, rootParams);

		this.pager.setOnPageChangeListener(this.pageListener);

		this.categoryListView.setOnItemClickListener(this.categoryClickListener);
		this.subtypeListView.setOnItemClickListener(this.subtypeClickListener);
		this.toolbar.getAllLabelOverlay().setOnClickListener(
				new SearchListToggleListener(this));
		this.toolbar.getFilterOverlay().setOnClickListener(
				new SearchPanelToggleListener(this));
		this.toolbar.getSortPanel().setOnClickListener(
				new SearchSortPanelClickListener(this));
		this.toolbar.getListPanel().setOnClickListener(
				new SearchListPanelClickListener(this));
		this.categoryListView.setDividerHeight(0);
		this.subtypeListView.setDividerHeight(0);

		// Takes the first type whose ui text equals the place name. Its position becomes typeIndex
		// and pendingTypeIndex, and the subtype list gets the "all" entry and then every subtype
		// whose type equals that position. If no type matches, the list stays empty but the label
		// is still set.
		if (this.placeName != null) {

			this.subtypeIndex = 0;
			typeCount = this.poiTypes.size();
			int position = 0;

			for (; position < typeCount; position++) {
				if (this.poiTypes.get(position).ui.equals(this.placeName)) {
					this.pendingTypeIndex = position;

					this.typeIndex = this.pendingTypeIndex;

					// the "all" entry goes ahead of the matched type's own subtypes
					PoiDistSubtype allEntry = new PoiDistSubtype();
					allEntry.uiName = "全部";
					allEntry.xyzName = "all";
					this.subtypeItems.add(allEntry);

					if (this.distSubtypes != null) {
						int index = 0;
						int subtypeCount = this.distSubtypes.size();

						while (index < subtypeCount) {
							PoiDistSubtype subtype = this.distSubtypes.get(index);

							// Subtypes are tied to types by list position. Example: a match at
							// position 2 lists only subtypes with type 2.
							if (subtype.type == position) {
								this.subtypeItems.add(subtype);
							}

							index++;
						}
					}

					this.listAdapter = new SubtypeListAdapter(
							this.getApplicationContext(), this.subtypeItems);

					this.subtypeListView.setAdapter(this.listAdapter);
					this.listAdapter.notifyDataSetChanged();

					break;
				}
			}
			this.toolbar.setAllLabel(this.placeName);
		}

		SearchRetryCallback retry = new SearchRetryCallback(this);
		this.loader = new LoadStatusHandler(this.progressBar,
				this.statusText, retry,
				new SearchLocationListener(this));

		// With no usable place name the search waits for a location fix. Otherwise it runs at once
		// with the coordinates from the extras.
		if (this.placeName == null || this.placeName.equals("")) {
			LocationManager service = (LocationManager) this
					.getSystemService(Context.LOCATION_SERVICE);
			this.locationFinder = new LocationFinder(service,
					new SearchLocationUpdateCallback(this));
			this.locationFinder.start();
		} else {
			this.search();
		}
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

		// Rebuilds the pages at the saved index only when there were results, because onStop
		// cleared the pager.
		if (this.marks != null && this.marks.size() > 0) {
			this.showResults(this.pageIndex);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (this.pageAdapter != null) {
			this.pageAdapter.clearItems();
		}

		if (this.locationFinder != null) {
			// Stops location updates while the screen is not visible.
			this.locationFinder.stop();
		}

		if (this.pager != null) {
			this.pager.removeAllViews();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// The progress equals a page index, because setSeekProgress sets the maximum to pageCount
		// - 1.
		this.pageIndex = bar.getProgress();

		if (this.pager != null) {
			this.pager.setCurrentItem(this.pageIndex);
		}
	}
}
