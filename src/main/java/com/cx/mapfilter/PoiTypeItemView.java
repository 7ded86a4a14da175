/*
 * Builds one row of a list from the PoiType at position in poiTypes: an icon looked up by the
 * type's value, its ui text as the label, and an arrow when its id is not 0. A RelativeLayout
 * stacks the content row, an IconOverlayLayout, a selection layer, a bottom line and a right
 * divider, each drawn over the ones added before it. select and deselect only recolor the
 * selection layer, so they can be called any number of times in any order.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiType;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ViewConstructor")
@TargetApi(8)
public final class PoiTypeItemView extends LinearLayout {

	/**
	 * Color that select() gives to selectOverlay; deselect() clears it back to transparent.
	 */
	private static final int SELECTED_OVERLAY_COLOR = 436207616;
	private int scale;
	/**
	 * Only the entry at position is read, once, in the constructor; later changes to the list
	 * don't update the row.
	 */
	private List<PoiType> poiTypes;
	/**
	 * Must be a valid index into poiTypes, or the get call in the constructor throws
	 * IndexOutOfBoundsException.
	 */
	private int position;
	private RelativeLayout root;
	private LinearLayout contentRow;
	private LinearLayout iconContainer;
	private ImageView iconView;
	private TextView label;
	private LinearLayout arrowContainer;
	private ImageView arrowView;
	private IconOverlayLayout overlay;
	private LinearLayout selectOverlay;
	private ImageView bottomLine;
	private ImageView rightDivider;
	private LayoutParams rootParams;
	private RelativeLayout.LayoutParams matchParams;
	private LayoutParams iconContainerParams;
	private LayoutParams iconParams;
	private LayoutParams labelParams;
	private LayoutParams arrowContainerParams;
	private LayoutParams arrowParams;
	private android.widget.RelativeLayout.LayoutParams bottomLineParams;
	/**
	 * Maps PoiType.value to an icon. Keys match exactly, so "food" finds nothing where "Food"
	 * does, and an unmatched value leaves the icon empty.
	 */
	private HashMap<String, Integer> typeIconMap = new HashMap<String, Integer>();
	private android.widget.RelativeLayout.LayoutParams rightDividerParams;
	/**
	 * Base sizes for the content row; left to right the row needs 32 + 64 + 16 + 112 + 32 + 32 =
	 * 288 base units, margins included.
	 */
	private int containerWidthDp = 64;
	private int containerHeightDp = 96;
	private int iconWidthDp = 50;
	private int iconHeightDp = 50;
	private int containerLeftMarginDp = 32;
	private int labelHeightDp = 96;
	private int labelWidthDp = 112;
	private int labelLeftMarginDp = 16;
	private int arrowContainerWidthDp = 32;
	private int arrowContainerHeightDp = 96;
	private int arrowWidthDp = 40;
	private int arrowHeightDp = 40;
	private int arrowLeftMarginDp = 32;

	public PoiTypeItemView(Context context, List<PoiType> poiTypes, int scale, int position) {
		super(context);
		this.scale = scale;
		this.poiTypes = poiTypes;
		this.position = position;
		this.typeIconMap.put("all", R.drawable.toolbar_all);
		this.typeIconMap.put("Attraction", R.drawable.toolbar_attraction);
		this.typeIconMap.put("Food", R.drawable.toolbar_food);
		this.typeIconMap.put("Shopping", R.drawable.toolbar_shopping);
		this.typeIconMap.put("Entertainment", R.drawable.toolbar_entertainment);
		this.root = new RelativeLayout(getContext());
		this.contentRow = new LinearLayout(getContext());
		this.iconContainer = new LinearLayout(getContext());
		this.iconView = new ImageView(getContext());
		this.label = new TextView(getContext());
		this.label.setGravity(Gravity.CENTER);
		this.label.setTextColor(Config.defaultTextColor);
		this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		this.arrowContainer = new LinearLayout(getContext());
		this.arrowView = new ImageView(getContext());
		this.overlay = new IconOverlayLayout(getContext());
		this.selectOverlay = new LinearLayout(getContext());
		this.bottomLine = new ImageView(getContext());
		this.rightDivider = new ImageView(getContext());
		this.rightDivider.setBackgroundResource(R.drawable.marker_info_vertical_separator);
		this.bottomLine.setBackgroundResource(R.drawable.marker_info_separator);
		this.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// One params object fills root for all three stacked layers, so the overlay and the
		// selection layer cover the content row exactly.
		this.matchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.iconContainerParams = new LayoutParams(AppUtils.scaleByDensity(containerWidthDp, this.scale),
				AppUtils.scaleByDensity(containerHeightDp, this.scale));
		// Left margins set the gaps: 32 before the icon, 16 before the label and 32 before the
		// arrow.
		this.iconContainerParams.leftMargin = AppUtils.scaleByDensity(containerLeftMarginDp, this.scale);
		this.iconParams = new LayoutParams(AppUtils.scaleByDensity(iconWidthDp, this.scale),
				AppUtils.scaleByDensity(iconHeightDp, this.scale));
		this.labelParams = new LayoutParams(AppUtils.scaleByDensity(labelWidthDp, this.scale),
				AppUtils.scaleByDensity(labelHeightDp, this.scale));
		this.labelParams.leftMargin = AppUtils.scaleByDensity(labelLeftMarginDp, this.scale);
		// The arrow container and the arrow are scaled with Config.baseFontSize rather than scale,
		// while the container's left margin uses scale.
		this.arrowContainerParams = new LayoutParams(AppUtils.scaleByDensity(arrowContainerWidthDp, Config.baseFontSize),
				AppUtils.scaleByDensity(arrowContainerHeightDp, Config.baseFontSize));
		this.arrowContainerParams.leftMargin = AppUtils.scaleByDensity(arrowLeftMarginDp, this.scale); 
		this.arrowParams = new LayoutParams(AppUtils.scaleByWidth(arrowWidthDp, Config.baseFontSize),
				AppUtils.scaleByWidth(arrowHeightDp, Config.baseFontSize));
		// Both lines are 2 units thick, scaled with scaleByHeight and Config.baseMargin instead of
		// scale.
		this.bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByHeight(2, Config.baseMargin));
		this.rightDividerParams = new RelativeLayout.LayoutParams(AppUtils.scaleByHeight(2, Config.baseMargin), RelativeLayout.LayoutParams.MATCH_PARENT);
		// The divider runs the full height at the right edge, and the bottom line runs the full
		// width at the bottom edge.
		this.rightDividerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.iconContainer.setGravity(Gravity.CENTER);
		this.iconContainer.addView(this.iconView, this.iconParams);
		this.arrowContainer.setGravity(Gravity.CENTER);
		this.arrowContainer.addView(this.arrowView, this.arrowParams);
		this.contentRow.setGravity(Gravity.CENTER_VERTICAL);
		this.contentRow.addView(this.iconContainer, this.iconContainerParams);
		this.contentRow.addView(this.label, this.labelParams);
		this.contentRow.addView(this.arrowContainer, this.arrowContainerParams);
		// Order sets drawing: content first, then the overlay, the selection layer, and the two
		// lines on top.
		this.root.addView(this.contentRow, this.matchParams);
		this.root.addView(this.overlay, this.matchParams);
		this.root.addView(this.selectOverlay, this.matchParams);
		this.root.addView(this.bottomLine, this.bottomLineParams);
		this.root.addView(this.rightDivider, this.rightDividerParams);
		setOrientation(LinearLayout.VERTICAL);
		addView(this.root, this.rootParams);
		this.root.setBackgroundResource(R.drawable.marker_info);

		PoiType poiType = this.poiTypes.get(this.position);
		// Null when value isn't a key, and then the icon keeps no image.
		Integer iconResourceId = typeIconMap.get(poiType.value);
		if (iconResourceId != null) {
			iconView.setImageResource(iconResourceId.intValue());
		}
		// A type with id 0 gets no arrow. GONE is set on the image only, so arrowContainer keeps its
		// width and the label stays in place.
		if (poiType.id != 0) {
			arrowView.setImageResource(R.drawable.marker_clickable_arrow);
		} else {
			arrowView.setVisibility(View.GONE);
		}
		if (poiType != null)
			this.label.setText(poiType.ui);
	}

	/**
	 * Tints the selection layer, which covers the content and the overlay but not the two lines,
	 * since those were added after it.
	 */
	public final void select() {
		selectOverlay.setBackgroundColor(SELECTED_OVERLAY_COLOR);
	}

	/**
	 * Clears the tint, leaving the row as it was built.
	 */
	public final void deselect() {
		selectOverlay.setBackgroundColor(Color.TRANSPARENT);
	}

}
