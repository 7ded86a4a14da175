/*
 * Immutable holder built once per category and read back through its three getters. The fields are
 * final, so the ids never change after construction.
 */
package com.brimeto.image;

/**
 * The three marker pictures of one POI category, as drawable ids: the default pin, the
 * highlighted marker and the selected (pressed) pin.
 */
public final class IconSet {
	private final int defaultIconId;
	private final int highlightedIconId;
	private final int selectedIconId;

	public IconSet(int defaultIconId, int highlightedIconId, int selectedIconId) {
		this.defaultIconId = defaultIconId;
		this.highlightedIconId = highlightedIconId;
		this.selectedIconId = selectedIconId;
	}

	public int defaultIconId() {
		return defaultIconId;
	}

	public int highlightedIconId() {
		return highlightedIconId;
	}

	public int selectedIconId() {
		return selectedIconId;
	}
}
