/*
 * Fetches points of interest inside given bounds for a filter and turns them into overlay items
 * for an XYZMapView. One execute pass runs these steps in order: withSelectedFirst puts the
 * selected POI in front, and filterByRating drops marks below the filter's minimum rating.
 * createMarkerItems then builds markers, and resolveCollisions gives each marker a hidden, side or
 * visible state. buildOverlayItems attaches icons, frames and queued photo loads before the list
 * goes to mapView.showItems. The cancelled flag is checked between these steps, and cancel also
 * cancels the photo loader; earlier marks keep their place and later ones yield to them.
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

public final class FilteredPoiLayer implements CancellableTask {
    /**
     * Volatile so that execute, which reads it without a lock, sees a write made by cancel even
     * when the two run on different threads; cancel and the constructor write it under the
     * object's lock.
     */
    private volatile boolean cancelled = false;
    /**
     * Package-private so FilteredIconCallback can call postInvalidate on it after a photo arrives;
     * null when the no-argument constructor is used.
     */
    final XYZMapView mapView;
    /**
     * Marker states set by resolveCollisions and copied onto overlay items: hidden items get no
     * icons or frame in buildOverlayItems, side items get a plain bubble, and visible items also
     * get a placeholder photo and, when an image URL is present, the photo bubble.
     */
    private int stateHidden = 0;
    private int stateSide = 1;
    private int stateVisible = 2;
    /**
     * Screen-pixel threshold for resolveCollisions, used as 250, as 250 / 3 = 83 and as 250 / 2 =
     * 125 under integer division.
     */
    private int spacing = 250;
    /**
     * Bubble and icon sizes in pixels; resolveCollisions anchors both rectangles at their bottom
     * centre on a marker's point to test whether an icon falls inside a neighbour's bubble.
     */
    private int bubbleHeight = 276;
    private int bubbleWidth = 225;
    private int iconWidth = 72;
    private int iconHeight = 108;
    /**
     * When set, execute gives the first overlay item state 3, a value none of the three named
     * states use.
     */
    private boolean highlightFirst;
    /**
     * Category names in match order; categoryOf returns the first one contained in the text it
     * checks, and each name is also a key of drawables.
     */
    private String[] categories;

    // Prefers the category named by the filter's subtype, then the one in the given text, else "Attraction".
    private String categoryOf(String type) {
        // Matching is by substring in array order, so a subtype of "Shopping and Food" yields
        // "Food". An empty subtype falls through to the type text, and a non-null filter needs a
        // non-null subtype because equals is called on it.
        if (this.filter != null && !this.filter.subtype.equals("")) {
            String category = this.filter.subtype;
            int i = 0;
            while (i < this.categories.length) {
                if (!category.contains(this.categories[i])) {
                    i++;
                } else {
                    return this.categories[i];
                }
            }
        }
        // Also reached when the subtype names none of the known categories.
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
     * Keeps the marks whose rating is at least the filter's minimum, in their original order, and
     * leaves the input list unchanged; filter must not be null. A null or "all" rating means a
     * minimum of 0, so marks rated below 0 are still dropped.
     */
    private static List<PoiMark> filterByRating(Filter filter, List<PoiMark> results) {
        List<PoiMark> poiList = new ArrayList<PoiMark>();

        int minRating = 0;
        String rating = filter.rating;
        // A rating of "3" keeps a mark rated 4 and drops one rated 2; text that is not an integer
        // makes parseInt throw NumberFormatException, which leaves execute before anything is
        // shown.
        if (rating != null && !rating.equals("all"))
            minRating = Integer.parseInt(rating);

        int i = 0;
        int resultsSize = results.size();

        for (; i < resultsSize; ++i) {
            PoiMark mark = results.get(i);
            if (minRating <= mark.rating)
                poiList.add(mark);
        }
        return poiList;
    }

    /**
     * Builds one MarkerItem per mark in list order and settles each one's state right after it is
     * added, so a marker is compared only with the ones before it and earlier marks take
     * precedence on the map.
     */
    private List<MarkerItem> createMarkerItems(List<PoiMark> list) {
        List<MarkerItem> markerItems = new ArrayList<MarkerItem>();
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            PoiMark poi = list.get(i);
            GeoPoint geoPoint = new GeoPoint(poi.lat, poi.lon);
            String nameChs = poi.nameChs;
            // The title falls back to the English name when the Chinese name is null or empty, and
            // it can still end up null.
            if (nameChs == null || nameChs.equals("")) {
                nameChs = poi.nameEng;
            }
            // placed is shared with resolveCollisions and must start false for each marker,
            // otherwise a side decision made for the previous marker would carry over.
            this.placed = false;
            MarkerItem markerItem = new MarkerItem(null, poi.image, poi.image, nameChs, geoPoint, "");
            markerItem.setType(poi.type);
            markerItem.setId(poi.id);
            markerItem.setLatitude(poi.lat);
            markerItem.setLongitude(poi.lon);
            markerItem.setPriceLevel(poi.priceLevel);
            markerItem.setRating(poi.rating);
            markerItem.setCategory(poi.category);
            markerItems.add(markerItem);
            // i is the index of the item just added, which is the last one in the list as
            // resolveCollisions expects.
            this.resolveCollisions(geoPoint, markerItems, i);
        }
        return markerItems;
    }

    /**
     * Set by resolveCollisions when an earlier marker leaves room only for a side bubble, and read
     * at the end of that call to turn the marker into a side one.
     */
    private boolean placed = false;

    // Decides the display state of the marker at index from its screen distance to the markers before it.
    private void resolveCollisions(IGeoPoint geoPoint, List<MarkerItem> marks, int index) {
        // The marker being placed is the last in marks, so counter - 1 earlier markers are
        // compared, and index is expected to equal counter - 1.
        int counter = marks.size();
        // Both points are projected to pixels at the map view's current zoom, so the states hold
        // only for that zoom level.
        Point point = MercatorProjection.latLongToPixel(geoPoint.getLatitude(), geoPoint.getLongitude(), this.mapView.getZoomLevel(), null);
        if (counter != 1) {
            // Each earlier marker that is not hidden is checked in turn. A hide breaks out at
            // once, but a visible result does not, so a later comparison can still hide the marker
            // or make it a side one.
            for (int i = 0; i < counter - 1; ++i) {
                IGeoPoint otherGeoPoint = marks.get(i).getPoint();
                Point otherPoint = MercatorProjection.latLongToPixel(otherGeoPoint.getLatitude(), otherGeoPoint.getLongitude(), this.mapView.getZoomLevel(), null);
                int otherState = marks.get(i).getState();
                float xDistance = Math.abs(point.x - otherPoint.x);
                float yDistance = Math.abs(point.y - otherPoint.y);
                float diff = point.y - otherPoint.y;
                float distance = Math.max(xDistance, yDistance);
                if (otherState != stateHidden) {
                    // With the other marker at (1000, 1000), its 225 by 276 bubble spans x 888 to
                    // 1113 and y 724 to 1000, and this marker's 72 by 108 icon is placed the same
                    // way around its own point.
                    Rect rect1 = new Rect(otherPoint.x, otherPoint.y, otherPoint.x + bubbleWidth, otherPoint.y + this.bubbleHeight);
                    rect1.offset(-bubbleWidth / 2, -this.bubbleHeight);
                    Rect rect2 = new Rect(point.x, point.y, point.x + this.iconWidth, point.y + this.iconHeight);
                    rect2.offset(-this.iconWidth / 2, -this.iconHeight);
                    // An icon lying wholly inside that bubble is hidden regardless of the distance
                    // rules below.
                    if (rect1.contains(rect2)) {
                        this.placed = false;
                        marks.get(index).setState(stateHidden);
                        break;
                    }
                    // Against a side marker, diff < 0 means this marker lies higher on screen;
                    // distance is the larger of the x and y gaps.
                    if (otherState == stateSide) {
                        if (diff < 0) {
                            if (distance < spacing / 3) {
                                this.placed = false;
                                marks.get(index).setState(stateHidden);
                                break;
                            } else if (yDistance >= spacing / 3) {
                                marks.get(index).setState(this.stateVisible);
                            } else if (xDistance >= spacing) {
                                marks.get(index).setState(this.stateVisible);
                            } else if (xDistance >= spacing / 3 && xDistance < spacing) {
                                this.placed = true;
                            } else {
                                this.placed = false;
                                marks.get(index).setState(stateHidden);
                                break;
                            }
                        } else if (distance <= spacing / 3) {
                            this.placed = false;
                            marks.get(index).setState(stateHidden);
                            break;
                        } else if (distance < spacing) {
                            this.placed = true;
                        } else if (distance >= spacing) {
                            marks.get(index).setState(this.stateVisible);
                        }
                    } else if (distance < spacing / 2) {
                        this.placed = false;
                        marks.get(index).setState(stateHidden);
                        break;
                    } else if (distance < spacing) {
                        // Example: with the other at (1000, 1000) and this one at (1150, 1000),
                        // xDistance and distance are 150 and the icon spans x 1114 to 1186,
                        // outside the bubble. placed becomes true and the marker ends as a side
                        // one.
                        if (xDistance >= spacing / 2 && xDistance < spacing) {
                            this.placed = true;
                            System.out.println("distance-->" + this.placed);
                        } else {
                            marks.get(index).setState(stateHidden);
                            this.placed = false;
                            break;
                        }
                    } else if (distance >= spacing) {
                        marks.get(index).setState(this.stateVisible);
                    }
                }
            }
            // placed wins over a visible state set earlier in the loop, because it is applied
            // after all comparisons, and each of the six break paths has set it back to false. A
            // marker for which no comparison set a state keeps the state it was created with.
            if (this.placed) {
                marks.get(index).setState(this.stateSide);
            }
        } else {
            // Only the first marker reaches here, and it is always visible; it is the selected POI
            // whenever that mark passed filterByRating.
            marks.get(0).setState(stateVisible);
        }
    }

    /**
     * Converts each marker to an OverlayItem in the same order, copying its fields and state and
     * choosing drawables by state; items in every state, hidden ones included, are returned.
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

            String imageUrl = marker.getImageUrl();
            // markerCategory comes from categoryOf, so the filter's subtype can override the POI's
            // own type when icons are picked.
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
            // A visible item's placeholder photo is replaced by FilteredIconCallback once its
            // image loads. The load is queued only for a non-empty URL, and only that case gets
            // the photo bubble frame.
            if (state == stateVisible) {
                item.setPhoto(context.getResources().getDrawable(R.drawable.placeholder));
                if (iconSet != null) {
                    item.defaultMarker = context.getResources().getDrawable(iconSet.defaultIconId());
                    item.highlightedMarker = context.getResources().getDrawable(iconSet.highlightedIconId());
                    item.selectedMarker = context.getResources().getDrawable(iconSet.selectedIconId());
                }
                if (imageUrl != null && !imageUrl.equals("")) {
                    loader.enqueue(new CallbackImageTask(context, imageUrl,
                            new FilteredIconCallback(this, item)));
                    item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble_photo));
                } else {
                    item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble));
                }
            }
            // Side items get the default and selected icons but no highlighted one and no photo,
            // and they always get the plain bubble.
            if (state == stateSide) {
                if (iconSet != null) {
                    item.defaultMarker = context.getResources().getDrawable(iconSet.defaultIconId());
                    item.selectedMarker = context.getResources().getDrawable(iconSet.selectedIconId());
                }
                item.setFrame(context.getResources().getDrawable(R.drawable.marker_bubble));
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Set by the constructor and read by execute: the area to query, the source of marks, and the
     * POI to put first.
     */
    private NESWBounds bounds;
    private ServerApi dataSource;
    private PoiBundle selected;

    @Override
    public final void execute() {
        // Nothing is fetched while XYZMapView.skipLayers is set or after cancel.
        if (XYZMapView.skipLayers || this.cancelled) {
            return;
        }
        // The fetch runs inside execute and returns before anything else happens; the flag is
        // checked again afterwards so that results arriving after a cancel are dropped.
        List<PoiMark> results = this.dataSource.getPoiMarksInBounds(this.bounds, this.filter);
        if (this.cancelled) {
            return;
        }
        if (results != null) {
            // The selected mark is added before rating filtering, so it too must meet the minimum
            // rating to be shown first.
            List<PoiMark> marks = filterByRating(this.filter, withSelectedFirst(this.selected, results));
            List<MarkerItem> markers = createMarkerItems(marks);
            List<OverlayItem> items = buildOverlayItems(markers);
            // Index 0 is the selected mark when it survived the rating filter, and otherwise the
            // first fetched mark.
            if (this.highlightFirst && !items.isEmpty()) {
                items.get(0).setState(3);
            }

            // Checked once more so that a cancel arriving while markers are being built stops
            // showItems.
            if (!this.cancelled) {
                this.mapView.showItems(items, this);
            }
        } else {
            // Null results go to mapView.reportNoItems(), and no markers are handed over.
            this.mapView.reportNoItems();
        }

    }

    /**
     * The lock makes setting the flag and cancelling the loader a single step with respect to the
     * constructor's write; execute itself reads the flag without the lock.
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
     * Creates only the loader; filter, bounds, data source, map view, context and categories all
     * stay null.
     */
    public FilteredPoiLayer() {
        this.filter = null;
        this.bounds = null;
        this.dataSource = null;
        this.mapView = null;
        this.loader = new TaskQueue();
    }

    private Context context;
    /**
     * Icon resources per category name, filled by the main constructor under the same six names as
     * categories.
     */
    private HashMap<String, IconSet> drawables = new HashMap<String, IconSet>();
    private Filter filter;

    /**
     * Fills the category table and icon sets before storing the arguments; on return the layer is
     * not cancelled and has its own fresh loader.
     */
    public FilteredPoiLayer(Filter filter, NESWBounds bounds, ServerApi dataSource, XYZMapView mapView, Context context, PoiBundle selected, boolean highlight) {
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

        this.filter = filter;
        this.bounds = bounds;
        this.dataSource = dataSource;
        this.mapView = mapView;
        this.context = context;
        this.highlightFirst = highlight;

        synchronized (this) {
            this.cancelled = false;
        }

        this.selected = selected;
        this.loader = new TaskQueue();
    }

    private TaskQueue loader;

    // Puts a mark built from the selected POI in front of the other marks.
    private static List<PoiMark> withSelectedFirst(PoiBundle single, List<PoiMark> others) {
        List<PoiMark> marks = new ArrayList<PoiMark>();

        PoiMark selectedMark = new PoiMark();

        if (single != null) {
            if (single.paper != null) {
                selectedMark.image = single.paper.imageUrl;
            }
            if (single.detail != null) {
                selectedMark.lat = single.detail.lat;
                selectedMark.lon = single.detail.lon;
                selectedMark.priceLevel = single.detail.priceLevel;
                selectedMark.rating = single.detail.rating;
            }
            if (single.link != null) {
                selectedMark.nameChs = single.link.nameChs;
                selectedMark.nameEng = single.link.nameEng;
                selectedMark.id = single.link.id;
                selectedMark.category = single.link.category;
            }
        }

        marks.add(selectedMark);

        // The fetched marks follow in their original order.
        for (int i = 0; i < others.size(); i++) {
            marks.add(others.get(i));
        }

        return marks;
    }
}
