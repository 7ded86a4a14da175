/*
 * Robolectric tests, with native graphics, of the place, POI and feature map screens. They are
 * opened from the screens that start them or from a shared intent, and cover centring, marks,
 * filters, mark taps and failure reporting. Before each test the image prefix is pointed at the
 * local server and the server's type list is put in the local store, since the type pickers read
 * it from there. The map tests wait on the map view's items and the progress bar, since loads run
 * off the main thread. Screenshots are written to a directory taken from a system property.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.Config;
import com.brimeto.image.SubtypeHolder;
import com.cx.R;
import com.cx.mapfilter.TitleBarWithText;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.overlay.OnItemTapListener;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The three map screens, opened as the app opens them, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {
	/**
	 * The Robolectric application, used for intents, system services and the local stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The screenshot directory comes from the screens.dir property and falls back to
	 * target/screens.
	 */
	private final File shots = new File(System.getProperty("screens.dir", "target/screens"));

	@Before
	public void start() {
		Config.imageUrlPrefix = "http://127.0.0.1:" + AppDriver.server().getPort() + "/images/";
		// the type list the feature screen's load keeps in the local store
		new android.support.v4.a.AppHelper(app).insertPoiTypes(new ServerApi().getPoiTypes());
	}

	@Test
	public void mapAroundPlace() throws Exception {
		Intent in = new Intent(app, GoalActivity.class).putExtra("goalId", 2001L);
		GoalActivity goal = AppDriver.open(in);
		// The map cell exists only once the destination has loaded, so the test waits for its
		// label to appear.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(goal.getWindow().getDecorView()).contains("地图")));
		int cell = 0;
		// Looks for the first cell of type 2, which opens the map; if there is none the index runs
		// past the list and get throws.
		while (goal.cells.get(cell).type != 2)
			cell++;
		goal.openCell(cell);
		// A controller is used so the map can be taken through a full lifecycle cycle later.
		ActivityController<MapActivity> screen = Robolectric.buildActivity(MapActivity.class,
				shadowOf(goal).getNextStartedActivity()).setup();
		MapActivity map = screen.get();
		assertCentre(map.mapView, 30.2741, 120.1551, 11);
		// the nine places of the destination in the box; the spinner goes and the toolbar shows
		assertTrue(AppDriver.waitFor(() -> map.mapView.getItems().size() == 9));
		assertEquals(View.GONE, map.progressBar.getVisibility());
		assertEquals(View.VISIBLE, map.mapControls.getAllLabelPanel().getVisibility());
		AppDriver.screenshot(map, new File(shots, "maps-place.png"));
		// Dragging right by 120 px moves the view west, so after the reload the east edge of the
		// bounds is smaller than before.
		double east = map.bounds.ne.longitude;
		drag(map.mapView, 120);
		assertTrue(AppDriver.waitFor(() -> map.bounds.ne.longitude < east && map.progressBar.getVisibility() == View.GONE));
		// a fix centres the map and ends locating
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The fix is set before the button is pressed, so locating can end at once, leaving the
		// map centred on the fix at the same zoom.
		shadowOf(lm).simulateLocation(fix(30.25, 120.16));
		map.gpsButton.performClick();
		assertTrue(AppDriver.waitFor(() -> !map.gpsDialogShown));
		assertCentre(map.mapView, 30.25, 120.16, 11);
		// leaving and coming back rebuilds the map where it was
		screen.pause().stop().restart().start().resume();
		// After the lifecycle cycle the map is rebuilt at the located centre, not at the intent's
		// start point.
		assertCentre(map.mapView, 30.25, 120.16, 11);
		assertTrue(AppDriver.waitFor(() -> map.mapView.getItems().size() > 0));
		// The all panel finishes the map screen.
		map.mapControls.getAllPanel().performClick();
		assertTrue(map.isFinishing());
	}

	@Test
	public void mapAroundPoi() throws Exception {
		// Opened by link id 3002; the right button of the detail's title bar starts the POI map.
		Intent in = new Intent(app, PoiDetailActivity.class).putExtra("poiLinkId", 3002L).putExtra("contentId", 2001L);
		PoiDetailActivity detail = AppDriver.open(in);
		assertTrue(AppDriver.waitFor(() -> !detail.entries.isEmpty()));
		find(detail.getWindow().getDecorView(), TitleBarWithText.class).getRightButton().performClick();
		FeaturePoiMapActivity map = AppDriver.follow(detail);
		assertCentre(map.mapView, 30.242, 120.101, 11);
		// the POI of the detail page comes first, highlighted
		assertTrue(AppDriver.waitFor(() -> !map.mapView.getItems().isEmpty()));
		assertEquals("灵隐寺", map.mapView.getItems().get(0).title);
		// State 3 marks the highlighted first item.
		assertEquals(3, map.mapView.getItems().get(0).getState());
		AppDriver.screenshot(map, new File(shots, "maps-poi.png"));
		// the distance row sets the distance
		map.distancePanel.getDistanceBar().snapTo(0);
		// Stop 0 of the distance row gives "500" while the price level stays at "all".
		assertTrue(AppDriver.waitFor(() -> "500".equals(map.filter.distance) && "all".equals(map.filter.priceLevel)));
		// the type list is read again on each opening; the dim layer closes it
		map.controlPanel.getAllLabelOverlay().performClick();
		// Five types are shown, as stored before the test; after the table is cut to two, the list
		// shows two.
		assertEquals(5, map.typeList.getAdapter().getCount());
		map.dimView.performClick();
		assertEquals(View.GONE, map.typeList.getVisibility());
		android.support.v4.a.AppHelper store = new android.support.v4.a.AppHelper(app);
		List<com.brimeto.online.shared.PoiType> types = store.getPoiTypes();
		store.deleteAllPoiTypes();
		store.insertPoiTypes(types.subList(0, 2));
		map.controlPanel.getAllLabelOverlay().performClick();
		assertEquals(2, map.typeList.getAdapter().getCount());
	}

	@Test
	public void featureMap() throws Exception {
		Intent in = new Intent(app, FeatureContentActivity.class).putExtra("featureId", 1).putExtra("name", "西湖十景");
		FeatureContentActivity content = AppDriver.open(in);
		assertTrue(AppDriver.waitFor(() -> content.feature != null));
		content.toolbar.getRightButton().performClick();
		FeatureMapActivity map = AppDriver.follow(content);
		// Each of the five marks must lie inside the box, whose edges are integer microdegrees;
		// for example latitude 30.25 is compared as 30250000.
		assertTrue(AppDriver.waitFor(() -> map.mapView.getItems().size() == 5));
		assertTrue(AppDriver.texts(map.toolbar).contains("西湖十景"));
		BoundingBoxE6 box = map.mapView.getBoundingBox();
		for (OverlayItem item : map.mapView.getItems())
			assertTrue(item.title, item.latitude * 1E6 <= box.getLatNorthE6() && item.latitude * 1E6 >= box.getLatSouthE6() && item.longitude * 1E6 <= box.getLonEastE6() && item.longitude * 1E6 >= box.getLonWestE6());
		AppDriver.screenshot(map, new File(shots, "maps-feature.png"));
		// a drag lays the same marks out again, with no server to fetch from
		Config.serverBaseUrl = "http://127.0.0.1:1/";
		// An unreachable server plus a new item list with the same five marks shows the marks were
		// laid out again from data already held.
		List<OverlayItem> before = map.mapView.getItems();
		drag(map.mapView, 60);
		assertTrue(AppDriver.waitFor(() -> map.mapView.getItems() != before && map.mapView.getItems().size() == 5));
	}

	@Test
	public void filterEachChoiceSends() {
		MapActivity map = AppDriver.open(mapIntent(MapActivity.class));
		// filter is set once the screen has loaded, and the hidden progress bar shows that the
		// first load has ended.
		assertTrue(AppDriver.waitFor(() -> map.filter != null && map.progressBar.getVisibility() == View.GONE));
		// a type lists its subtypes; a subtype sets the label and reloads
		map.mapControls.getAllLabelOverlay().performClick();
		// Type 2 lists three subtypes; subtype 1 gives type Food and subtype Food_Chinese, with
		// price, rating and the 100000 distance left as they were.
		map.leftList.performItemClick(null, 2, 2);
		assertEquals(3, map.rightList.getAdapter().getCount());
		map.rightList.performItemClick(null, 1, 1);
		assertFilter(map, "Food", "Food_Chinese", "all", "all", "100000");
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(map.mapControls).contains("美食")));
		// each row's stop, matched to its own row, reloads
		map.mapControls.getFilterOverlay().performClick();
		assertEquals(View.VISIBLE, map.priceFilter.getVisibility());
		// Stop 0 of each row maps to that row's own value: rating "5", price "1" and distance
		// "500".
		map.ratingFilter.getRatingBar().snapTo(0);
		assertTrue(AppDriver.waitFor(() -> "5".equals(map.filter.rating)));
		map.priceFilter.getScrollBar().snapTo(0);
		assertTrue(AppDriver.waitFor(() -> "1".equals(map.filter.priceLevel)));
		map.distanceFilter.getDistanceBar().snapTo(0);
		assertTrue(AppDriver.waitFor(() -> "500".equals(map.filter.distance)));
		assertFilter(map, "Food", "Food_Chinese", "1", "5", "500");
		// type 0 clears the filters and reloads; the price row is for Food only
		map.mapControls.getAllLabelOverlay().performClick();
		// Type 0 resets all five fields, and with a type other than Food the price row is hidden.
		map.leftList.performItemClick(null, 0, 0);
		assertFilter(map, "all", "all", "all", "all", "100000");
		map.mapControls.getFilterOverlay().performClick();
		assertEquals(View.GONE, map.priceFilter.getVisibility());
	}

	@Test
	public void markOpensItsScreen() {
		MapActivity place = AppDriver.open(mapIntent(MapActivity.class));
		FeaturePoiMapActivity poi = AppDriver.open(mapIntent(FeaturePoiMapActivity.class));
		FeatureMapActivity feature = AppDriver.open(mapIntent(FeatureMapActivity.class));
		Activity[] screens = { place, poi, feature };
		// Each listener is paired with the screen at the same index, whose started intents are
		// then checked.
		OnItemTapListener[] taps = { new MapPoiTapListener(place), new PoiItemTapListener(poi), new FeatureMapMarkerListener(feature) };
		for (int i = 0; i < screens.length; i++) {
			// The mark's category decides which screen opens and which extra carries the mark's
			// id.
			assertOpens(screens[i], taps[i], "Countries", CountryActivity.class, "countryId");
			assertOpens(screens[i], taps[i], "Dest", GoalActivity.class, "goalId");
			assertOpens(screens[i], taps[i], "Points", PoiDetailActivity.class, "poiLinkId");
		}
	}

	@Test
	public void failuresAreReported() {
		MapActivity map = AppDriver.open(mapIntent(MapActivity.class));
		// no provider on: the dialog offers the settings, or cancel which resets the button
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the button shows a dialog instead of locating.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		map.gpsButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the location settings; the negative one puts the button's
		// normal icon back.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(0);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(map).getNextStartedActivity().getAction());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.settle(0);
		assertEquals(R.drawable.map_page_location_button, shadowOf(map.gpsButton.getDrawable()).getCreatedFromResId());
		// a failed load
		Config.serverBaseUrl = "http://127.0.0.1:1/";
		// A drag reloads from an unreachable server; the place and POI maps report the failure as
		// a toast.
		drag(map.mapView, 60);
		assertTrue(AppDriver.waitFor(() -> "从服务器获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
		AppDriver.open(mapIntent(FeaturePoiMapActivity.class));
		assertTrue(AppDriver.waitFor(() -> "从服务器获取数据失败".equals(ShadowToast.getTextOfLatestToast())));
		FeatureMapActivity feature = AppDriver.open(mapIntent(FeatureMapActivity.class));
		// The feature map shows its failure inside the screen, and with no active network it shows
		// a different message.
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(feature.getWindow().getDecorView()).contains("数据加载失败")));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FeatureMapActivity offline = AppDriver.open(mapIntent(FeatureMapActivity.class));
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(offline.getWindow().getDecorView()).contains("当前没有网络")));
	}

	private Intent mapIntent(Class<?> screen) {
		SubtypeHolder sub = new SubtypeHolder();
		// The subtypes come from ServerApi for content 2001, so every map screen starts with the
		// same holder.
		sub.setSubtypes(new ServerApi().getPoiDistSubtypes(2001));
		return new Intent(app, screen).putExtra("lat", 30.2741).putExtra("lon", 120.1551)
				.putExtra("contentId", 2001L).putExtra("sub", sub)
				.putExtra("featureId", screen == FeatureMapActivity.class ? 1L : 0L);
	}

	private static void assertCentre(XYZMapView map, double lat, double lon, int zoom) {
		// Zoom is compared exactly, and the centre within 1E-6 degrees.
		assertEquals(zoom, map.getZoomLevel());
		assertEquals(lat, map.getMapCenter().getLatitude(), 1E-6);
		assertEquals(lon, map.getMapCenter().getLongitude(), 1E-6);
	}

	private static void assertFilter(MapActivity map, String type, String subtype, String price, String rating, String distance) {
		// Both sides are joined into one string so a failure shows all five fields at once, in the
		// order type, subtype, price, rating, distance.
		assertEquals(type + " " + subtype + " " + price + " " + rating + " " + distance, map.filter.type + " "
				+ map.filter.subtype + " " + map.filter.priceLevel + " " + map.filter.rating + " " + map.filter.distance);
	}

	private static void assertOpens(Activity screen, OnItemTapListener tap, String category, Class<?> opened, String key) {
		// Each call builds a new mark with id 42; the category is also used as the failure
		// message.
		OverlayItem mark = new OverlayItem("标记", "", new org.osmdroid.util.GeoPoint(30.25, 120.15));
		mark.category = category;
		mark.id = 42;
		tap.onItemTap(mark);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(category, opened.getName(), next.getComponent().getClassName());
		assertEquals(category, 42L, next.getLongExtra(key, 0));
	}

	private static Location fix(double lat, double lon) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		// The fix is stamped with the current time.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	private static void drag(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		// DOWN at (100, 300), then MOVE and UP dx to the right, 50 ms apart.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 300, 0));
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		// Pre-order search returning the first view of the type; the unchecked cast is guarded by
		// isInstance.
		if (type.isInstance(view))
			return (T) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
