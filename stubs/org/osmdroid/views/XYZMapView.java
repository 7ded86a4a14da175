// Stand-in for the map library's map view (org.osmdroid.views.XYZMapView), written from the app's
// callers. No map renderer is rebuilt: the view keeps a centre and a zoom, works out what it
// shows with geo.projection.MercatorProjection, and draws the items the map layers hand it on a
// plain background at their points: a pin (72 x 108 px) or a photo bubble (225 x 276 px),
// bottom-centred, the sizes the layers lay marks out with. A drag pans, a pinch zooms, a tap on
// an item goes to the tap listener, and its locate method finds the device through AppUtils.
package org.osmdroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.brimeto.image.AppUtils;
import com.brimeto.image.CancellableTask;
import com.brimeto.image.FlagCallback;
import com.brimeto.image.OnEnabledListener;
import com.brimeto.image.ResultCallback;

import geo.projection.MercatorProjection;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.views.overlay.OnItemTapListener;
import org.osmdroid.tileprovider.MapTileProviderBase;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.OverlayItem;

public class XYZMapView extends View {

	/**
	 * The map layers skip their runs while this is set; the screens clear it through
	 * setSkipLayers(false).
	 */
	public static boolean skipLayers;

	private static final int MIN_ZOOM = 0;
	private static final int MAX_ZOOM = 18;
	private static final int BACKGROUND = 0xFFE4E8DC;
	private static final int PIN_WIDTH = 72;
	private static final int PIN_HEIGHT = 108;
	private static final int BUBBLE_WIDTH = 225;
	private static final int BUBBLE_HEIGHT = 276;
	private static final int PHOTO_INSET = 12;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MapController controller = new MapController(this);
	private final MapTileProviderBase tileProvider;
	private final int touchSlop;
	private volatile int zoom;
	private volatile double centreLatitude;
	private volatile double centreLongitude;
	private volatile List<OverlayItem> items = new ArrayList<OverlayItem>();
	private boolean pinchZoom;
	private ResultCallback resultCallback;
	private OnItemTapListener tapListener;
	private org.osmdroid.events.MapListener changeListener;
	private OnEnabledListener enabledListener;
	private int locateRun;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float pinchStart;
	private boolean moved;
	private boolean pinching;
	private boolean pinched;
	private boolean zoomed;
	private OverlayItem pressed;

	public XYZMapView(Context context, int tileSize, MapTileProviderBase tileProvider) {
		super(context);
		MercatorProjection.setTileSize(tileSize);
		this.tileProvider = tileProvider;
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public static void setSkipLayers(boolean skip) {
		skipLayers = skip;
	}

	/** Lets the user zoom with two fingers. */
	public void setMultiTouchControls(boolean enabled) {
		pinchZoom = enabled;
	}

	public MapController getController() {
		return controller;
	}

	public int getZoomLevel() {
		return zoom;
	}

	public org.osmdroid.api.IGeoPoint getMapCenter() {
		return new GeoPoint(centreLatitude, centreLongitude);
	}

	public MapTileProviderBase getTileProvider() {
		return tileProvider;
	}

	public void setResultCallback(ResultCallback callback) {
		resultCallback = callback;
	}

	public void setOnItemTapListener(OnItemTapListener listener) {
		tapListener = listener;
	}

	public void setMapListener(org.osmdroid.events.MapListener listener) {
		changeListener = listener;
	}

	public void setOnEnabledListener(OnEnabledListener listener) {
		enabledListener = listener;
	}

	void setZoom(int level) {
		zoom = Math.max(MIN_ZOOM, Math.min(level, MAX_ZOOM));
		postInvalidate();
	}

	void setCentre(double latitude, double longitude) {
		centreLatitude = latitude;
		centreLongitude = longitude;
		postInvalidate();
	}

	/** The box the view shows, from its size (the screen's before it is laid out). */
	public org.osmdroid.util.BoundingBoxE6 getBoundingBox() {
		int level = zoom;
		Point centre = MercatorProjection.latLongToPixel(centreLatitude, centreLongitude, level, null);
		int halfWidth = viewWidth() / 2;
		int halfHeight = viewHeight() / 2;
		GeoPoint northWest = MercatorProjection.pixelXYToLatLong(centre.x - halfWidth, centre.y - halfHeight, level, null);
		GeoPoint southEast = MercatorProjection.pixelXYToLatLong(centre.x + halfWidth, centre.y + halfHeight, level, null);
		return new org.osmdroid.util.BoundingBoxE6(northWest.getLatitude(), southEast.getLongitude(), southEast.getLatitude(), northWest.getLongitude());
	}

	/** Centres on the box and takes the deepest zoom at which the whole box fits in the view. */
	public void zoomToBoundingBox(org.osmdroid.util.BoundingBoxE6 box) {
		double north = box.getLatNorthE6() / 1E6;
		double east = box.getLonEastE6() / 1E6;
		double south = box.getLatSouthE6() / 1E6;
		double west = box.getLonWestE6() / 1E6;
		int level = MAX_ZOOM;
		Point northEast = MercatorProjection.latLongToPixel(north, east, level, null);
		Point southWest = MercatorProjection.latLongToPixel(south, west, level, null);
		while (level > MIN_ZOOM && (Math.abs(northEast.x - southWest.x) > viewWidth()
				|| Math.abs(southWest.y - northEast.y) > viewHeight())) {
			level--;
			northEast = MercatorProjection.latLongToPixel(north, east, level, null);
			southWest = MercatorProjection.latLongToPixel(south, west, level, null);
		}
		GeoPoint centre = MercatorProjection.pixelXYToLatLong((northEast.x + southWest.x) / 2,
				(northEast.y + southWest.y) / 2, level, null);
		zoom = level;
		setCentre(centre.getLatitude(), centre.getLongitude());
	}

	/**
	 * A map layer hands over its items (from its own thread). They replace the shown ones on the UI
	 * thread, unless the task has been cancelled by then; the result callback hears true.
	 */
	public void showItems(final List<OverlayItem> layerItems, final CancellableTask task) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (task.isCancelled()) {
					return;
				}
				items = new ArrayList<OverlayItem>(layerItems);
				invalidate();
				if (resultCallback != null) {
					resultCallback.onResult(true);
				}
			}
		});
	}

	/** A map layer got no marks: the result callback hears false. */
	public void reportNoItems() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (resultCallback != null) {
					resultCallback.onResult(false);
				}
			}
		});
	}

	/** The items shown now, in the order the layer gave them. */
	public List<OverlayItem> getItems() {
		return items;
	}

	/**
	 * Finds the device through AppUtils.startLocationLookup: on a fix the map centres on it and
	 * the OnEnabledListener hears true; when none comes, the callback hears false.
	 */
	public void requestLocation(final FlagCallback callback) {
		final int run = ++locateRun;
		final LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		AppUtils.startLocationLookup(new FlagCallback() {
			@Override
			public void onChanged(final boolean found) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						located(run, found, manager, callback);
					}
				});
			}
		}, manager);
	}

	private void located(int run, boolean found, LocationManager manager, FlagCallback callback) {
		// stopLocating() or a later request makes an earlier lookup's answer stale.
		if (run != locateRun) {
			return;
		}
		if (!found) {
			if (callback != null) {
				callback.onChanged(false);
			}
			return;
		}
		Location fix = android.support.v4.a.AppHelper.getBestLastKnownLocation(manager);
		if (fix != null) {
			setCentre(fix.getLatitude(), fix.getLongitude());
		}
		if (enabledListener != null) {
			enabledListener.onEnabledChanged(true);
		}
	}

	/** Stops locating: the answer of a lookup under way is ignored. */
	public void stopLocating() {
		locateRun++;
	}

	/** Shuts the view down: stops locating and drops its items and anything still to arrive. */
	public void shutDown() {
		stopLocating();
		handler.removeCallbacksAndMessages(null);
		items = new ArrayList<OverlayItem>();
		pressed = null;
	}

	private int viewWidth() {
		return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
	}

	private int viewHeight() {
		return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	/** Where the item's point is on the view. */
	private Point screenPoint(OverlayItem item) {
		int level = zoom;
		Point centre = MercatorProjection.latLongToPixel(centreLatitude, centreLongitude, level, null);
		Point at = MercatorProjection.latLongToPixel(item.getPoint().getLatitude(), item.getPoint().getLongitude(), level, null);
		at.offset(viewWidth() / 2 - centre.x, viewHeight() / 2 - centre.y);
		return at;
	}

	/** The item's pin or bubble on the view, bottom-centred on its point; null when hidden. */
	private Rect boundsOf(OverlayItem item) {
		int state = item.getState();
		if (state == 0) {
			return null;
		}
		Point at = screenPoint(item);
		int width = state == 1 ? PIN_WIDTH : BUBBLE_WIDTH;
		int height = state == 1 ? PIN_HEIGHT : BUBBLE_HEIGHT;
		return new Rect(at.x - width / 2, at.y - height, at.x - width / 2 + width, at.y);
	}

	/** The topmost shown item under the spot. */
	private OverlayItem itemAt(float x, float y) {
		List<OverlayItem> shown = items;
		for (int i = shown.size() - 1; i >= 0; i--) {
			Rect bounds = boundsOf(shown.get(i));
			if (bounds != null && bounds.contains((int) x, (int) y)) {
				return shown.get(i);
			}
		}
		return null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		for (OverlayItem item : items) {
			Rect bounds = boundsOf(item);
			if (bounds == null) {
				continue;
			}
			if (item.getState() == 1) {
				draw(canvas, item == pressed && item.selectedMarker != null ? item.selectedMarker : item.defaultMarker, bounds);
				continue;
			}
			draw(canvas, item.getFrame(), bounds);
			Rect photo = new Rect(bounds);
			photo.inset(PHOTO_INSET, PHOTO_INSET);
			photo.bottom = photo.top + photo.width();
			draw(canvas, item.getPhoto(), photo);
			if (item.getState() == 3) {
				Point at = screenPoint(item);
				draw(canvas, item.highlightedMarker, new Rect(at.x - PIN_WIDTH / 2, at.y - PIN_HEIGHT, at.x - PIN_WIDTH / 2 + PIN_WIDTH, at.y));
			}
		}
	}

	private static void draw(Canvas canvas, Drawable drawable, Rect bounds) {
		if (drawable != null) {
			drawable.setBounds(bounds);
			drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = lastY = ev.getY();
			moved = false;
			pinching = false;
			pinched = false;
			zoomed = false;
			pressed = itemAt(ev.getX(), ev.getY());
			invalidate();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (pinchZoom && ev.getPointerCount() == 2) {
				pinching = true;
				pinched = true;
				pinchStart = spacing(ev);
				pressed = null;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			if (pinching) {
				pinching = false;
				float end = spacing(ev);
				int steps = pinchStart > 0 && end > 0 ? Math.round((float) (Math.log(end / pinchStart) / Math.log(2))) : 0;
				if (steps != 0) {
					setZoom(zoom + steps);
					zoomed = true;
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// The rest of a two-finger gesture does not pan.
			if (pinched) {
				return true;
			}
			if (!moved && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop) {
				moved = true;
				pressed = null;
			}
			if (moved) {
				int dx = Math.round(lastX - ev.getX());
				int dy = Math.round(lastY - ev.getY());
				pan(dx, dy);
				lastX -= dx;
				lastY -= dy;
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			OverlayItem tapped = pressed;
			pressed = null;
			invalidate();
			if (moved || zoomed) {
				if (changeListener != null) {
					changeListener.onMapChanged();
				}
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && tapped != null
					&& tapped == itemAt(ev.getX(), ev.getY()) && tapListener != null) {
				tapListener.onItemTap(tapped);
			}
			return true;
		default:
			return true;
		}
	}

	private void pan(int dx, int dy) {
		int level = zoom;
		Point centre = MercatorProjection.latLongToPixel(centreLatitude, centreLongitude, level, null);
		GeoPoint moved = MercatorProjection.pixelXYToLatLong(centre.x + dx, centre.y + dy, level, null);
		setCentre(moved.getLatitude(), moved.getLongitude());
	}

	private static float spacing(MotionEvent ev) {
		return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
	}
}
