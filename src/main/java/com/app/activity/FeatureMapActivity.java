/*
 * Shows a feature's POI marks on a map built entirely in code. onCreate reads the position and
 * feature from the intent extras and calls setupMap. setupMap builds the map view, a status text,
 * a centred progress bar and the title bar. It then either starts FeatureMapLoadThread to fetch
 * marks or, when marks are already held, draws them at once through a PoiMarkerLayer queued on
 * taskQueue. onStop tears down the map and its tile provider, and onRestart calls setupMap again
 * with the last zoom, centre and marks, so a restart redraws without a new fetch.
 */
package com.app.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.PoiMarkerLayer;
import com.brimeto.image.ResultCallback;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.views.XYZMapView;

/*
 * Shows the POI marks of a feature on a map
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class FeatureMapActivity extends BaseActivity implements ResultCallback  
{
	
	private org.osmdroid.views.MapController mapController;
	private MapTileProviderBase tileProvider;
	private RelativeLayout rootLayout;	
	XYZMapView mapView;
	TitleBarWithText toolbar;
	SubtypeHolder subtypeHolder;
	/**
	 * Null at first; setupMap reads it to choose between loading marks and drawing them.
	 */
	List<PoiMark> marks;
	private TextView statusText;
	private ProgressBar progressBar;	
	long featureId;	
	/**
	 * bottomHeight is the unscaled height of the title bar; zoomLevel 3 is only the starting zoom
	 * used by onCreate.
	 */
	private int bottomHeight = 88, zoomLevel= 3;
	private double latitude, longitude;
	LoadStatusHandler loader;
	String title;
	TaskQueue taskQueue;

	/**
	 * Builds a fresh view tree, tile provider and map view on each call, so it can run again after
	 * onStop released the old ones. markList only picks the branch, while the layer itself is
	 * built from the marks field, which both callers pass in.
	 */
	private void setupMap(int zoomLevel, org.osmdroid.api.IGeoPoint mapCenter, List<PoiMark> markList)
	{
		
		android.widget.RelativeLayout.LayoutParams progressParams;
		 
		RelativeLayout mapLayout= new RelativeLayout(this);		
		LinearLayout.LayoutParams mapParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
		
		RelativeLayout innerLayout= new RelativeLayout(this);		
		LinearLayout.LayoutParams innerParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.tileProvider= new org.osmdroid.tileprovider.MapTileProviderBasic(this);
		mapView= new XYZMapView(this, 256, tileProvider);
		
		progressBar= new ProgressBar(this);
		// The progress bar takes the thumbnail size scaled to the screen width.
		int progressWidth= AppUtils.scaleByDensity(Config.thumbnailWidth, screenWidth);		
		int progressHeight= AppUtils.scaleByDensity(Config.thumbnailHeight, screenWidth);
		
		progressParams= new android.widget.RelativeLayout.LayoutParams( progressWidth, progressHeight);
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusText= new TextView(this);
		statusText.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams statusParams= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
		
		// Added in this order so the status text and the progress bar draw over the map.
		innerLayout.addView(mapView, innerParams);
		innerLayout.addView(statusText, statusParams);
		innerLayout.addView(progressBar, progressParams);
		mapLayout.addView(innerLayout, mapParams);		
		
		int scaledHeight= AppUtils.scaleByDensity(bottomHeight, screenWidth);		
		LinearLayout.LayoutParams barParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, scaledHeight );
		
		toolbar= new TitleBarWithText(getApplicationContext() , screenWidth, this);		
		// The title bar is added after innerLayout, so it overlays the top of the map.
		mapLayout.addView(toolbar, barParams);
		toolbar.hideRightItems();
		
		rootLayout= mapLayout;
		setContentView(rootLayout);			
		
		mapView.setMultiTouchControls(true);
		XYZMapView.setSkipLayers(false);		
		mapController= mapView.getController();
		mapController.setZoom(zoomLevel);        	
		mapController.setCenter(mapCenter);
		
		mapView.setResultCallback(this);
		mapView.setOnItemTapListener(new FeatureMapMarkerListener(this));        
        mapView.setMapListener(new OverlayRefreshListener(this));
		loader= new LoadStatusHandler(progressBar, statusText, new FeatureMapCallback(this));
		if(markList==null)
		{
			Thread clusterThread= new FeatureMapLoadThread(this);
			clusterThread.start();
		}
		else
		{
			// No load runs on this branch, so the progress bar is hidden here directly.
			progressBar.setVisibility(View.GONE);
			PoiMarkerLayer markerLayer= new PoiMarkerLayer(mapView, this.getApplicationContext(), marks); 				
			// The layer is queued rather than added directly, so taskQueue must already exist when
			// setupMap runs.
			taskQueue.enqueue(markerLayer);	
			
		}
		
	}
	
	/**
	 * Smallest box that holds all the given marks.
	 */
	final org.osmdroid.util.BoundingBoxE6 getMarkBounds(List<PoiMark> list)
	{
		// The first mark seeds both corners, so every later comparison starts from a real point.
		LocationCoordinate2D ne= new LocationCoordinate2D();
		LocationCoordinate2D sw= new LocationCoordinate2D();
		NESWBounds bounds= new NESWBounds();
		bounds.ne= ne;
		bounds.sw= sw;
		int size= list.size();
		for(int index=0; index<size; index++)
		{
			PoiMark mark= list.get(index);
			if(index==0)
			{
				bounds.ne.latitude= mark.lat;
				bounds.ne.longitude= mark.lon;
				bounds.sw.latitude= mark.lat;
				bounds.sw.longitude= mark.lon;
			}
			// A latitude at or above the north edge moves that edge; anything lower is checked
			// against the south edge. Marks (10,20), (5,30), (12,25) give north 12, east 30, south
			// 5 and west 20.
			if(bounds.ne.latitude> mark.lat)
			{
				if(bounds.sw.latitude> mark.lat)
					bounds.sw.latitude= mark.lat;
			}
			else
			{
				bounds.ne.latitude= mark.lat;
			}
			if(bounds.ne.longitude> mark.lon)
			{
				if(bounds.sw.longitude> mark.lon)
					bounds.sw.longitude= mark.lon;
			}
			else
			{
				bounds.ne.longitude= mark.lon;
			}
		}
		// BoundingBoxE6 takes north, east, south, west in that order.
		return new org.osmdroid.util.BoundingBoxE6(bounds.ne.latitude, bounds.ne.longitude, bounds.sw.latitude, bounds.sw.longitude);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		Bundle extras= this.getIntent().getExtras();
		featureId= extras.getLong("featureId");
		latitude= extras.getDouble("lat");
		longitude= extras.getDouble("lon");	
		subtypeHolder=	 (SubtypeHolder) extras.getSerializable("sub");
		title= extras.getString("title");
		// Created before setupMap, which may enqueue a marker layer on it.
		taskQueue= new TaskQueue();
		org.osmdroid.util.GeoPoint mapCenter= new org.osmdroid.util.GeoPoint(latitude,longitude);		
		// On a newly created activity marks has not been set, so this call takes the loading
		// branch.
		setupMap(zoomLevel, mapCenter, marks);
	}	
	
	@Override
	public final void onResult(boolean success) 
	{
	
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
		// Reads zoom and centre from the map view that onStop shut down, then rebuilds everything
		// with the marks already loaded.
		setupMap(mapView.getZoomLevel(), mapView.getMapCenter(), marks);
	
	}
	
	@Override
	protected void onStop() 
	{
		
		// The map is shut down and its tile provider detached before the views are removed and
		// before super.onStop; onRestart builds replacements for all of them.
		mapView.shutDown();
		mapView.getTileProvider().detach();
		rootLayout.removeAllViews();
		super.onStop();
	
	}	
}
