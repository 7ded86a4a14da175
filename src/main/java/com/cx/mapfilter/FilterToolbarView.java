/*
 * Builds a toolbar row of five equal cells split by four thin dividers, with a line pinned along
 * the bottom edge. Each cell is a RelativeLayout holding a content panel with an IconOverlayLayout
 * of the same size added over it. The panels hold an icon, three label-and-arrow groups and a
 * plain list label. The constructor hides the sort and list panels and the last two dividers. It
 * gives only the first cell's overlay a ToolbarClickListener, which reads activity,
 * clickIntervalMs and the static lastClickTime from this view. Getters return panels, dividers and
 * two overlays so callers can change them after construction.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint("ViewConstructor")
public final class FilterToolbarView extends RelativeLayout {

	/**
	 * Package-private so ToolbarClickListener can finish this activity when the first cell is
	 * tapped.
	 */
	Activity activity;
	/**
	 * Passed with each base size to AppUtils.scaleByDensity or scaleByWidth to get the view sizes.
	 */
	private int scale;
	private LinearLayout rootLayout;
	private LinearLayout allPanel;
	private LinearLayout allLabelPanel;
	private LinearLayout filterPanel;
	private LinearLayout sortPanel;
	private LinearLayout listPanel;
	private ImageView separatorOne;
	private ImageView separatorTwo;
	private ImageView separatorThree;
	private ImageView separatorFour;
	private ImageView bottomBar;
	private RelativeLayout allCell;
	private RelativeLayout allLabelCell;
	private RelativeLayout filterCell;
	private RelativeLayout sortCell;
	private RelativeLayout listCell;
	private IconOverlayLayout allOverlay;
	private IconOverlayLayout allLabelOverlay;
	private IconOverlayLayout filterOverlay;
	private IconOverlayLayout sortOverlay;
	private IconOverlayLayout listOverlay;
	private LayoutParams rootParams;
	private LayoutParams cellParams;
	private LayoutParams allLabelCellParams;
	private LayoutParams filterCellParams;
	private LayoutParams sortCellParams;
	private LayoutParams listCellParams;
	private android.widget.RelativeLayout.LayoutParams dividerParams;
	private android.widget.RelativeLayout.LayoutParams bottomBarParams;
	private TextView allLabel;
	private TextView listLabel;
	/**
	 * Base size of each cell, scaled with scale; the row needs 5 × 128 + 4 × 2 = 648 base units of
	 * width before scaling.
	 */
	private int itemWidth = 128;
	private int itemHeight = 88;
	/**
	 * Base width of each divider and height of the bottom line; dividers take itemHeight as their
	 * height.
	 */
	private int dividerWidth = 2;
	private int bottomLineHeight = 2;
	/**
	 * Taps whose gap from lastClickTime is at most this many milliseconds are ignored: with
	 * lastClickTime 1000, a tap at 1500 is dropped and one at 1501 is handled.
	 */
	long clickIntervalMs = 500L;
	/**
	 * Static, so one value is shared by every toolbar in the process, and an accepted tap on any
	 * of them restarts the interval for all. It starts at 0, so the first tap passes.
	 */
	public static long lastClickTime;

	/**
	 * Builds the tree in one pass: create the views, size their params, fill each panel, add cells
	 * and dividers to rootLayout in display order, then put each panel and its overlay into its
	 * cell, and finally add rootLayout and the bottom line to this view.
	 */
	public FilterToolbarView(final Context context, int scale, Activity activity) {
		super(context);
		this.scale = scale;
		this.activity = activity;

		rootLayout = new LinearLayout(getContext());
		allPanel = new LinearLayout(getContext());
		allLabelPanel = new LinearLayout(getContext());
		filterPanel = new LinearLayout(getContext());
		sortPanel = new LinearLayout(getContext());
		listPanel = new LinearLayout(getContext());
		separatorOne = new ImageView(getContext());
		separatorTwo = new ImageView(getContext());
		separatorThree = new ImageView(getContext());
		separatorFour = new ImageView(getContext());
		bottomBar = new ImageView(getContext());
		allCell = new RelativeLayout(getContext());
		allLabelCell = new RelativeLayout(getContext());
		filterCell = new RelativeLayout(getContext());
		sortCell = new RelativeLayout(getContext());
		listCell = new RelativeLayout(getContext());
		allOverlay = new IconOverlayLayout(getContext());
		allLabelOverlay = new IconOverlayLayout(getContext());
		filterOverlay = new IconOverlayLayout(getContext());
		sortOverlay = new IconOverlayLayout(getContext());
		listOverlay = new IconOverlayLayout(getContext());
		bottomBar.setBackgroundResource(R.drawable.toolbar_bottom_line);

		rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The five cell params share one size, and each is reused below for the panel and the
		// overlay inside its own cell, so both fill the cell exactly.
		cellParams = new LayoutParams(AppUtils.scaleByDensity(itemWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		allLabelCellParams = new LayoutParams(AppUtils.scaleByDensity(itemWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		filterCellParams = new LayoutParams(AppUtils.scaleByDensity(itemWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		sortCellParams = new LayoutParams(AppUtils.scaleByDensity(itemWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		listCellParams = new LayoutParams(AppUtils.scaleByDensity(itemWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		// One params object sizes all four dividers: 2 base units wide and as tall as a cell.
		dividerParams = new LayoutParams(AppUtils.scaleByDensity(dividerWidth, scale),
				AppUtils.scaleByDensity(itemHeight, scale));
		bottomBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(bottomLineHeight, scale));
		// Keeps the line on the bottom edge, above rootLayout.
		bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// FIT_XY stretches the separator drawable to the thin divider box instead of keeping its
		// aspect ratio.
		separatorOne.setImageResource(R.drawable.toolbar_separator);
		separatorOne.setScaleType(ImageView.ScaleType.FIT_XY);
		separatorTwo.setImageResource(R.drawable.toolbar_separator);
		separatorTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		separatorThree.setImageResource(R.drawable.toolbar_separator);
		separatorThree.setScaleType(ImageView.ScaleType.FIT_XY);
		separatorFour.setImageResource(R.drawable.toolbar_separator);
		separatorFour.setScaleType(ImageView.ScaleType.FIT_XY);
		// The other panels below use the same orientation and gravity.
		allPanel.setOrientation(LinearLayout.HORIZONTAL);
		allPanel.setGravity(Gravity.CENTER);

		// The first cell shows only an icon, sized with scaleByWidth rather than the
		// scaleByDensity used for the cells.
		Drawable toolbar = getResources().getDrawable(R.drawable.toolbar_floor);
		ImageView toolbarIconView = new ImageView(getContext());
		LayoutParams toolbarIconParams = new LayoutParams(
				AppUtils.scaleByWidth(60, scale), AppUtils.scaleByWidth(60, scale));

		toolbarIconView.setImageDrawable(toolbar);
		allPanel.addView(toolbarIconView, toolbarIconParams);
		allLabelPanel.setOrientation(LinearLayout.HORIZONTAL);
		allLabelPanel.setGravity(Gravity.CENTER);
		allLabel = new TextView(getContext());
		allLabel.setGravity(Gravity.CENTER);

		// The 64-wide label plus the 32-wide arrow container fill 96 of the 128-wide cell, and the
		// panel's CENTER gravity leaves 16 on each side.
		LayoutParams allLabelParams = new LayoutParams(
				AppUtils.scaleByDensity(64, scale),
				AppUtils.scaleByDensity(88, scale));

		allLabel.setText("全部");
		// SP units, so the text follows the user's font scale.
		allLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		allLabel.setTextColor(Config.defaultTextColor);
		allLabelPanel.addView(allLabel, allLabelParams);

		// The arrow sits centered in a 32 by 88 container, so it lines up vertically with the
		// 88-high label.
		LinearLayout allArrowContainer = new LinearLayout(getContext());
		allArrowContainer.setGravity(Gravity.CENTER);

		LayoutParams allArrowContainerParams = new LayoutParams(
				AppUtils.scaleByDensity(32, scale),
				AppUtils.scaleByDensity(88, scale));

		ImageView allArrowimageView = new ImageView(getContext());
		allArrowimageView.setImageResource(R.drawable.toolbar_triangle);

		LayoutParams allArrowimageParams = new LayoutParams(
				AppUtils.scaleByWidth(32, scale),
				AppUtils.scaleByWidth(32, scale));

		allArrowContainer.addView(allArrowimageView, allArrowimageParams);
		allLabelPanel.addView(allArrowContainer, allArrowContainerParams);
		// The filter panel repeats the label-and-arrow layout, but its label is a local variable,
		// so unlike allLabel its text can't be changed later through this class.
		filterPanel.setOrientation(LinearLayout.HORIZONTAL);
		filterPanel.setGravity(Gravity.CENTER);

		TextView filterLabel = new TextView(getContext());
		filterLabel.setGravity(Gravity.CENTER);

		LayoutParams filterLabelParams = new LayoutParams(
				AppUtils.scaleByDensity(64, scale),
				AppUtils.scaleByDensity(88, scale));

		filterLabel.setText("筛选");
		filterLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		filterLabel.setTextColor(Config.defaultTextColor);
		filterPanel.addView(filterLabel, filterLabelParams);

		LinearLayout filterArrowContainer = new LinearLayout(getContext());
		filterArrowContainer.setGravity(Gravity.CENTER);

		LayoutParams filterArrowContainerParams = new LayoutParams(
				AppUtils.scaleByDensity(32, scale),
				AppUtils.scaleByDensity(88, scale));

		ImageView filterArrowImageView = new ImageView(getContext());
		filterArrowImageView.setImageResource(R.drawable.toolbar_triangle);

		LayoutParams filterArrowImageParams = new LayoutParams(
				AppUtils.scaleByWidth(32, scale),
				AppUtils.scaleByWidth(32, scale));

		filterArrowContainer.addView(filterArrowImageView, filterArrowImageParams);
		filterPanel.addView(filterArrowContainer, filterArrowContainerParams);
		// The sort panel uses the same layout and is hidden further down; callers reach it through
		// getSortPanel.
		sortPanel.setOrientation(LinearLayout.HORIZONTAL);
		sortPanel.setGravity(Gravity.CENTER);

		TextView sortLabel = new TextView(getContext());
		sortLabel.setGravity(Gravity.CENTER);

		LayoutParams sortLabelParams = new LayoutParams(
				AppUtils.scaleByDensity(64, scale),
				AppUtils.scaleByDensity(88, scale));

		sortLabel.setText("排序");
		sortLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		sortLabel.setTextColor(Config.defaultTextColor);
		sortPanel.addView(sortLabel, sortLabelParams);

		LinearLayout sortArrowContainer = new LinearLayout(getContext());
		// This centers the arrow only vertically, unlike the other two arrow containers.
		sortArrowContainer.setGravity(Gravity.CENTER_VERTICAL);

		LayoutParams sortArrowContainerParams = new LayoutParams(
				AppUtils.scaleByDensity(32, scale),
				AppUtils.scaleByDensity(88, scale));

		ImageView sortArrowImageView = new ImageView(getContext());
		sortArrowImageView.setImageResource(R.drawable.toolbar_triangle);

		LayoutParams sortArrowImageParams = new LayoutParams(
				AppUtils.scaleByWidth(32, scale),
				AppUtils.scaleByWidth(32, scale));

		sortArrowContainer.addView(sortArrowImageView, sortArrowImageParams);
		sortPanel.addView(sortArrowContainer, sortArrowContainerParams);
		listPanel.setOrientation(LinearLayout.HORIZONTAL);
		listPanel.setGravity(Gravity.CENTER);

		// listLabel is added without params, so it takes the LinearLayout default of wrapping its
		// text, and the panel's CENTER gravity centers it in the cell.
		listLabel = new TextView(getContext());
		listLabel.setText("列表");
		listLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		listLabel.setTextColor(Config.defaultTextColor);
		listPanel.addView(listLabel);
		// Cells and dividers go in left to right: icon, divider, all label, divider, filter,
		// divider, sort, divider, list.
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		// 把图标添加进去
		rootLayout.addView(allCell, cellParams);
		rootLayout.addView(separatorOne, dividerParams);
		rootLayout.addView(allLabelCell, allLabelCellParams);
		rootLayout.addView(separatorTwo, dividerParams);
		rootLayout.addView(filterCell, filterCellParams);
		rootLayout.addView(separatorThree, dividerParams);
		rootLayout.addView(sortCell, sortCellParams);
		rootLayout.addView(separatorFour, dividerParams);
		rootLayout.addView(listCell, listCellParams);

		// In this class only the first cell's overlay gets a click listener; the allLabel and
		// filter overlays are returned by getters with no listener set here.
		allOverlay.setOnClickListener(new ToolbarClickListener(this));
		// Invisible views keep their space, so the row stays five cells wide.
		// sortOverlay and listOverlay are not hidden here.
		separatorThree.setVisibility(View.INVISIBLE);
		sortPanel.setVisibility(View.INVISIBLE);
		listPanel.setVisibility(View.INVISIBLE);
		separatorFour.setVisibility(View.INVISIBLE);
		// Each panel is added to its cell before its overlay, so the overlay is drawn above the
		// panel and gets touches first.
		allCell.addView(allPanel, cellParams);
		allCell.addView(allOverlay, cellParams);
		allLabelCell.addView(allLabelPanel, allLabelCellParams);
		allLabelCell.addView(allLabelOverlay, allLabelCellParams);
		filterCell.addView(filterPanel, filterCellParams);
		filterCell.addView(filterOverlay, filterCellParams);
		sortCell.addView(sortPanel, sortCellParams);
		sortCell.addView(sortOverlay, sortCellParams);
		listCell.addView(listPanel, listCellParams);
		listCell.addView(listOverlay, listCellParams);
		rootLayout.setBackgroundResource(R.drawable.toolbar);
		addView(rootLayout, rootParams);
		addView(bottomBar, bottomBarParams);
	}

	/**
	 * Returns the first cell's panel, which holds only the icon.
	 */
	public final LinearLayout getAllPanel() {
		return allPanel;
	}

	/**
	 * Replaces the second cell's text, which the constructor sets first; the arrow beside it is
	 * untouched.
	 */
	public final void setAllLabel(String allLabel) {
		this.allLabel.setText(allLabel);
	}

	public final LinearLayout getAllLabelPanel() {
		return allLabelPanel;
	}

	public final LinearLayout getFilterPanel() {
		return filterPanel;
	}

	/**
	 * Starts INVISIBLE, so a caller must set it VISIBLE to show it. Doing so does not show
	 * separatorThree or separatorFour, which are hidden too and have no getters.
	 */
	public final LinearLayout getSortPanel() {
		return sortPanel;
	}

	/**
	 * Starts INVISIBLE like the sort panel; its listLabel keeps the text set in the constructor.
	 */
	public final LinearLayout getListPanel() {
		return listPanel;
	}

	/**
	 * Divider between the first and second cells; the next getter returns the one between the
	 * second and third.
	 */
	public final ImageView getSeparatorOne() {
		return separatorOne;
	}

	public final ImageView getSeparatorTwo() {
		return separatorTwo;
	}

	/**
	 * Overlay over the second cell; no click listener is set on it in this class.
	 */
	public final IconOverlayLayout getAllLabelOverlay() {
		return allLabelOverlay;
	}

	/**
	 * Overlay over the filter cell, likewise left without a listener here.
	 */
	public final IconOverlayLayout getFilterOverlay() {
		return filterOverlay;
	}
 
}
