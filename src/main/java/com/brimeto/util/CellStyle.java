/*
 * The three values are set only by the constructor and read through final getters. There are no
 * setters, so a style never changes once built.
 */
package com.brimeto.util;

/**
 * How a cell type is drawn on a card: its icon drawable, its colour and its layout mode
 * (1 shows the cell photo, 2 a large type icon).
 */
public final class CellStyle {

	private int iconResource;
	private int color;
	private int layoutMode;

	public CellStyle(int icon, int color, int layoutMode) {
		this.iconResource = icon;
		this.color = color;
		this.layoutMode = layoutMode;
	}

	public final int getIconResource() {
		return iconResource;
	}

	public final int getColor() {
		return color;
	}

	public final int getLayoutMode() {
		return layoutMode;
	}
}
