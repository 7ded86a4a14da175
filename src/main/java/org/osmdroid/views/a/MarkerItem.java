/*
 * Carries one map item's data between the code that fills it and the code that reads it, with no
 * logic of its own. title, description, imageUrl and point come only from the six-argument
 * constructor and have getters but no setters, while the other fields are set one by one through
 * setters. latitude and longitude are stored apart from point, and nothing here keeps the two in
 * step.
 */
package org.osmdroid.views.a;

import android.graphics.drawable.Drawable;

/**
 * Holds the data of one map item: text fields, a point, coordinates and
 * several numeric values.
 */
public final class MarkerItem {

	private String category;
	private String description;
	private String imageUrl;
	private String title;
	private org.osmdroid.util.GeoPoint point;
	private String type;
	private double latitude;
	private double longitude;
	private long id;
	private int state;
	private int l;
	private long parentDest;
	private int rating;
	private int priceLevel;

	/**
	 * Text fields and the point stay null, and numbers stay zero, until set.
	 */
	public MarkerItem() {
	}

	// The drawable and the first text argument are not kept.
	public MarkerItem(Drawable drawable, String text, String imageUrl, String title,
			org.osmdroid.util.GeoPoint point, String description) {

		// Fields the constructor does not take keep their defaults: null for type and category,
		// and zero for every number.
		this.imageUrl = imageUrl;
		this.title = title;
		this.point = point;
		this.description = description;
	}

	public final int getPriceLevel() {
		return priceLevel;
	}

	/**
	 * Changes only this field; getPoint still returns the point given to the constructor.
	 */
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getType() {
		return type;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setRating(int rating) {
		this.rating = rating;
	}

	public final void setParentDest(long parentDest) {
		this.parentDest = parentDest;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final int getRating() {
		return rating;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * d sets the value that l() returns.
	 */
	public final void d(int i) {
		l = i;
	}

	public final String getDescription() {
		return description;
	}

	/**
	 * Returns the same object reference the constructor stored, not a copy.
	 */
	public final org.osmdroid.util.GeoPoint getPoint() {
		return point;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final int getState() {
		return state;
	}

	public final long getId() {
		return id;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final int l() {
		return l;
	}

	public final String getCategory() {
		return category;
	}

	public final long getParentDest() {
		return parentDest;
	}

}
