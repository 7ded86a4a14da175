/*
 * Builds one fixed-height filter row: a "距离" label on the left and, on the right, a column holding
 * the draggable distance bar above a DistanceFilterBar, with a divider image laid over the row's
 * bottom edge. The column is a DragScaleView that wraps the same ScrollBarView, so a touch
 * anywhere on the column moves the bar. getDistanceBar hands that bar to callers. Every size
 * passes through AppUtils.scaleByDensity with the scale given at construction.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

/**
 * 距离筛选滑动条
 * 
 */
@SuppressLint("ViewConstructor")
public final class DistanceView extends LinearLayout {
	/**
	 * Scale factor used by every scaleByDensity call here and also passed to the drag column and
	 * the filter bar, so their pixel sizes agree.
	 */
	private int scale;

	private LinearLayout.LayoutParams rowParams, labelColumnParams, columnParams, barRowParams, labelParams, barParams, filterBarParams;
	private RelativeLayout.LayoutParams dividerParams;
	private RelativeLayout contentLayout;
	private LinearLayout rowLayout, labelRow, barRow, column;
	private ScrollBarView distanceBar;
	private DistanceFilterBar filterBar;
	private TextView label;
	private ImageView divider;

	public DistanceView(Context context, int scale) {
		super(context);
		this.scale = scale;

		contentLayout = new RelativeLayout(getContext());
		rowLayout = new LinearLayout(getContext());
		labelRow = new LinearLayout(getContext());
		distanceBar = new ScrollBarView(getContext());
		// The column is the touch target. It receives distanceBar so its listener can move the
		// bar, and the same scale so its left offset matches the 480 and 412 widths used below.
		column = new DragScaleView(getContext(), this.scale, distanceBar);
		label = new TextView(getContext());
		barRow = new LinearLayout(getContext());
		label = new TextView(getContext());
		filterBar = new DistanceFilterBar(getContext(), this.scale);
		divider = new ImageView(getContext());

		rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(128, this.scale));
		labelColumnParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(96, this.scale), AppUtils.scaleByDensity(128, this.scale));
		columnParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(480, this.scale), AppUtils.scaleByDensity(128, this.scale));
		barRowParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(480, this.scale), AppUtils.scaleByDensity(28, this.scale));
		labelParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(96, this.scale), AppUtils.scaleByDensity(32, this.scale));
		labelParams.leftMargin = AppUtils.scaleByDensity(32, this.scale);
		labelParams.topMargin = AppUtils.scaleByDensity(40, this.scale);
		// The bar takes 412 of the 480 column width, and barRow centres it, so (480 - 412) / 2 =
		// 34 units lie on each side; DragScaleView subtracts this offset from the touch x.
		barParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(412, this.scale), AppUtils.scaleByDensity(28, this.scale));
		filterBarParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(480, this.scale), AppUtils.scaleByDensity(24, this.scale));
		filterBarParams.topMargin = AppUtils.scaleByDensity(14, this.scale);
		dividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
		// Aligned to the bottom of contentLayout, the divider overlaps the lower edge of the row
		// instead of adding height.
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		label.setText("距离");
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		label.setTextColor(Config.defaultTextColor);
		labelRow.setOrientation(LinearLayout.HORIZONTAL);
		labelRow.addView(label, labelParams);
		barRow.setOrientation(LinearLayout.HORIZONTAL);
		barRow.setGravity(Gravity.CENTER_HORIZONTAL);
		barRow.addView(distanceBar, barParams);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER);
		column.addView(barRow, barRowParams);
		column.addView(filterBar, filterBarParams);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.addView(labelRow, labelColumnParams);
		rowLayout.addView(column, columnParams);
		rowLayout.setBackgroundResource(R.drawable.panel_filter_row);
		contentLayout.addView(rowLayout, rowParams);
		contentLayout.addView(divider, dividerParams);
		divider.setBackgroundResource(R.drawable.icon_divider);
		// rowParams sizes both the inner row and this outer wrapper, so the whole view is a single
		// row of scaled height 128.
		addView(contentLayout, rowParams);
	}

	/**
	 * Lets callers reach the same ScrollBarView that the drag column moves.
	 */
	public ScrollBarView getDistanceBar() {
		return distanceBar;
	}

}
