/*
 * Loads point-of-interest marks for a map area and turns them into overlay items for the map view.
 * execute fetches marks unless cached and drops those below the filter's minimum rating. It gives
 * each mark a display state (hidden, side or visible) from screen-space collisions with earlier
 * marks, then builds overlay items with category drawables and queues photo downloads for visible
 * ones. The list goes to mapView.showItems, or reportNoItems runs when no marks were fetched.
 * cancel can come from another thread; execute checks the flag between stages.
 */
package com.brimeto.image;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.brimeto.celltype.ServerApi;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiMark;
import com.cx.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import geo.projection.MercatorProjection;
import org.osmdroid.views.XYZMapView;

public final class PoiOverlayLoader implements CancellableTask {
	private List<PoiMark> marks;
	private volatile boolean cancelled = false;
	/**
	 * Display states: hidden items get no drawables, side items get default and selected icons
	 * with a plain bubble, and visible items also get a photo placeholder and a queued download.
	 */
	private int STATE_HIDDEN = 0;
	private int STATE_SIDE = 1;
	private int STATE_VISIBLE = 2;

	/**
	 * Pixel sizes used by resolveCollisions: minSpacing sets the distance cut-offs, and the label
	 * and icon sizes set the containment test.
	 */
	private int minSpacing = 250;
	private int labelHeight = 276;
	private int labelWidth = 225;
	private int iconWidth = 72;
	private int iconHeight = 108;

	/**
	 * Set while the current marker is compared with earlier ones; if it is still true after the
	 * loop, the marker becomes a side marker.
	 */
	private boolean placed;
	private Filter filter;
	private NESWBounds bounds;
	private ServerApi repository;
	final XYZMapView mapView;
	private Context context;
	private boolean cached;
	private TaskQueue taskQueue;

	private String[] categories;
	private HashMap<String, IconSet> iconSets = new HashMap<String, IconSet>();

	/**
	 * Only the task queue is set up here; categories stays null and iconSets empty.
	 */
	public PoiOverlayLoader() {
		this.filter = null;
		this.bounds = null;
		this.repository = null;
		this.mapView = null;
		this.taskQueue = new TaskQueue();
	}

	/**
	 * A non-empty filter subtype takes precedence over the mark's type. The first entry of
	 * categories contained in the string wins, so the array order decides overlapping matches.
	 * "Attraction" is returned when nothing matches.
	 */
	private String categoryOf(String type) {
		if ((this.filter != null) && (!this.filter.subtype.equals(""))) {
			String categoryStr = this.filter.subtype;
			for (int x = 0; x < this.categories.length; x++) {
				if (categoryStr.contains(this.categories[x]))
					return this.categories[x];
			}
		}
		if (type != null) {
			// Example: a type of Food, Shopping returns Food because Food comes first in
			// categories; a type of Museum returns Attraction.
			for (int i = 0; i < this.categories.length; i++) {
				if (type.contains(this.categories[i])) {
					return this.categories[i];
				}
			}
		}
		return "Attraction";
	}

	public PoiOverlayLoader(Filter filter, NESWBounds boundsToUse,
			ServerApi repository, XYZMapView mapView, Context context,
			boolean cached) {
		// These names are also the keys of iconSets. A name with no entry there leaves iconSet
		// null in buildOverlayItems, and that marker keeps no per-category drawables.
		this.categories = new String[] { "Accommodation", "Attraction",
				"Entertainment", "Food", "Shopping", "Transportation" };
		this.iconSets.put("Accommodation", new IconSet(R.drawable.marker_accommodation,
				R.drawable.marker_accommodation_highlighted, R.drawable.marker_accommodation_selected));
		this.iconSets.put("Attraction", new IconSet(R.drawable.marker_attraction,
				R.drawable.marker_attraction_highlighted, R.drawable.marker_attraction_selected));
		this.iconSets.put("Entertainment", new IconSet(
				R.drawable.marker_entertainment,
				R.drawable.marker_entertainment_highlighted,
				R.drawable.marker_entertainment_selected));
		this.iconSets.put("Food", new IconSet(R.drawable.marker_food,
				R.drawable.marker_food_highlighted, R.drawable.marker_food_selected));
		this.iconSets.put("Shopping", new IconSet(R.drawable.marker_shopping,
				R.drawable.marker_shopping_highlighted, R.drawable.marker_shopping_selected));
		this.iconSets.put("Transportation", new IconSet(
				R.drawable.marker_transportation,
				R.drawable.marker_transportation_highlighted,
				R.drawable.marker_transportation_selected));

		this.filter = filter;
		this.bounds = boundsToUse;
		this.repository = repository;

		this.mapView = mapView;
		this.context = context;
		synchronized (this) {
			this.cancelled = false;
		}
		this.cached = cached;
		this.taskQueue = new TaskQueue();
	}

	private List<org.osmdroid.views.a.MarkerItem> createMarkerItems(List<PoiMark> poiMarks) {
		List<org.osmdroid.views.a.MarkerItem> list = new ArrayList<org.osmdroid.views.a.MarkerItem>();

		int size = poiMarks.size();

		for (int i = 0; i < size; i++) {

			PoiMark poiMark = poiMarks.get(i);
			org.osmdroid.util.GeoPoint pt = new org.osmdroid.util.GeoPoint(poiMark.lat,
					poiMark.lon);

			// The title is nameChs unless that is null or empty, in which case nameEng is used.
			String title = (((poiMark.nameChs == null) || (poiMark.nameChs
					.equals(""))) ? poiMark.nameEng : poiMark.nameChs);

			// Reset for each marker so the placed flag from the previous marker's check cannot
			// promote this one.
			this.placed = false;

			org.osmdroid.views.a.MarkerItem markerItem = new org.osmdroid.views.a.MarkerItem(
					null, poiMark.image, poiMark.image, title, pt,
					"");

			markerItem.setType(poiMark.type);
			markerItem.setId(poiMark.id);

			markerItem.setLatitude(poiMark.lat);
			markerItem.setLongitude(poiMark.lon);
			markerItem.setPriceLevel(poiMark.priceLevel);
			markerItem.setRating(poiMark.rating);

			markerItem.d(markerItem.l());
			markerItem.setCategory(poiMark.category);

			list.add(markerItem);

			// The new marker was just appended, so index i is the last entry and is compared only
			// with markers 0 to i minus 1, whose states are already settled.
			resolveCollisions(pt, list, i);
		}
		return list;
	}

	// Picks the display state of marker i from its screen distance to the markers before it.
	private void resolveCollisions(org.osmdroid.api.IGeoPoint pt,
			List<org.osmdroid.views.a.MarkerItem> list, int i) {
		Point pixel = MercatorProjection.latLongToPixel(pt.getLatitude(),
				pt.getLongitude(), this.mapView.getZoomLevel(), null);

		if (list.size() != 1) {
			int all = list.size();
			// Earlier hidden markers are skipped; if all are hidden, no state is set and marker i
			// keeps its initial state. A visible result does not end the loop, so a later
			// comparison can still hide the marker.
			for (int j = 0; j < all - 1; j++) {
				org.osmdroid.views.a.MarkerItem other = list.get(j);

				org.osmdroid.api.IGeoPoint otherPoint = other.getPoint();
				Point otherPixel = MercatorProjection.latLongToPixel(otherPoint.getLatitude(),
						otherPoint.getLongitude(), this.mapView.getZoomLevel(), null);
				int otherState = list.get(j).getState();

				float dx = Math.abs(pixel.x - otherPixel.x);
				float dy = Math.abs(pixel.y - otherPixel.y);
				float dyy = pixel.y - otherPixel.y;
				float distance = Math.max(dx, dy);
				if (otherState != STATE_HIDDEN) {
					// rect1 is the other marker's 225 by 276 px label and rect2 is this marker's
					// 72 by 108 px icon, each with its bottom centre on its point. Example: other
					// at (0,0) gives rect1 (-112,-276)-(113,0); this at (10,-50) gives rect2
					// (-26,-158)-(46,-50), which lies inside, so the marker is hidden.
					Rect rect1 = new Rect(otherPixel.x, otherPixel.y, otherPixel.x
							+ this.labelWidth, otherPixel.y + this.labelHeight);
					rect1.offset(-this.labelWidth / 2, -this.labelHeight);
					Rect rect2 = new Rect(pixel.x, pixel.y, pixel.x
							+ this.iconWidth, pixel.y + this.iconHeight);
					rect2.offset(-this.iconWidth / 2, -this.iconHeight);

					if (rect1.contains(rect2)) {
						this.placed = false;
						list.get(i).setState(
								STATE_HIDDEN);
						break;
					}

					// Against a shown marker that is not at the side, the cut-offs are 125 and 250
					// px. Below 125 px the marker is hidden. Between 125 and 250 px it stays only at
					// the side, and only if the horizontal gap is at least 125. Beyond 250 px it is
					// visible.
					if (otherState != STATE_SIDE) {
						if (distance < this.minSpacing / 2) {
							this.placed = false;
							list.get(i).setState(
									STATE_HIDDEN);
							break;
						}
						if (distance < this.minSpacing) {
							// Example: dx 150 and dy 100 give distance 150, so the marker is
							// marked for side; dx 100 and dy 200 give distance 200, but dx is
							// under 125, so it is hidden.
							if ((dx >= this.minSpacing / 2)
									&& (dx < this.minSpacing)) {
								this.placed = true;
								System.out.println("distance-->"
										+ this.placed);
							} else {
								list.get(i).setState(
										STATE_HIDDEN);
								this.placed = false;
								break;
							}
						} else if (distance >= this.minSpacing) {
							list.get(i)
									.setState(STATE_VISIBLE);
						}
					} else {
						// Against a side marker, the cut-off is minSpacing / 3, which is 83 px.
						// A negative dyy means this marker has the smaller pixel y.
						if (dyy < 0.0F) {
							if (distance < this.minSpacing / 3) {
								this.placed = false;
								list.get(i)
										.setState(STATE_HIDDEN);
								break;
							}
							// Example: a side marker at (0,0) and this one at (50,-100) give dy
							// 100, at least 83, so this one is visible even though dx is only 50.
							if (dy >= this.minSpacing / 3) {
								list.get(i)
										.setState(STATE_VISIBLE);
							} else if (dx >= this.minSpacing) {
								list.get(i)
										.setState(STATE_VISIBLE);
							} else if ((dx >= this.minSpacing / 3)
									&& (dx < this.minSpacing)) {
								this.placed = true;
							} else {
								this.placed = false;
								list.get(i)
										.setState(STATE_HIDDEN);
								break;
							}
						} else {
							// When this marker is level with or below the side marker, only the
							// larger gap counts: up to 83 px hides, under 250 px marks for side,
							// and 250 px or more is visible.
							if (distance <= this.minSpacing / 3) {
								this.placed = false;
								list.get(i)
										.setState(STATE_HIDDEN);
								break;
							}
							if (distance < this.minSpacing) {
								this.placed = true;
							} else if (distance >= this.minSpacing) {
								list.get(i)
										.setState(STATE_VISIBLE);
							}
						}
					}
				}
			}
			// Any comparison that set placed downgrades a visible result to side. Hide paths clear
			// placed before breaking, so a hidden marker stays hidden.
			if (this.placed) {
				list.get(i)
						.setState(STATE_SIDE);
			}
		} else {
			// Marker i is the only entry here, so with nothing to collide with it is visible.
			list.get(0).setState(STATE_VISIBLE);
		}
	}

	private List<org.osmdroid.views.overlay.OverlayItem> buildOverlayItems(List<org.osmdroid.views.a.MarkerItem> mapMarkers) {
		List<org.osmdroid.views.overlay.OverlayItem> list = new ArrayList<org.osmdroid.views.overlay.OverlayItem>();
		// Each marker item becomes an overlay item with the same fields and state; drawables
		// depend on the state, and hidden items get none here.
		for (org.osmdroid.views.a.MarkerItem marker : mapMarkers) {
			org.osmdroid.views.overlay.OverlayItem item = new org.osmdroid.views.overlay.OverlayItem(marker.getTitle(),
					marker.getDescription(), marker.getPoint());

			item.setState(marker.getState());
			item.setType(marker.getType());
			item.id = marker.getId();

			item.latitude = marker.getLatitude();
			item.longitude = marker.getLongitude();
			item.setPriceLevel(marker.getPriceLevel());
			item.rating = marker.getRating();
			item.o = marker.l();
			item.category = marker.getCategory();

			String imageUrl = marker.getImageUrl();
			item.markerCategory = categoryOf(marker.getType());

			IconSet iconSet = this.iconSets.get(item.markerCategory);
			// photoUrl is set for every non-null URL whatever the state, but a download is queued
			// only for visible items.
			if (imageUrl != null) {
				imageUrl = AppUtils.build720Url(imageUrl);
				item.photoUrl = imageUrl;
			}
			int state = marker.getState();
			if (state == STATE_VISIBLE) {
				item.setPhoto(context.getResources().getDrawable(
						R.drawable.placeholder));
				if (iconSet != null) {
					item.defaultMarker = context.getResources().getDrawable(
							iconSet.defaultIconId());
					item.highlightedMarker = context.getResources().getDrawable(
							iconSet.highlightedIconId());
					item.selectedMarker = context.getResources().getDrawable(
							iconSet.selectedIconId());
				}
				if ((imageUrl != null) && (!imageUrl.equals(""))) {
					// The download goes through taskQueue, so cancel reaches it through cancelAll;
					// on success PoiIconCallback swaps the placeholder for the photo.
					this.taskQueue.enqueue(new CallbackImageTask(context,
							imageUrl, new PoiIconCallback(this, item)));
					item.setFrame(context.getResources().getDrawable(
							R.drawable.marker_bubble_photo));
				} else {
					item.setFrame(context.getResources().getDrawable(
							R.drawable.marker_bubble));
				}
			}
			if (state == STATE_SIDE) {
				if (iconSet != null) {
					item.defaultMarker = context.getResources().getDrawable(
							iconSet.defaultIconId());
					item.selectedMarker = context.getResources().getDrawable(
							iconSet.selectedIconId());
				}
				item.setFrame(context.getResources().getDrawable(
						R.drawable.marker_bubble));
			}

			list.add(item);
		}
		return list;
	}

	@Override
	public final void execute() {
		if ((XYZMapView.skipLayers) || (this.cancelled)) {
			return;
		}
		// When cached, nothing is fetched and marks holds what an earlier execute on this instance
		// left, already filtered by rating; on a new instance it is null and reportNoItems runs.
		if (!this.cached) {
			this.marks = this.repository.getPoiMarksInBounds(
					this.bounds, this.filter);
		}

		// Cancellation is checked again after the fetch, before any marker work.
		if (this.cancelled) {
			return;
		}

		if (this.marks != null) {
			Filter filter = this.filter;
			List<PoiMark> marks = this.marks;

			List<PoiMark> keptMarks = new ArrayList<PoiMark>();
			String rating = filter.rating;
			int minRating;
			// Null or all keeps every mark rated 0 or more. Otherwise the string is parsed, so 3
			// keeps marks rated 3 and above, and a non-numeric value makes parseInt throw
			// NumberFormatException.
			if ((rating == null) || (rating.equals("all"))) {
				minRating = 0;
			} else {
				minRating = Integer.parseInt(rating);
			}

			int size = marks.size();
			for (int i = 0; i < size; i++) {
				PoiMark mark = marks.get(i);
				if (minRating <= mark.rating) {
					keptMarks.add(mark);
				}
			}

			// The filtered list replaces marks, so a later cached execute starts from it.
			this.marks = keptMarks;

			List<org.osmdroid.views.a.MarkerItem> markers = createMarkerItems(this.marks);
			List<org.osmdroid.views.overlay.OverlayItem> items = buildOverlayItems(markers);

			// buildOverlayItems has already queued the downloads; this check only stops the
			// hand-off to mapView.
			if (this.cancelled) {
				return;
			}

			this.mapView.showItems(
					items, this);

		} else {
			this.mapView.reportNoItems();
		}
	}

	@Override
	public final void cancel() {
		// The flag and the download cancellation are set under one lock; cancelled is volatile, so
		// execute's unsynchronized reads see the change.
		synchronized (this) {
			this.cancelled = true;
			this.taskQueue.cancelAll();
		}
	}

	@Override
	public final boolean isCancelled() {
		return this.cancelled;
	}

}
