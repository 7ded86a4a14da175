/*
 * Shows POIs on a map and lets the user narrow them by category, subtype, rating, price and
 * distance. setupMap builds the whole screen in code, starts DelayedPoiLoader on a background
 * thread and wires many small listener classes that act on this activity's package-visible fields.
 * setRating, setPriceLevel and setDistance map a panel index to the string values that buildFilter
 * copies into a Filter, together with the visible map area. While a load runs, showLoading hides
 * the toolbar panels and onResult brings them back. onStop releases the map and resets location
 * tracking, and onRestart rebuilds the screen at the last zoom and centre.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.PoiTypeAdapter;
import com.cx.adapter.SubtypeListAdapter;
import com.cx.mapfilter.DistanceView;
import com.cx.mapfilter.FilterToolbarView;
import com.cx.mapfilter.PriceFilterView;
import com.cx.mapfilter.ReviewSectionView;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.PoiBundle;
import com.brimeto.image.ResultCallback;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiType;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.XYZMapView;

/**
 * Shows POIs on a map, filtered by type, subtype, price, distance and rating
 *
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.FROYO)
public class FeaturePoiMapActivity extends BaseActivity implements View.OnClickListener, ResultCallback
{
	
	private MapTileProviderBase tileProvider;
	private RelativeLayout rootLayout;	
	XYZMapView mapView;	
	/**
	 * Toolbar across the top; showLoading hides its label, filter and separator parts and onResult
	 * shows them again.
	 */
	FilterToolbarView controlPanel;
	ProgressBar progressBar;	
	long contentId;	
	ListView typeList, subtypeList;
	int panelWidth= 440;
	/**
	 * The GPS icon sizes and margin are unscaled values that setupMap scales by screen width.
	 */
	private int gpsIconWidth= 64, gpsIconHeight= 64, gpsIconMargin= 16, markerOffset= 0;
	private double latitude, longitude;	
	/**
	 * True while the category lists or the filter overlay are closed; OverlayDismissListener sets
	 * both back to true.
	 */
	boolean typesHidden=true, filtersHidden=true;
	private int defaultZoom= 11;	
	LocationManager locationManager;
	TextView dimView;
	ImageView locationButton;	
	LinearLayout filterLayout;	
	TaskQueue taskQueue;
	/**
	 * Cleared in onStop, together with resetting the location button icon.
	 */
	boolean gpsEnabled= false;		
	SubtypeListAdapter subtypeAdapter;
	PoiBundle poiDetail;
	SubtypeHolder subtypeHolder;
	android.support.v4.a.AppHelper typeRepository;
	PoiTypeAdapter poiAdapter;
	List<PoiType> poiTypes;
	List<PoiDistSubtype> distSubtypeList= new ArrayList<PoiDistSubtype>(), subtypes;
	NESWBounds bounds;
	Filter filter;	
	PoiType poiType;
	PoiDistSubtype distSubtype;
	PriceFilterView pricePanel;	
	ReviewSectionView ratingPanel;
	DistanceView distancePanel;
	
	/**
	 * Each default matches the last option of its setter (index 4 gives "100000" for distance and
	 * "all" for price and rating), so a fresh screen starts as if those options were picked.
	 */
	String distance= "100000", priceLevel= "all", rating= "all", typeFilter= "all";
	int  typeIndex= 0, subtypeIndex= -1, pendingTypeIndex= 0;
	Handler handler= new PoiMapHandler(this);

	private android.widget.AdapterView.OnItemClickListener typeItemListener= new CategoryClickListener(this);
	private android.widget.AdapterView.OnItemClickListener subtypeItemListener= new SubtypeClickListener(this);

	final void markFiltersHidden()
	{
		filtersHidden= true;
	}

	/**
	 * Builds the full view tree, plus a new tile provider, map view and taskQueue, on each call,
	 * so onRestart can rebuild after onStop removed everything. Every overlay starts hidden.
	 */
	private void setupMap(int zoomLevel, org.osmdroid.api.IGeoPoint mapCenter)
	{
		
		android.widget.RelativeLayout.LayoutParams listParams;
		LinearLayout.LayoutParams baseParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ), filterParams;
		// The base is a RelativeLayout so the toolbar, lists and filter overlay can float over the
		// map.
		RelativeLayout baseLayout= new RelativeLayout(this);
		LinearLayout.LayoutParams filterLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout mapLayout= new RelativeLayout(this);		
		LinearLayout.LayoutParams mapParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );		
		this.tileProvider= new org.osmdroid.tileprovider.MapTileProviderBasic(this);
		mapView= new XYZMapView(this, 256, tileProvider);		
		dimView= new TextView(this);
		LinearLayout.LayoutParams dimParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		dimView.setVisibility(View.GONE);
		// An ARGB value with alpha 0x77 gives a semi-transparent black veil over the map; tapping
		// it closes the open lists and filters.
		dimView.setBackgroundColor(0x77000000);
		dimView.setOnClickListener(new OverlayDismissListener(this));		
		progressBar= new ProgressBar(this);
		int progressWidth= AppUtils.scaleByDensity(Config.thumbnailWidth, screenWidth);		
		int progressHeight= AppUtils.scaleByDensity(Config.thumbnailHeight, screenWidth);		
		// listParams is reused as a variable, but each view gets a new params object, because a
		// view keeps the params it was added with.
		listParams= new android.widget.RelativeLayout.LayoutParams( progressWidth, progressHeight);
		listParams.addRule(RelativeLayout.CENTER_IN_PARENT);		
		locationButton= new ImageView(getApplicationContext());
		locationButton.setImageResource(R.drawable.map_page_location_button);		 
		RelativeLayout.LayoutParams locationParams= new RelativeLayout.LayoutParams( AppUtils.scaleByDensity(gpsIconWidth, screenWidth), AppUtils.scaleByDensity(gpsIconHeight, screenWidth));
		locationParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);		
		locationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		locationButton.setOnClickListener(new LocationToggleListener(this));        
        // Only bottom and left margins are set, which keeps the button off the screen corner.
        locationParams.setMargins(AppUtils.scaleByDensity(gpsIconMargin, screenWidth), 0, 0, AppUtils.scaleByDensity(gpsIconMargin, screenWidth));		
		mapLayout.addView(mapView, mapParams);		
		mapLayout.addView(progressBar, listParams);
		mapLayout.addView(dimView, dimParams);
		mapLayout.addView(locationButton, locationParams);		
		baseLayout.addView(mapLayout, filterLayoutParams);		
		int scaledHeight= AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this));		
	    LinearLayout.LayoutParams statusParams= new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this), scaledHeight);
		controlPanel= new FilterToolbarView(this, screenWidth, this);
		baseLayout.addView(controlPanel, statusParams);
		mapView.setResultCallback(this);		
		typeList= new ListView(this);
		// Both lists sit just under the 88-unit toolbar, and the subtype list starts at 352 = 32 +
		// 320, right beside the category list.
		listParams= new android.widget.RelativeLayout.LayoutParams( AppUtils.scaleByDensity(320, screenWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams.leftMargin= AppUtils.scaleByDensity(32, screenWidth);
		listParams.topMargin= AppUtils.scaleByDensity(88, screenWidth);
		baseLayout.addView(typeList, listParams);
	    typeList.setVisibility(View.GONE);		
		subtypeList= new ListView(this);
		listParams= new android.widget.RelativeLayout.LayoutParams(AppUtils.scaleByDensity(320, screenWidth), RelativeLayout.LayoutParams.WRAP_CONTENT);
		listParams.leftMargin= AppUtils.scaleByDensity(352, screenWidth);
		listParams.topMargin= AppUtils.scaleByDensity(88, screenWidth);		
		baseLayout.addView(subtypeList, listParams);
		subtypeList.setVisibility(View.GONE);
		// 384 units tall, to hold the three 128-unit panels stacked below.
		RelativeLayout.LayoutParams overlayParams=new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  AppUtils.scaleByDensity(384, screenWidth));
		overlayParams.topMargin= AppUtils.scaleByDensity(88, screenWidth);		
		LinearLayout filterOverlay= new LinearLayout(getApplicationContext());
		filterOverlay.setOrientation(LinearLayout.VERTICAL);
		filterParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		ratingPanel= new ReviewSectionView(getApplicationContext(), screenWidth);
		ratingPanel.setOnClickListener(new PoiMapRatingPanelClickListener(this));
		ratingPanel. getRatingBar().setScrollListener(new PoiRatingCallback(this));
		filterOverlay.addView(ratingPanel, filterParams);	
		filterParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		pricePanel= new PriceFilterView(getApplicationContext(), screenWidth);
		pricePanel.setOnClickListener(new PoiMapPricePanelClickListener(this));
		pricePanel. getScrollBar().setScrollListener(new PoiPriceCallback(this));
		filterOverlay.addView(pricePanel, filterParams);	
		filterParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, screenWidth));
		distancePanel= new DistanceView(getApplicationContext(), screenWidth);
		distancePanel.setOnClickListener(new PoiMapDistancePanelClickListener(this));
		distancePanel. getDistanceBar().setScrollListener(new PoiDistanceCallback(this));	
		filterOverlay.addView(distancePanel, filterParams);		
		filterLayout= filterOverlay;
		filterLayout.setVisibility(View.GONE);
		baseLayout.addView(filterLayout, overlayParams);	
		
		rootLayout= baseLayout;
		setContentView(rootLayout, baseParams);	
		
		typeList.setOnItemClickListener(typeItemListener);		
		subtypeList.setOnItemClickListener(subtypeItemListener);	
		
		controlPanel.getAllLabelOverlay().setOnClickListener(new ToggleListClickListener(this));
	    controlPanel.getFilterOverlay().setOnClickListener(new ToggleViewClickListener(this));
	    controlPanel.getSortPanel().setOnClickListener(new PoiMapIgnoreClickListener(this));
	    controlPanel.getAllPanel().setOnClickListener(new PoiMapBackClickListener(this));
	    controlPanel.getListPanel().setOnClickListener(new PoiMapEmptyClickListener(this));
	    
		// Zoom and centre are set after setContentView; on a restart they come from the old map
		// view.
		mapView.getController().setZoom(zoomLevel);        	
		mapView.getController().setCenter(mapCenter);
		mapView.setMultiTouchControls(true);
		XYZMapView.setSkipLayers(false);
		taskQueue= new TaskQueue();
		mapView.setMapListener(new MapRefreshListener(this));        
        mapView.setOnItemTapListener(new PoiItemTapListener(this));
        mapView.setOnEnabledListener(new MapReadyListener(this));
		// These stay hidden until a load ends and onResult shows them.
		controlPanel.getAllLabelPanel().setVisibility(View.GONE);
	    controlPanel.getFilterPanel().setVisibility(View.GONE);
	    controlPanel.getSeparatorOne().setVisibility(View.GONE);
	    controlPanel.getSeparatorTwo().setVisibility(View.GONE);
		// Loading starts from a background thread each time the screen is built.
		Thread clusterThread= new Thread(new DelayedPoiLoader(this));
		clusterThread.start();
	        	
		typeList.setDividerHeight(0);
		subtypeList.setDividerHeight(0);
		
	}
	
	final void disableMapLocation()
	{
		mapView.stopLocating();
	}
	
	/**
	 * Asks whether GPS should be turned on.
	 */
	final void showGpsDialog(Context context, ImageView view)
	{
		AlertDialog.Builder builder= new AlertDialog.Builder(context);
		builder.setTitle("\u662f\u5426\u542f\u52a8GPS");
		builder.setPositiveButton("\u8bbe\u7f6e", new LocationSettingsListener(this, context));
		builder.setNegativeButton("\u53d6\u6d88", new LocationButtonResetListener(this));
		builder.create();
		builder.show();
	}
	
	/**
	 * Shows the progress bar and hides the toolbar panels while loading.
	 */
	final void showLoading()
	{
		progressBar.setVisibility(View.VISIBLE);
		controlPanel.getAllLabelPanel().setVisibility(View.GONE);
	    controlPanel.getFilterPanel().setVisibility(View.GONE);
	    controlPanel.getSeparatorOne().setVisibility(View.GONE);
	    controlPanel.getSeparatorTwo().setVisibility(View.GONE);
	}
	
	/**
	 * Builds the filter from the visible map area and the chosen options.
	 */
	final void buildFilter()
	{
		// Reads the map's current bounds, so the filter covers what is on screen at call time; the
		// bounds are also stored on the activity.
		org.osmdroid.util.BoundingBoxE6 box= mapView.getBoundingBox();
		NESWBounds mapBounds= new NESWBounds();
		LocationCoordinate2D ne= new LocationCoordinate2D();
		// E6 values are integer microdegrees, and dividing by 1E06 gives degrees: 39904200 becomes
		// 39.9042.
		ne.latitude= box.getLatNorthE6()/1E06;
		ne.longitude= box.getLonEastE6()/1E06;
		LocationCoordinate2D sw= new LocationCoordinate2D();
		sw.latitude= box.getLatSouthE6()/1E06;
		sw.longitude= box.getLonWestE6()/1E06;
		mapBounds.ne= ne;
		mapBounds.sw= sw;
		bounds= mapBounds;
		filter= new Filter();
		filter.distance= distance;
		filter.location= null;
		// With no subtype chosen, the filter asks for "all".
		if(distSubtype!=null)
			filter.subtype= distSubtype.xyzName;
		else
			filter.subtype= "all";
		Log.e("tag", typeFilter);
		// Price level applies only to the "Food" type; any other type sends "all", whatever the
		// price panel shows.
		if(typeFilter.equals("Food"))
			filter.priceLevel= priceLevel;
		else
			filter.priceLevel= "all";
		filter.type= typeFilter;
		filter.rating= rating;
		filter.belongCategory= contentId;
		// Zoom is read from the map at the same moment as the bounds.
		filter.zoomLevel= mapView.getZoomLevel();
	}
	
	/**
	 * Maps panel index 0..3 to price levels "1".."4" and index 4 to "all"; any other index leaves
	 * priceLevel unchanged.
	 */
	final void setPriceLevel(int index)
	{
		switch(index)
		{
			case 0:
				priceLevel= "1";
				break;
			case 1:
				priceLevel= "2";
				break;
			case 2:
				priceLevel= "3";
				break;
			case 3:
				priceLevel= "4";
				break;
			case 4:
				priceLevel= "all";
				break;
			default:
				break;
		}
	}
	
	/**
	 * Index 0..4 maps to "500", "1000", "2000", "5000" and "100000", and other indices keep the
	 * current value; "100000" is also the field's default.
	 */
	final void setDistance(int index)
	{
		switch(index)
		{
			case 0:
				distance= "500";
				break;
			case 1:
				distance= "1000";
				break;
			case 2:
				distance= "2000";
				break;
			case 3:
				distance= "5000";
				break;
			case 4:
				distance= "100000";
				break;
			default:
				break;
		}
	}
	
	/**
	 * Ratings run downward: index 0 gives "5", index 3 gives "2" and index 4 gives "all"; other
	 * indices are ignored.
	 */
	final void setRating(int index)
	{
		switch(index)
		{
			case 0:
				rating= "5";
				break;
			case 1:
				rating= "4";
				break;
			case 2:
				rating= "3";
				break;
			case 3:
				rating= "2";
				break;
			case 4:
				rating= "all";
				break;
			default:
				break;
		}
	}
	
	/**
	 * Returns a raw List straight from typeRepository, which onCreate creates with the application
	 * context.
	 */
	final List loadPoiTypes()
	{
		return typeRepository.getPoiTypes();
	}
		
	@Override
	public final void onResult(boolean success) 
	{
		// The panels come back after a failed load as well; the handler reports the failure.
		progressBar.setVisibility(View.GONE);
		// Undoes showLoading by showing the same four toolbar parts it hid.
		controlPanel.getAllLabelPanel().setVisibility(View.VISIBLE);
	    controlPanel.getFilterPanel().setVisibility(View.VISIBLE);
	    controlPanel.getSeparatorOne().setVisibility(View.VISIBLE);
	    controlPanel.getSeparatorTwo().setVisibility(View.VISIBLE);      
		if(!success)
			handler.sendEmptyMessage(-1);
	} 

	@Override
	public void onClick(View v) 
	{
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		Bundle extras= this.getIntent().getExtras();
		latitude= extras.getDouble("lat");
		longitude= extras.getDouble("lon");	
		contentId= extras.getLong("contentId");
		subtypeHolder=	 (SubtypeHolder) extras.getSerializable("sub");
		// subtypes stays null when no holder was passed.
		if(subtypeHolder!=null)
			subtypes= subtypeHolder.getSubtypes();	
		poiDetail=	 (PoiBundle) extras.getSerializable("poiDetail");
		typeRepository= new android.support.v4.a.AppHelper(getApplicationContext());
		poiAdapter= new PoiTypeAdapter(this, poiTypes, null);
		org.osmdroid.util.GeoPoint mapCenter= new org.osmdroid.util.GeoPoint(latitude,longitude);		
		// Starts at zoom 11 on the passed position, while onRestart uses the map's own zoom and
		// centre instead.
		setupMap(defaultZoom, mapCenter);		
	
	}	

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onRestart()
	{   
		super.onRestart();		
		// The old map view still reports the zoom and centre it had when onStop shut it down.
		setupMap(mapView.getZoomLevel(), mapView.getMapCenter());
	
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();	
		// Location is stopped and its button icon and gpsEnabled are reset, so after onRestart
		// tracking stays off until it is turned on again.
		mapView.stopLocating();
		locationButton.setImageResource(R.drawable.map_page_location_button);	
		gpsEnabled= false;
		// A static flag on AppUtils, cleared here when the map stops.
		AppUtils.running= false;
		// Map and tile provider are released and the views removed after super.onStop; onRestart
		// builds replacements.
		mapView.shutDown();
		mapView.getTileProvider().detach();
		rootLayout.removeAllViews();
	
	}	
}
