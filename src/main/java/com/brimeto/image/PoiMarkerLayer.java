/*
 * Turns a supplied list of points of interest into overlay items for an XYZMapView. execute keeps
 * marks rated 0 or more, then createMarkerItems builds markers in list order. resolveCollisions
 * gives each marker a hidden, side or visible state from its pixel distance to earlier markers at
 * the current zoom. buildOverlayItems attaches icons, frames and queued photo loads, and the items
 * go to mapView.showItems. The cancelled flag is checked before and after this work, and cancel
 * also cancels the photo loader.
 */
package com.brimeto.image;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

import com.brimeto.online.shared.PoiMark;
import com.cx.R;

import geo.projection.MercatorProjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.a.MarkerItem;

public final class PoiMarkerLayer implements CancellableTask {
    /**
     * Volatile so that execute, which reads it without a lock, sees a write made by cancel even
     * when the two run on different threads.
     */
    private volatile boolean cancelled = false;
    /**
     * Package-private so LayerIconCallback can call postInvalidate on it after a photo arrives;
     * null when the no-argument constructor is used.
     */
    final XYZMapView mapView;
    /**
     * Marker states written by resolveCollisions: hidden markers get no icons or frame, side ones
     * get a plain bubble, and visible ones get a placeholder photo and possibly the photo bubble.
     */
    private int stateHidden = 0;
    private int stateSide = 1;
    private int stateVisible = 2;
    /**
     * Pixel threshold for resolveCollisions, used as 250, as 250 / 3 = 83 and as 250 / 2 = 125
     * under integer division.
     */
    private int spacing = 250;
    /**
     * Bubble and icon sizes in pixels, anchored at their bottom centre on a marker's point for the
     * containment test.
     */
    private int bubbleHeight = 276;
    private int bubbleWidth = 225;
    private int iconWidth = 72;
    private int iconHeight = 108;
    /**
     * Category names in match order, which decides the result when a type contains several of
     * them.
     */
    private String[] categories;

    // Returns the first known category contained in the given text, or "Attraction".
    private String categoryOf(String type) {
        // Names are tested in array order, so a type of "Shopping, Food" yields "Food", because
        // Food comes before Shopping in categories.
        if (type != null) {
            int i = 0;
            while (i < this.categories.length) {
                if (!type.contains(this.categories[i])) {
                    i++;
                } else {
                    return this.categories[i];
                }
            }
        }
        return "Attraction";
    }

    /**
     * Builds one MarkerItem per mark in list order and settles each one's state right after adding
     * it, so earlier marks take precedence over later ones.
     */
    private List<MarkerItem> createMarkerItems(List<PoiMark> list) {
        List<MarkerItem> markerItems = new ArrayList<MarkerItem>();
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            PoiMark poi = list.get(i);
            GeoPoint geoPoint = new GeoPoint(poi.lat, poi.lon);
            String nameChs = poi.nameChs;
            // The title falls back to the English name when the Chinese name is null or empty.
            if (nameChs == null || nameChs.equals("")) {
                nameChs = poi.nameEng;
            }
            // Must start false for each marker so that a side decision made for the previous
            // marker does not carry over.
            this.placed = false;
            MarkerItem markerItem = new MarkerItem(null, poi.image, poi.image,
                    nameChs, geoPoint, "");
            markerItem.setType(poi.type);
            markerItem.setId(poi.id);
            markerItem.setLatitude(poi.lat);
            markerItem.setLongitude(poi.lon);
            markerItem.setPriceLevel(poi.priceLevel);
            markerItem.setRating(poi.rating);
            markerItem.setCategory(poi.category);
            markerItem.setParentDest(poi.parentDest);
            markerItems.add(markerItem);
            // i is the index of the item just added, the last in the list.
            this.resolveCollisions(geoPoint, markerItems, i);
        }
        return markerItems;
    }

    /**
     * Shared between createMarkerItems and resolveCollisions; true means some earlier marker
     * leaves room only for a side bubble.
     */
    private boolean placed = false;

    // Decides the display state of the marker at index from its screen distance to the markers before it.
    private void resolveCollisions(IGeoPoint geoPoint, List<MarkerItem> marks, int index) {
        // Projected at the map view's current zoom, so the resulting states hold only for that
        // zoom level.
        Point point = MercatorProjection.latLongToPixel(geoPoint.getLatitude(), geoPoint.getLongitude(), this.mapView.getZoomLevel(), null);
        int counter = marks.size();
        if (counter != 1) {
            // Compares against each earlier non-hidden marker. Hides break out at once, while a
            // visible result lets later comparisons still change the state.
            for (int i = 0; i < counter - 1; ++i) {
                IGeoPoint otherGeoPoint = marks.get(i).getPoint();
                Point otherPoint = MercatorProjection.latLongToPixel(otherGeoPoint.getLatitude(), otherGeoPoint.getLongitude(), this.mapView.getZoomLevel(), null);
                int otherState = marks.get(i).getState();
                float xDistance = Math.abs(point.x - otherPoint.x);
                float yDistance = Math.abs(point.y - otherPoint.y);
                float diff = point.y - otherPoint.y;
                float distance = Math.max(xDistance, yDistance);
                if (otherState != stateHidden) {
                    // With the other marker at (1000, 1000), its bubble spans x 888 to 1113 and y
                    // 724 to 1000; an icon wholly inside it is hidden before any distance rule
                    // runs.
                    Rect rect1 = new Rect(otherPoint.x, otherPoint.y, otherPoint.x + bubbleWidth, otherPoint.y + bubbleHeight);
                    rect1.offset(-bubbleWidth / 2, -bubbleHeight);
                    Rect rect2 = new Rect(point.x, point.y, point.x + iconWidth, point.y + iconHeight);
                    rect2.offset(-iconWidth / 2, -iconHeight);
                    if (rect1.contains(rect2)) {
                        placed = false;
                        marks.get(index).setState(stateHidden);
                        break;
                    }
                    // Against a side marker: when this marker lies higher on screen, a vertical
                    // gap of 83 pixels or more, or a horizontal gap of 250 or more, gives a full
                    // bubble. A horizontal gap from 83 to 249 gives a side bubble, and anything
                    // closer hides.
                    if (otherState == stateSide) {
                        if (diff < 0) {
                            if (distance < spacing / 3) {
                                placed = false;
                                marks.get(index).setState(stateHidden);
                                break;
                            } else if (yDistance >= spacing / 3) {
                                marks.get(index).setState(stateVisible);
                            } else if (xDistance >= spacing) {
                                marks.get(index).setState(stateVisible);
                            } else if (xDistance >= spacing / 3 && xDistance < spacing) {
                                placed = true;
                            } else {
                                placed = false;
                                marks.get(index).setState(stateHidden);
                                break;
                            }
                        } else if (distance <= spacing / 3) {
                            placed = false;
                            marks.get(index).setState(stateHidden);
                            break;
                        } else if (distance < spacing) {
                            placed = true;
                        } else if (distance >= spacing) {
                            marks.get(index).setState(stateVisible);
                        }
                    } else if (distance < spacing / 2) {
                        placed = false;
                        marks.get(index).setState(stateHidden);
                        break;
                    } else if (distance < spacing) {
                        if (xDistance >= spacing / 2 && xDistance < spacing) {
                            placed = true;
                        } else {
                            marks.get(index).setState(stateHidden);
                            placed = false;
                            break;
                        }
                    } else if (distance >= spacing) {
                        marks.get(index).setState(stateVisible);
                    }
                }
            }
            // Applied after all comparisons, so it overrides a visible state set in the loop;
            // every break path has reset it to false.
            if (placed) {
                marks.get(index).setState(stateSide);
            }
        } else {
            // Only the first marker reaches here, and it is always shown with a full bubble.
            marks.get(0).setState(stateVisible);
        }
    }

    /**
     * Converts each marker to an OverlayItem in the same order, copying its fields, including
     * parentDest, and choosing drawables by state; hidden items are still returned.
     */
    private List<OverlayItem> buildOverlayItems(List<MarkerItem> markers) {
        List<OverlayItem> items = new ArrayList<OverlayItem>();
        Iterator<MarkerItem> iter = markers.iterator();
        while (iter.hasNext()) {
            MarkerItem marker = iter.next();
            OverlayItem item =
                    new OverlayItem(marker.getTitle(), marker.getDescription(), marker.getPoint());
            item.setState(marker.getState());
            item.setType(marker.getType());

            item.id = marker.getId();
            item.latitude = marker.getLatitude();
            item.longitude = marker.getLongitude();

            item.setPriceLevel(marker.getPriceLevel());
            item.rating = marker.getRating();

            item.category = marker.getCategory();
            item.parentDest = marker.getParentDest();

            String imageUrl = marker.getImageUrl();
            // categoryOf only returns one of the six keys put into drawables, so iconSet is
            // non-null while the two lists match.
            String category = categoryOf(marker.getType());
            item.markerCategory = category;

            IconSet iconSet = drawables.get(category);
            // photoUrl holds the URL as rewritten by AppUtils.build720Url, and a null image URL
            // leaves it unset.
            if (imageUrl != null) {
                imageUrl = AppUtils.build720Url(imageUrl);
                item.photoUrl = imageUrl;
            }

            int state = marker.getState();

            // The placeholder photo stays until LayerIconCallback delivers the loaded image; the
            // load is queued only for a non-empty URL, and only then is the photo bubble used.
            if (state == stateVisible) {
                item.setPhoto(context.getResources().getDrawable(R.drawable.placeholder));
                if (iconSet != null) {
                    item.defaultMarker = context.getResources().getDrawable(iconSet.defaultIconId());
                    item.highlightedMarker = context.getResources().getDrawable(iconSet.highlightedIconId());
                    item.selectedMarker = context.getResources().getDrawable(iconSet.selectedIconId());
                }
                if (imageUrl != null && !imageUrl.equals("")) {
                    loader.enqueue(new CallbackImageTask(context, imageUrl,
                            new LayerIconCallback(this, item)));
                    item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble_photo));
                } else {
                    item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble));
                }
            }
            // Side items get all three icons but no photo, and they always get the plain bubble.
            if (state == stateSide) {
                if (iconSet != null) {
                    item.defaultMarker = context.getResources().getDrawable(iconSet.defaultIconId());
                    item.highlightedMarker = context.getResources().getDrawable(iconSet.highlightedIconId());
                    item.selectedMarker = context.getResources().getDrawable(iconSet.selectedIconId());
                }
                item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble));
            }

            items.add(item);
        }
        return items;
    }

    /**
     * Each constructor gives the layer its own queue for photo loads.
     */
    private TaskQueue loader;

    @Override
    public final void execute() {
        // The whole run is skipped while XYZMapView.skipLayers is set, after cancel, or when there is
        // no mark list.
        if (!cancelled && !XYZMapView.skipLayers && !cancelled &&
                this.marks != null) {
            List<PoiMark> results = this.marks;

            // Builds a new list instead of editing the supplied one, keeping marks rated 0 or more
            // in their original order.
            List<PoiMark> marks = new ArrayList<PoiMark>();
            for (int i = 0; i < results.size(); i++) {
                PoiMark mark = results.get(i);
                if (mark.rating >= 0)
                    marks.add(mark);
            }

            // Replaces the field, so a later execute starts from the already filtered list.
            this.marks = marks;

            List<MarkerItem> markers = createMarkerItems(this.marks);
            List<OverlayItem> items = buildOverlayItems(markers);

            // Checked again so that a cancel arriving during marker building stops showItems.
            if (!cancelled)
                this.mapView.showItems(items, this);
        }
    }

    /**
     * Sets the flag and hands cancellation on to the loader in one step under the object's lock.
     */
    @Override
    public final void cancel() {
        synchronized (this) {
            this.cancelled = true;
            loader.cancelAll();
        }
    }

    @Override
    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Creates only the loader; marks, map view, context and categories stay null, so execute does
     * nothing.
     */
    public PoiMarkerLayer() {
        this.mapView = null;
        this.loader = new TaskQueue();
    }

    private Context context;
    private HashMap<String, IconSet> drawables =
            new HashMap<String, IconSet>();
    private List<PoiMark> marks;

    /**
     * Keeps a reference to the given list without copying it; execute later swaps in its filtered
     * copy and never changes the caller's list.
     */
    public PoiMarkerLayer(XYZMapView mapView, Context context, List<PoiMark> marks) {
        this.categories = new String[]{"Accommodation", "Attraction", "Entertainment", "Food", "Shopping", "Transportation"};
        drawables.put("Accommodation", new IconSet(
                R.drawable.marker_accommodation,
                R.drawable.marker_accommodation_highlighted,
                R.drawable.marker_accommodation_selected));
        drawables.put("Attraction", new IconSet(
                R.drawable.marker_attraction,
                R.drawable.marker_attraction_highlighted,
                R.drawable.marker_attraction_selected));
        drawables.put("Entertainment", new IconSet(
                R.drawable.marker_entertainment,
                R.drawable.marker_entertainment_highlighted,
                R.drawable.marker_entertainment_selected));
        drawables.put("Food", new IconSet(
                R.drawable.marker_food,
                R.drawable.marker_food_highlighted,
                R.drawable.marker_food_selected));
        drawables.put("Shopping", new IconSet(
                R.drawable.marker_shopping,
                R.drawable.marker_shopping_highlighted,
                R.drawable.marker_shopping_selected));
        drawables.put("Transportation", new IconSet(
                R.drawable.marker_transportation,
                R.drawable.marker_transportation_highlighted,
                R.drawable.marker_transportation_selected));

        this.marks = marks;
        this.mapView = mapView;
        this.context = context;

        synchronized (this) {
            this.cancelled = false;
        }
        this.loader = new TaskQueue();
    }
}
