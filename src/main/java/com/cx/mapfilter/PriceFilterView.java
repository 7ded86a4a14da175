/*
 * Lays out a price filter row around one ScrollBarView. The bar is created first and handed to a
 * DragScaleView. That view stacks the centered bar row above a DotLevelBar and serves as the
 * content column. A label column sits to its left, and a separator line is pinned over the row's
 * bottom edge. Callers reach the bar only through getScrollBar, for example to set its listener or
 * reset it.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

/**
 * A 128-high row: a 96-wide "价格" column beside a 480-wide column holding the scroll bar above a
 * DotLevelBar.
 */
@SuppressLint("ViewConstructor")
public final class PriceFilterView extends LinearLayout {

	private int scale;
	private RelativeLayout root;
	private LinearLayout contentRow;
	private LinearLayout labelColumn;
	/**
	 * The same instance sits in scrollBarRow, is passed to DragScaleView and is returned by
	 * getScrollBar.
	 */
	private ScrollBarView scrollBar;
	private LinearLayout scrollBarRow;
	/**
	 * Typed as LinearLayout but holds the DragScaleView, which must therefore extend LinearLayout;
	 * its orientation and gravity are set like any LinearLayout's.
	 */
	private LinearLayout priceScrollLayout;
	private TextView priceLabel;
	private DotLevelBar rangeView;
	private ImageView bottomLine;
	private LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams labelColumnParams;
	private LinearLayout.LayoutParams contentColumnParams;
	private LinearLayout.LayoutParams scrollBarRowParams;
	private LinearLayout.LayoutParams priceLabelParams;
	private LinearLayout.LayoutParams scrollBarParams;
	private LinearLayout.LayoutParams rangeViewParams;
	private android.widget.RelativeLayout.LayoutParams bottomLineParams;

	public PriceFilterView(Context context, int scale) {
		super(context);
		this.scale = scale;
		root = new RelativeLayout(getContext());
		contentRow = new LinearLayout(getContext());
		labelColumn = new LinearLayout(getContext());
		scrollBar = new ScrollBarView(getContext());
		// The scroll bar must exist before this call, because DragScaleView is given it.
		priceScrollLayout = new DragScaleView(getContext(), this.scale, scrollBar);
		priceLabel = new TextView(getContext());
		scrollBarRow = new LinearLayout(getContext());
		priceLabel = new TextView(getContext());
		rangeView = new DotLevelBar(getContext(), this.scale);
		bottomLine = new ImageView(getContext());
		// Reused for contentRow inside root and for root inside this view, so both are full width
		// and 128 base units high.
		fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(128, scale));
		labelColumnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(96, scale),
				AppUtils.scaleByDensity(128, scale));
		contentColumnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, scale),
				AppUtils.scaleByDensity(128, scale));
		scrollBarRowParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, scale),
				AppUtils.scaleByDensity(28, scale));
		// The label is 96 by 32, with a 32 left margin and a 40 top margin, so it sits 40 down in
		// the 128-high column.
		priceLabelParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(96, scale),
				AppUtils.scaleByDensity(32, scale));
		priceLabelParams.leftMargin = AppUtils.scaleByDensity(32, scale);
		priceLabelParams.topMargin = AppUtils.scaleByDensity(40, scale);
		// 412 by 28; the 28 height matches the 28-unit slider that ScrollBarView draws.
		scrollBarParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(412, scale),
				AppUtils.scaleByDensity(28, scale));
		// The DotLevelBar is 480 by 24 and sits 14 below the scroll-bar row.
		rangeViewParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, scale), AppUtils.scaleByDensity(
						24, scale));
		rangeViewParams.topMargin = AppUtils.scaleByDensity(14, scale);
		// The separator is 2 units thick, scaled with scaleByHeight and Config.baseMargin, and
		// pinned to the bottom.
		bottomLineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByHeight(2, Config.baseMargin));
		bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceLabel.setText("价格");
		priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		priceLabel.setTextColor(Config.defaultTextColor);
		labelColumn.setOrientation(LinearLayout.HORIZONTAL);
		labelColumn.addView(priceLabel, priceLabelParams);
		scrollBarRow.setOrientation(LinearLayout.HORIZONTAL);
		// The 412-wide bar centered in the 480 row leaves 34 on each side.
		scrollBarRow.setGravity(Gravity.CENTER_HORIZONTAL);
		scrollBarRow.addView(scrollBar, scrollBarParams);
		// The vertical stack is 28 + 14 + 24 = 66 high, and CENTER gravity in the 128-high column
		// leaves 31 above and 31 below.
		priceScrollLayout.setOrientation(LinearLayout.VERTICAL);
		priceScrollLayout.setGravity(Gravity.CENTER);
		priceScrollLayout.addView(scrollBarRow, scrollBarRowParams);
		priceScrollLayout.addView(rangeView, rangeViewParams);
		contentRow.setOrientation(LinearLayout.HORIZONTAL);
		contentRow.addView(labelColumn, labelColumnParams);
		contentRow.addView(priceScrollLayout, contentColumnParams);
		contentRow.setBackgroundResource(R.drawable.marker_info);
		root.addView(contentRow, fullParams);
		// Added after contentRow, so the line draws over it.
		root.addView(bottomLine, bottomLineParams);
		bottomLine.setBackgroundResource(R.drawable.marker_info_separator);
		addView(root, fullParams);
	}

	/**
	 * Returns the bar built here, so callers can set its ScrollPositionListener or move it.
	 */
	public final ScrollBarView getScrollBar() {
		return scrollBar;
	}
}
