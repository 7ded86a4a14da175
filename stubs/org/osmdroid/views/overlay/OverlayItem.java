// Stand-in for the map library's map item (org.osmdroid.views.overlay.OverlayItem), written from
// the app's callers: what the map layers put on an item and the tap listeners read back, plus the
// getters the stand-in map view draws it from.
package org.osmdroid.views.overlay;

import android.graphics.drawable.Drawable;

import org.osmdroid.api.IGeoPoint;

public class OverlayItem {

	/** Title. */
	public String title;
	/** Rating. */
	public int rating;
	/** Category whose marker pictures the item carries. */
	public String markerCategory;
	/** Id of what the item stands for. */
	public long id;
	/** The category's marker pictures: default (a pin), highlighted, selected (a pressed pin). */
	public Drawable defaultMarker;
	public Drawable highlightedMarker;
	public Drawable selectedMarker;
	/** Address of the item's photo. */
	public String photoUrl;
	/** Latitude and longitude in degrees. */
	public double latitude;
	public double longitude;
	/** Set once the photo has arrived. */
	public boolean photoLoaded;
	public int o;
	/** What a tap opens: "Countries", "Dest" or "Points". */
	public String category;
	/** Id of the parent destination. */
	public long parentDest;

	/**
	 * Kept but never given back here, whereas osmdroid's OverlayItem returns it from getSnippet().
	 */
	private final String description;
	private final IGeoPoint point;
	private int state;
	private String type;
	private int priceLevel;
	private Drawable photo;
	private Drawable frame;

	public OverlayItem(String title, String description, IGeoPoint point) {
		this.title = title;
		this.description = description;
		this.point = point;
	}

	/**
	 * How the map shows the item: 0 hidden, 1 a pin, 2 a photo bubble, 3 a photo bubble with the
	 * highlighted pin at its point.
	 */
	public void setState(int state) {
		// osmdroid's OverlayItem.setState is instead static, applying a state bitset to a Drawable
		// passed in.
		this.state = state;
	}

	/** The mark's type text. */
	public void setType(String type) {
		this.type = type;
	}

	public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	/** The picture inside the photo bubble. */
	public void setPhoto(Drawable photo) {
		this.photo = photo;
	}

	/** The photo bubble's frame. */
	public void setFrame(Drawable frame) {
		this.frame = frame;
	}

	public IGeoPoint getPoint() {
		return point;
	}

	public int getState() {
		return state;
	}

	public Drawable getPhoto() {
		return photo;
	}

	public Drawable getFrame() {
		return frame;
	}
}
