/*
 * Builds a fixed strip of five equal cells laid side by side. The first four show one, two, three
 * and four copies of the location_index_0 dot, and the last is a 全部 text label. Rows are sized
 * with scaleByDensity and dots with scaleByWidth, both using the caller's scale, and each row
 * centers its content inside a 96 by 24 dp cell. The three fill helpers differ only in which row
 * they fill and how many times they loop.
 */
package com.cx.mapfilter;

import static com.brimeto.image.AppUtils.scaleByDensity;
import static com.brimeto.image.AppUtils.scaleByWidth;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.R;

public final class DotLevelBar extends LinearLayout {

	private int scale;

	private LinearLayout rowsContainer;

	private LinearLayout threeDotRow;
	private LinearLayout twoDotRow;
	private LinearLayout fourDotRow;
	private LinearLayout labelRow;

	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams iconRowParams;
	private LinearLayout.LayoutParams threeDotParams;
	private LinearLayout.LayoutParams twoDotParams;
	private LinearLayout.LayoutParams fourDotParams;
	private LinearLayout.LayoutParams labelRowParams;

	/**
	 * Every row, the label row included, gets this width and rowHeightDp through scaleByDensity.
	 */
	private int rowWidthDp = 96;
	private int rowHeightDp = 24;
	/**
	 * Each dot is 20 by 20 before scaleByWidth, square because both sides come from the same call;
	 * four dots come to 80 of the row's 96 in unscaled units, though the two sizes pass through
	 * different helpers.
	 */
	private int dotSizeDp = 20;
	private LinearLayout iconRow;

	public DotLevelBar(Context context, int scale) {
		super(context);
		this.scale = scale;
		setOrientation(HORIZONTAL);

		rowsContainer = new LinearLayout(getContext());
		rowsContainer.setOrientation(HORIZONTAL);

		labelRow = new LinearLayout(getContext());
		labelRow.setOrientation(HORIZONTAL);

		fourDotRow = new LinearLayout(getContext());
		fourDotRow.setOrientation(HORIZONTAL);

		threeDotRow = new LinearLayout(getContext());
		threeDotRow.setOrientation(HORIZONTAL);

		twoDotRow = new LinearLayout(getContext());
		twoDotRow.setOrientation(HORIZONTAL);

		// iconRow holds the single dot, which is built inline in the constructor rather than by a
		// helper.
		iconRow = new LinearLayout(getContext());
		iconRow.setOrientation(HORIZONTAL);

		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		labelRowParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));
		fourDotParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));
		threeDotParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));
		twoDotParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));
		iconRowParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));

		labelRow.setGravity(Gravity.CENTER);
		TextView label = new TextView(getContext());
		label.setText("全部");
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		label.setGravity(Gravity.CENTER);
		labelRow.addView(label);

		// The rows are filled before they join rowsContainer; the order of these three calls does
		// not affect layout, only the addView order below does.
		fillRowWithFourDots();
		fillRowWithThreeDots();
		fillRowWithTwoDots();

		iconRow.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(getContext());
		// Sized the same way as the helper dots, so the single dot matches them.
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				scaleByWidth(dotSizeDp, this.scale), scaleByWidth(dotSizeDp,
						this.scale));
		icon.setImageResource(R.drawable.location_index_0);
		iconRow.addView(icon, iconParams);

		// Read from the left, the cells show one, two, three and four dots, then the label;
		// reordering these calls reorders the strip.
		rowsContainer.addView(iconRow, iconRowParams);
		rowsContainer.addView(twoDotRow, twoDotParams);
		rowsContainer.addView(threeDotRow, threeDotParams);
		rowsContainer.addView(fourDotRow, fourDotParams);
		rowsContainer.addView(labelRow, labelRowParams);

		addView(rowsContainer, containerParams);
	}

	/**
	 * Adds two dots, each with its own LayoutParams, and centers them by setting the row's
	 * gravity.
	 */
	private void fillRowWithTwoDots() {
		twoDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 2; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_0);
			twoDotRow.addView(dotView, dotParams);
		}
	}

	/**
	 * Same pattern as fillRowWithTwoDots, with three dots placed in threeDotRow.
	 */
	private void fillRowWithThreeDots() {
		threeDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 3; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_0);
			threeDotRow.addView(dotView, dotParams);
		}
	}

	/**
	 * Same pattern again, with four dots placed in fourDotRow, the fullest row.
	 */
	private void fillRowWithFourDots() {
		fourDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 4; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_0);
			fourDotRow.addView(dotView, dotParams);
		}
	}
}
