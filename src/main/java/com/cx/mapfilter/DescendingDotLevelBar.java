/*
 * Builds a fixed horizontal strip of five equal cells: four rows of the same dot drawable, holding
 * five, four, three and two dots, then a centered text cell. The constructor does all the work. It
 * creates the rows, fills each with dots, gives every cell the same width and height computed from
 * the scale it is passed, and nests the cells in one container that becomes this view's only
 * child. Nothing changes after construction, because there are no setters, listeners or selection
 * state.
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

/**
 * Same cell layout as DotLevelBar, but the order is descending and there is no one-dot cell. Rows
 * hold five, four, three and two location_index_1 dots, followed by 全部.
 */
public final class DescendingDotLevelBar extends LinearLayout {

	/**
	 * Every size goes through scaleByDensity or scaleByWidth with this value, so it must be stored
	 * before any layout params are built.
	 */
	private int scale;

	/**
	 * The only child of this bar; it holds the five cells from left to right.
	 */
	private LinearLayout rowsContainer;

	private LinearLayout twoDotRow;
	private LinearLayout threeDotRow;
	private LinearLayout fourDotRow;
	private LinearLayout fiveDotRow;
	private LinearLayout labelRow;

	/**
	 * Each cell has its own params object, so every addView below gets its own instance even
	 * though all five sizes are equal; changing one cell's size means editing only its params.
	 */
	private LinearLayout.LayoutParams containerParams;
	private LinearLayout.LayoutParams fiveDotParams;
	private LinearLayout.LayoutParams fourDotParams;
	private LinearLayout.LayoutParams threeDotParams;
	private LinearLayout.LayoutParams twoDotParams;
	private LinearLayout.LayoutParams labelRowParams;

	/**
	 * Cells are 96 x 24 through scaleByDensity. Dots are 20 x 20 through scaleByWidth.
	 */
	private int rowWidthDp = 96;
	private int rowHeightDp = 24;
	private int dotSizeDp = 20;

	/**
	 * Field initializers such as rowWidthDp = 96 run before this body, so the sizes are already
	 * set when the params below read them.
	 */
	public DescendingDotLevelBar(Context context, int scale) {
		super(context);
		// Set before the params are built, because every cell size and dot size depends on it.
		this.scale = scale;
		setOrientation(HORIZONTAL);

		rowsContainer = new LinearLayout(getContext());
		rowsContainer.setOrientation(HORIZONTAL);

		fiveDotRow = new LinearLayout(getContext());
		fiveDotRow.setOrientation(HORIZONTAL);

		fourDotRow = new LinearLayout(getContext());
		fourDotRow.setOrientation(HORIZONTAL);

		threeDotRow = new LinearLayout(getContext());
		threeDotRow.setOrientation(HORIZONTAL);

		twoDotRow = new LinearLayout(getContext());
		twoDotRow.setOrientation(HORIZONTAL);

		labelRow = new LinearLayout(getContext());
		labelRow.setOrientation(HORIZONTAL);

		// Match parent in both directions, so the container fills this bar while each cell keeps
		// its fixed size inside it.
		containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// Width is scaleByDensity(96, scale) and height is scaleByDensity(24, scale); the same two
		// calls repeat for all five cells.
		fiveDotParams = new LinearLayout.LayoutParams(scaleByDensity(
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
		labelRowParams = new LinearLayout.LayoutParams(scaleByDensity(
				rowWidthDp, this.scale), scaleByDensity(rowHeightDp,
				this.scale));

		// Each fill method touches only its own row, so this call order does not affect layout.
		// The addView calls below decide it.
		fillRowWithFiveDots();
		fillRowWithFourDots();
		fillRowWithThreeDots();
		fillRowWithTwoDots();

		// Centers the TextView inside the cell, while the label's own gravity centers the text
		// inside the TextView.
		labelRow.setGravity(Gravity.CENTER);
		TextView label = new TextView(getContext());
		label.setText("全部");
		// The label is sized in sp, so it follows the user's font scale, unlike the dots, which
		// are sized through scale.
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
		label.setGravity(Gravity.CENTER);
		labelRow.addView(label);

		// Left to right: five, four, three, two dots, then 全部. Reordering these calls reorders the
		// strip.
		rowsContainer.addView(fiveDotRow, fiveDotParams);
		rowsContainer.addView(fourDotRow, fourDotParams);
		rowsContainer.addView(threeDotRow, threeDotParams);
		rowsContainer.addView(twoDotRow, twoDotParams);
		rowsContainer.addView(labelRow, labelRowParams);

		// Without this call the cells exist but nothing shows, since rowsContainer is the only
		// view added to the bar.
		addView(rowsContainer, containerParams);
	}

	/**
	 * Adds two centered dots, building a new params object for each one.
	 */
	private void fillRowWithTwoDots() {
		// Centers the dots as a group inside the cell, both across and down.
		twoDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 2; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			// Every row uses the same location_index_1 drawable, so the rows differ only in how
			// many dots they hold.
			dotView.setImageResource(R.drawable.location_index_1);
			twoDotRow.addView(dotView, dotParams);
		}
	}

	/**
	 * Adds three centered dots, building a new params object for each one.
	 */
	private void fillRowWithThreeDots() {
		threeDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 3; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_1);
			threeDotRow.addView(dotView, dotParams);
		}
	}

	/**
	 * Adds five centered dots, building a new params object for each one.
	 */
	private void fillRowWithFiveDots() {
		fiveDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 5; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_1);
			fiveDotRow.addView(dotView, dotParams);
		}
	}

	/**
	 * Adds four centered dots, building a new params object for each one.
	 */
	private void fillRowWithFourDots() {
		fourDotRow.setGravity(Gravity.CENTER);
		for (int i = 0; i < 4; i++) {
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					scaleByWidth(dotSizeDp, this.scale), scaleByWidth(
							dotSizeDp, this.scale));
			dotView.setImageResource(R.drawable.location_index_1);
			fourDotRow.addView(dotView, dotParams);
		}
	}
}
