/*
 * Builds the whole map screen in code. It contains an osmdroid XYZMapView with a progress spinner,
 * a dim overlay, a GPS button, a filter toolbar, two lists for category and subtype, and a rating,
 * price and distance panel. The filter choices live in string fields that the slider listeners set
 * through setRating, setPriceLevel and setDistance. buildFilter then combines them with the
 * visible bounding box into the filter and bounds fields that the listener classes read. onResult
 * and showLoading switch between the spinner and the toolbar panels. onStop tears the view tree
 * down, and onRestart rebuilds it at the map's last zoom and center.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.PoiTypeAdapter;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.ResultCallback;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.XYZMapView;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.FROYO)
public class MapActivity extends BaseActivity implements View.OnClickListener, ResultCallback {
	
	TextView overlay;
	ImageView gpsButton;
	com.cx.mapfilter.FilterToolbarView mapControls;
	List<PoiDistSubtype> subtypes;
	com.brimeto.image.SubtypeHolder subtypeHolder;
	ListView leftList;
	ListView rightList;
	com.cx.adapter.PoiTypeAdapter categoryAdapter;
	private double latitude;
	private double longitude;
	long contentId;
	boolean autoLoad = true;
	boolean needsRefresh = true;
	List<PoiType> poiTypes;
	List<PoiDistSubtype> distSubtypes = new ArrayList<PoiDistSubtype>();
	Filter filter;
	NESWBounds bounds;
	/**
	 * Default "100000" is the same value setDistance gives for slider index 4.
	 */
	String distance ="100000";
	String priceLevel="all";
	String rating = "all";
	long featureId;
	PoiType selectedType;
	PoiDistSubtype selectedSubtype;
	private android.support.v4.a.AppHelper typeRepository;
	private MapTileProviderBase tileProvider;
	LocationManager locationManager;
	private RelativeLayout rootLayout;
	LinearLayout filterPanel;
	com.cx.mapfilter.PriceFilterView priceFilter;
	com.cx.mapfilter.ReviewSectionView ratingFilter;
	com.cx.mapfilter.DistanceView distanceFilter;
	int panelWidth = 440;
	private int buttonWidthDp = 64;
	private int buttonHeightDp = 64;
	private int marginDp = 16;
	private int extraZoom = 0;
	boolean gpsDialogShown = false;
	/**
	 * Zoom used for the first layout in onCreate; later rebuilds keep the map's own zoom.
	 */
	private int defaultZoom = 11;
	
	int typeIndex = 0;
	int subtypeIndex = -1;
	int pendingTypeIndex = 0;
	Handler handler = new MapHandler(this);
	com.brimeto.image.TaskQueue requestLoader;
	XYZMapView mapView;
	List<PoiMark> poiMarks;
	ProgressBar progressBar;
	com.cx.adapter.SubtypeListAdapter subtypeAdapter;
	String type = "all";
		
	private AdapterView.OnItemClickListener leftItemClickListener = new MapCategoryClickListener(this);
	private AdapterView.OnItemClickListener rightItemClickListener = new MapSubtypeClickListener(this);
	
	/**
	 * Creates every view from scratch and installs them as the content view, including a new map
	 * view and a new request queue. It is called from onCreate with the extras' coordinates and
	 * from onRestart with the previous map's zoom and center.
	 */
	private void buildLayout(int level, org.osmdroid.api.IGeoPoint center, boolean useBestProvider) {
		LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout mapLayout = new RelativeLayout(this);
		int toolbarWidth = AppUtils.getScreenWidth(this);
		// Toolbar height is 88 density units. The lists and the filter panel below use the same 88
		// as their top margin, so they open just under the toolbar.
		int toolbarHeight = AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this));
		LayoutParams toolbarParams = new LinearLayout.LayoutParams(toolbarWidth, toolbarHeight);
		LayoutParams mapLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout viewHolder = new RelativeLayout(this);
		LayoutParams innerViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tileProvider = new org.osmdroid.tileprovider.MapTileProviderBasic(this);
		this.mapView = new XYZMapView(this, 256, tileProvider);
		overlay = new TextView(this);
		LayoutParams darkOverlayParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		overlay.setVisibility(View.GONE);
		// ARGB 0x77000000 is black at alpha 0x77 (about 47%), so the map still shows through while
		// a panel is open.
		overlay.setBackgroundColor(0x77000000);
		overlay.setOnClickListener(new MapHidePanelsListener(this));
		this.progressBar = new ProgressBar(this);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(Config.thumbnailWidth, screenWidth), AppUtils.scaleByDensity(Config.thumbnailHeight, screenWidth));
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gpsButton = new ImageView(getApplicationContext());
		gpsButton.setImageResource(R.drawable.new_toggle_gps_button);
		RelativeLayout.LayoutParams locationParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(buttonWidthDp, screenWidth), AppUtils.scaleByDensity(buttonHeightDp, screenWidth));
		locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
		locationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		gpsButton.setOnClickListener(new MapLocationToggleListener(this));
		locationParams.setMargins(AppUtils.scaleByDensity(marginDp, screenWidth), 0, 0, AppUtils.scaleByDensity(marginDp, screenWidth));		
		// Order of addView sets the drawing order: the map is at the bottom, the spinner sits
		// above it, the dim overlay covers both, and the GPS button stays clickable on top.
		viewHolder.addView(this.mapView, innerViewParams);
        viewHolder.addView(progressBar, progressBarParams);
		viewHolder.addView(overlay, darkOverlayParams);
		viewHolder.addView(gpsButton, locationParams);
		mapLayout.addView(viewHolder, mapLayoutParams);
		mapControls = new com.cx.mapfilter.FilterToolbarView(this, screenWidth, this);
		// Added after viewHolder, so the toolbar draws over the top edge of the map.
		mapLayout.addView(mapControls, toolbarParams);
		this.mapView.setResultCallback(this);
		leftList = new ListView(this);
		RelativeLayout.LayoutParams categoryParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(320, screenWidth), LayoutParams.WRAP_CONTENT);
		categoryParams.leftMargin = AppUtils.scaleByDensity(32, screenWidth);		
		categoryParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);
		mapLayout.addView(leftList, categoryParams);
		leftList.setVisibility(View.GONE);		
		rightList = new ListView(this);
		RelativeLayout.LayoutParams subtypeParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(320, screenWidth), LayoutParams.WRAP_CONTENT);
		rightList.setBackgroundColor(Color.BLACK);
		// Left margin 352 equals the left list's 32 margin plus its 320 width, so the subtype list
		// opens directly beside the category list.
		subtypeParams.leftMargin = AppUtils.scaleByDensity(352, screenWidth);		
		subtypeParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);
		mapLayout.addView(rightList, subtypeParams);
		rightList.setVisibility(View.GONE);
		// Panel height 384 equals the three 128-unit rows for rating, price and distance added
		// below.
		RelativeLayout.LayoutParams sortPanelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(384, screenWidth));
		sortPanelParams.topMargin = AppUtils.scaleByDensity(88, screenWidth);
		LinearLayout filterLayout = new LinearLayout(getApplicationContext());
		filterLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams reviewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		ratingFilter = new com.cx.mapfilter.ReviewSectionView(getApplicationContext(), screenWidth);
		ratingFilter.setOnClickListener(new MapRatingPanelClickListener(this));
		ratingFilter.getRatingBar().setScrollListener(new MapRatingSelectListener(this));
		filterLayout.addView(ratingFilter, reviewParams);
		LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		priceFilter = new com.cx.mapfilter.PriceFilterView(getApplicationContext(), screenWidth);
		priceFilter.setOnClickListener(new MapPricePanelClickListener(this));
		priceFilter.getScrollBar().setScrollListener(new MapPriceSelectListener(this));
		filterLayout.addView(priceFilter, priceParams);
		LinearLayout.LayoutParams distanceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		distanceFilter = new com.cx.mapfilter.DistanceView(getApplicationContext(), screenWidth);
		distanceFilter.setOnClickListener(new MapDistancePanelClickListener(this));
		distanceFilter.getDistanceBar().setScrollListener(new MapDistanceSelectListener(this));
		filterLayout.addView(distanceFilter, distanceParams);
		filterPanel = filterLayout;
		filterPanel.setVisibility(View.GONE);
		mapLayout.addView(filterPanel, sortPanelParams);
		rootLayout = mapLayout;
		setContentView(rootLayout, rootParams);
		leftList.setOnItemClickListener(leftItemClickListener);		
		rightList.setOnItemClickListener(rightItemClickListener);		
		mapControls.getAllLabelOverlay().setOnClickListener(new MapPanelToggleListener(this));
		mapControls.getFilterOverlay().setOnClickListener(new MapFilterButtonListener(this));
		mapControls.getSortPanel().setOnClickListener(new MapEmptyClickListener(this));
		mapControls.getAllPanel().setOnClickListener(new MapFinishClickListener(this));
		mapControls.getListPanel().setOnClickListener(new MapIgnoreClickListener(this));
		// Zoom and center are applied only after the map view is placed in a parent.
		this.mapView.getController().setZoom(level);
		this.mapView.getController().setCenter(center);	
		this.mapView.setMultiTouchControls(true);
		// Called on the class, not on this instance.
		XYZMapView.setSkipLayers(false);
		// A new queue is made on each build, so after onRestart the listeners reach the new queue
		// through the field.
		requestLoader = new TaskQueue();
		this.mapView.setMapListener(new MapChangeRefreshListener(this));
		this.mapView.setOnItemTapListener(new MapPoiTapListener(this));
		this.mapView.setOnEnabledListener(new MapLoadedListener(this));
		// Toolbar panels start hidden; onResult shows them once the map reports a result.
		mapControls.getAllLabelPanel().setVisibility(View.GONE);
		mapControls.getFilterPanel().setVisibility(View.GONE);
		mapControls.getSeparatorOne().setVisibility(View.GONE);
		mapControls.getSeparatorTwo().setVisibility(View.GONE);
		// The data load runs on its own thread so that buildLayout returns without waiting for it.
		Thread mapThread = new Thread(new DataLoaderTask(this, false));
		mapThread.start();
		leftList.setDividerHeight(0);
		rightList.setDividerHeight(0);
	}

	void stopMapLocation() {
		mapView.stopLocating();
	}

	// Asks whether GPS should be enabled
	void showGpsDialog(Context context, ImageView view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("\u662f\u5426\u542f\u52a8GPS");
		// The positive button receives the caller's context through
		// LocationSettingsDialogListener; the negative button goes to DialogDismissListener.
		builder.setPositiveButton("\u8bbe\u7f6e", new LocationSettingsDialogListener(this, context));
		builder.setNegativeButton("\u53d6\u6d88", new DialogDismissListener(this));
		builder.create();
		builder.show();
	}

	/**
	 * Reverse of onResult: the spinner becomes visible and the four toolbar pieces are hidden.
	 */
	void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		mapControls.getAllLabelPanel().setVisibility(View.GONE);
		mapControls.getFilterPanel().setVisibility(View.GONE);
		mapControls.getSeparatorOne().setVisibility(View.GONE);
		mapControls.getSeparatorTwo().setVisibility(View.GONE);
	}

	// Builds the request filter from the visible map area and the selected options
	void buildFilter() {
		// Box edges are integer microdegrees; dividing by 1E06 as a double gives degrees, for
		// example 39904200 becomes 39.9042.
		org.osmdroid.util.BoundingBoxE6 box = mapView.getBoundingBox();
		NESWBounds newBounds = new NESWBounds();
		LocationCoordinate2D northEast = new LocationCoordinate2D();
		northEast.latitude = box.getLatNorthE6() / 1E06;
		northEast.longitude = box.getLonEastE6() / 1E06;
		LocationCoordinate2D southWest = new LocationCoordinate2D();
		southWest.latitude = box.getLatSouthE6() / 1E06;
		southWest.longitude = box.getLonWestE6() / 1E06;
		newBounds.ne = northEast;
		newBounds.sw = southWest;
		bounds = newBounds;
		// A new Filter is made on each call, so nothing from a previous request carries over.
		filter = new Filter();
		filter.distance = distance;
		filter.location = null;
		// With no subtype chosen, the request asks for "all".
		if (selectedSubtype != null) {
			filter.subtype = selectedSubtype.xyzName;
		} else {
			filter.subtype = "all";
		}
		// The price level is sent only when type is exactly "Food"; for any other type, including
		// the default "all", the price choice is replaced by "all".
		if (type.equals("Food")) {
			filter.priceLevel = priceLevel;
		} else {
			filter.priceLevel = "all";
		}
		filter.type = type;
		filter.rating = rating;
		filter.belongCategory = contentId;
		// Zoom is read at build time, so a filter built before the map is zoomed keeps the old
		// level.
		filter.zoomLevel = mapView.getZoomLevel();
	}

	/**
	 * Slider index 0 to 3 becomes price "1" to "4" and index 4 becomes "all"; any other index
	 * leaves the current value unchanged.
	 */
	void setPriceLevel(int index) {
		switch (index) {
		case 0:
			priceLevel = "1";
			break;
		case 1:
			priceLevel = "2";
			break;
		case 2:
			priceLevel = "3";
			break;
		case 3:
			priceLevel = "4";
			break;
		case 4:
			priceLevel = "all";
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 to 3 becomes 500, 1000, 2000 or 5000; index 4 becomes 100000, the same as the
	 * default. Other indexes change nothing.
	 */
	void setDistance(int index) {
		switch (index) {
		case 0:
			distance = "500";
			break;
		case 1:
			distance = "1000";
			break;
		case 2:
			distance = "2000";
			break;
		case 3:
			distance = "5000";
			break;
		case 4:
			distance = "100000";
			break;
		default:
			break;
		}
	}

	/**
	 * The order is reversed compared with price: index 0 becomes "5", index 3 becomes "2" and
	 * index 4 becomes "all". Out-of-range indexes keep the current rating.
	 */
	void setRating(int index) {
		switch (index) {
		case 0:
			rating = "5";
			break;
		case 1:
			rating = "4";
			break;
		case 2:
			rating = "3";
			break;
		case 3:
			rating = "2";
			break;
		case 4:
			rating = "all";
			break;
		default:
			break;
		}
	}

	/**
	 * Turns needsRefresh back on; the field also starts as true.
	 */
	protected final void allowRefresh() {
		needsRefresh = true;
	}
	
	@Override
	public final void onResult(boolean success) {
		progressBar.setVisibility(View.GONE);			
		mapControls.getAllLabelPanel().setVisibility(View.VISIBLE);
		mapControls.getFilterPanel().setVisibility(View.VISIBLE);
		mapControls.getSeparatorOne().setVisibility(View.VISIBLE);
		mapControls.getSeparatorTwo().setVisibility(View.VISIBLE);		
		if (!success)
			handler.sendEmptyMessage(-1);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects "lat", "lon" and "contentId" in the extras. If "sub" is missing, subtypes stays
        // null, and a missing "featureId" falls back to 0.
        Bundle extras = getIntent().getExtras();
        latitude = extras.getDouble("lat");
        longitude = extras.getDouble("lon");
		contentId = extras.getLong("contentId");
		subtypeHolder = (SubtypeHolder)extras.getSerializable("sub");
		if (subtypeHolder != null) {
			subtypes = subtypeHolder.getSubtypes();
		}
		featureId = extras.getLong("featureId", 0);
		typeRepository = new android.support.v4.a.AppHelper(getApplicationContext());
		// POI types come from the local repository, not from the network, and feed the category
		// list adapter.
		poiTypes = typeRepository.getPoiTypes();	
		categoryAdapter  = new PoiTypeAdapter(this, poiTypes, null);
		org.osmdroid.util.GeoPoint newPoint = new org.osmdroid.util.GeoPoint(latitude, longitude);
		buildLayout(defaultZoom, newPoint, false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();	
		// Reads zoom and center from the old map view before buildLayout replaces it. This is
		// needed because onStop has already shut that map down and emptied the root layout.
		buildLayout(mapView.getZoomLevel(), mapView.getMapCenter(), false);
	}	

	@Override
	protected void onStop() {
		super.onStop();
		// Stops location updates and resets the GPS icon and the dialog flag, so the screen starts
		// with GPS off when it comes back.
		mapView.stopLocating();
		gpsButton.setImageResource(R.drawable.new_toggle_gps_button);
		this.gpsDialogShown = false;
		// Clears a static flag on AppUtils that is shared by the whole process.
		AppUtils.running = false;
		mapView.shutDown();
		
		// clean up
		mapView.getTileProvider().detach();
		
		// Empties the view tree; onRestart builds a new one.
		rootLayout.removeAllViews();
		rootLayout = null;
		
	}
	
}
