/*
 * Builds a fixed strip of five equal cells laid side by side, each holding a centered 8sp text
 * label: 500 M, 1 KM, 2 KM, 5 KM and 全部. Every cell has the same size, 96 by 24 dp passed through
 * scaleByDensity with the caller's scale. All cells sit in an inner horizontal container that
 * fills this view, and nothing changes after the constructor returns.
 */
package com.cx.mapfilter;

import static com.brimeto.image.AppUtils.scaleByDensity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewConstructor")
public final class DistanceFilterBar extends LinearLayout {

	private int scale;

	private LinearLayout rowsContainer;

	private LinearLayout fiveKmRow;
	private LinearLayout oneKmRow;
	private LinearLayout twoKmRow;
	private LinearLayout allRow;

	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams allRowParams;
	private LinearLayout.LayoutParams oneKmParams;
	private LinearLayout.LayoutParams twoKmParams;
	private LinearLayout.LayoutParams fiveKmParams;
	private LinearLayout fiveHundredMRow;
	private LinearLayout.LayoutParams fiveHundredMParams;

	/**
	 * Shared by all five cells, so together they ask for five times this width, 480 dp before
	 * scaling.
	 */
	private int iconWidthDp = 96;
	private int iconHeightDp = 24;

	public DistanceFilterBar(Context context, int scale) {
		super(context);
		this.scale = scale;
		setOrientation(HORIZONTAL);

		rowsContainer = new LinearLayout(getContext());
		rowsContainer.setOrientation(HORIZONTAL);

		allRow = new LinearLayout(getContext());
		allRow.setOrientation(HORIZONTAL);

		fiveKmRow = new LinearLayout(getContext());
		fiveKmRow.setOrientation(HORIZONTAL);

		twoKmRow = new LinearLayout(getContext());
		twoKmRow.setOrientation(HORIZONTAL);

		oneKmRow = new LinearLayout(getContext());
		oneKmRow.setOrientation(HORIZONTAL);

		fiveHundredMRow = new LinearLayout(getContext());
		fiveHundredMRow.setOrientation(HORIZONTAL);

		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Five separate LayoutParams objects are built from identical sizes, one per cell, so one
		// cell's size can change without affecting the others.
		allRowParams = new LinearLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));
		fiveKmParams = new LinearLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));
		twoKmParams = new LinearLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));
		oneKmParams = new LinearLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));
		fiveHundredMParams = new LinearLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));

		allRow.setGravity(Gravity.CENTER);
		TextView allLabel = new TextView(getContext());
		// Unlike the distance labels, this one keeps the default text color and sets its own text
		// gravity inside its centered cell.
		allLabel.setText("全部");
		allLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		allLabel.setGravity(Gravity.CENTER);
		allRow.addView(allLabel);

		fiveKmRow.setGravity(Gravity.CENTER);
		TextView fiveKmLabel = new TextView(getContext());
		fiveKmLabel.setText("5 KM");
		fiveKmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		// The distance labels are gray and are centered only by their row's CENTER gravity, not by
		// gravity of their own.
		fiveKmLabel.setTextColor(Color.GRAY);
		fiveKmRow.addView(fiveKmLabel);

		twoKmRow.setGravity(Gravity.CENTER);
		TextView twoKmLabel = new TextView(getContext());
		twoKmLabel.setText("2 KM");
		twoKmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		twoKmLabel.setTextColor(Color.GRAY);
		twoKmRow.addView(twoKmLabel);

		oneKmRow.setGravity(Gravity.CENTER);
		TextView oneKmLabel = new TextView(getContext());
		oneKmLabel.setText("1 KM");
		oneKmLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		oneKmLabel.setTextColor(Color.GRAY);
		oneKmRow.addView(oneKmLabel);

		fiveHundredMRow.setGravity(Gravity.CENTER);
		TextView fiveHundredMLabel = new TextView(getContext());
		fiveHundredMLabel.setText("500 M");
		fiveHundredMLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		fiveHundredMLabel.setTextColor(Color.GRAY);
		fiveHundredMRow.addView(fiveHundredMLabel);

		// The order of these five calls is the on-screen order from the left; the order in which
		// the fields are declared has no effect.
		rowsContainer.addView(fiveHundredMRow, fiveHundredMParams);
		rowsContainer.addView(oneKmRow, oneKmParams);
		rowsContainer.addView(twoKmRow, twoKmParams);
		rowsContainer.addView(fiveKmRow, fiveKmParams);
		rowsContainer.addView(allRow, allRowParams);

		// rowsContainer fills this bar, which is horizontal and has this container as its only
		// child.
		addView(rowsContainer, containerParams);
	}
}
