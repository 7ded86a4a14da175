/*
 * Builds a fixed-layout tile for one Cell: a photo above a centred white name label, an optional
 * background colour, and an IconOverlayLayout stacked over everything. The constructor does all
 * the work. It wires the view tree, fills in the text and colour from the cell, and queues the
 * photo download on the shared TaskQueue when the cell has an image URL. Afterwards callers reach
 * the photo through getPhoto and reset the overlay with clearOverlay.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

@SuppressLint("ViewConstructor")
public final class CellBanner extends LinearLayout {
	private int density;
	/**
	 * These sizes are unscaled. The layout params turn them into pixels with
	 * AppUtils.scaleByDensity. labelTextSize is applied in sp, and PhotoCell and
	 * computeCenteredOffset receive the raw values.
	 */
	private int rowHeight = 240;
	private int imageWidth = 160;
	private int imageHeight = 160;
	private int labelWidth = 256;
	private int labelHeight = 48;
	private int labelTextSize = 16;
	private Cell cell;
	private RelativeLayout root;
	private LinearLayout column;
	private LinearLayout imageRow;
	private PhotoCell photo;
	private TextView nameView;
	private IconOverlayLayout overlay;
	private LinearLayout.LayoutParams fullParams;
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams photoParams;
	private LinearLayout.LayoutParams nameParams;

	private TaskQueue imageLoader;

	public CellBanner(Context context, int density, Cell cell,
			TaskQueue imageLoader) {
		super(context);
		this.density = density;
		this.cell = cell;
		this.imageLoader = imageLoader;
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.overlay = new IconOverlayLayout(this.getContext());
		this.root = new RelativeLayout(this.getContext());
		this.column = new LinearLayout(this.getContext());
		this.imageRow = new LinearLayout(this.getContext());
		this.photo = new PhotoCell(this.getContext(), 0, this.imageWidth,
				this.imageHeight);
		this.nameView = new TextView(this.getContext());
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				this.labelTextSize);
		this.nameView.setGravity(Gravity.CENTER);
		this.nameView.setTextColor(Color.WHITE);
		this.nameView.setEllipsize(TruncateAt.END);
		this.fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(this.rowHeight, this.density));
		this.photoParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.imageWidth, this.density),
				AppUtils.scaleByDensity(this.imageHeight, this.density));
		// The bottom margin lifts the photo inside its bottom-aligned row. It is computed from the
		// unscaled row, label and image heights plus the label text size, so changing any of those
		// fields moves the photo.
		this.photoParams.bottomMargin = AppUtils.computeCenteredOffset(
				this.rowHeight, this.labelHeight, this.labelTextSize, context,
				this.imageHeight);
		this.nameParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.labelWidth, this.density),
				AppUtils.scaleByDensity(this.labelHeight, this.density));
		this.imageRow.setOrientation(LinearLayout.HORIZONTAL);
		this.imageRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		this.imageRow.addView(this.photo, this.photoParams);
		this.column.setOrientation(LinearLayout.VERTICAL);
		this.column.setGravity(Gravity.CENTER);
		this.column.addView(this.imageRow, this.rowParams);
		this.column.addView(this.nameView, this.nameParams);
		// The overlay is added after the column, so the RelativeLayout draws it on top of the
		// photo and label over the same full area.
		this.root.addView(this.column, this.fullParams);
		this.root.addView(this.overlay, this.fullParams);
		this.addView(this.root, this.fullParams);
		// cell is dereferenced here without a null check, so the constructor requires a non-null
		// Cell.
		this.nameView.setText(this.cell.name);
		String backgroundColor = this.cell.backgroundColor;
		// A null or empty colour string leaves the column with no background set.
		if ((backgroundColor != null) && (!backgroundColor.equals(""))) {
			this.column.setBackgroundColor(AppUtils.parseColor(backgroundColor));
		}
		String image = this.cell.imageUrl;
		// Only a non-empty URL is rewritten by build400Url and queued. Otherwise the photo gets no
		// URL and nothing is loaded.
		if ((image != null) && (!image.equals(""))) {
			this.photo.setUrl(AppUtils.build400Url(image));
			this.imageLoader.enqueue(new HandlerImageTask(this.getContext(),
					this.photo));
		}
	}

	public PhotoCell getPhoto() {
		return this.photo;
	}

	public void clearOverlay() {
		this.overlay.setBackgroundColor(Color.TRANSPARENT);
	}
}
