/*
 * Tile for one Cell, built as a RelativeLayout stack of a small centred top photo, a full-size
 * bottom photo, a placeholder icon, a bottom-aligned name strip and an overlay. They are drawn in
 * that order, so later children paint over earlier ones. The constructor picks one of three looks
 * from cell.imageUrl and cell.manuallyEdit and hides the views the other looks use. Photo loads
 * are queued on the TaskQueue passed in, which the caller owns. getTopPhoto and getBottomPhoto
 * expose both photo cells, and clearOverlay makes the top layer transparent.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.brimeto.image.AppUtils;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

/**
 * 展示Cell的封面照片，名称等信息
 * 
 */
@SuppressLint("ViewConstructor")
public final class PoiCellView extends LinearLayout {

	/**
	 * 头照片，名称的总view高度和封底地点名称高度
	 */
	private int panelHeight = 120 * 2, imageWidth = 80 * 2, imageHeight = 80 * 2, locationNameHeight = 24 * 2;
	/**
	 * Text size in sp for the name, also passed to computeCenteredOffset so the photo and icon
	 * offsets are computed with it.
	 */
	private int textSizeSp = 16;

	private PhotoCell topPhoto, bottomPhoto;
	private int width, height;
	private int scale;

	private Cell cell;

	private TaskQueue imageLoader;

	private LinearLayout.LayoutParams matchParams;
	private RelativeLayout.LayoutParams topParams, bottomParams, topPhotoParams, fillParams, iconParams, labelParams;
	private RelativeLayout contentLayout;
	private LinearLayout bottomLayout, topLayout;
	private ImageView placeholderIcon;
	private TextView nameLabel;
	private IconOverlayLayout overlay;

	public PoiCellView(Context context, int scale, Cell cell, TaskQueue imageLoader, int width, int height) {
		super(context);
		this.scale = scale;
		this.width = width;
		this.height = height;
		this.cell = cell;
		this.imageLoader = imageLoader;

		contentLayout = new RelativeLayout(getContext());
		overlay = new IconOverlayLayout(getContext());
		topLayout = new LinearLayout(getContext());
		bottomLayout = new LinearLayout(getContext());

		topPhoto = new PhotoCell(this.getContext(), 0, imageWidth, imageHeight);
		// The bottom photo is sized from the width and height passed in, while the top photo uses
		// the fixed imageWidth and imageHeight.
		bottomPhoto = new PhotoCell(this.getContext(), 0, this.width, this.height);

		placeholderIcon = new ImageView(getContext());
		nameLabel = new TextView(this.getContext());

		contentLayout = new RelativeLayout(getContext());

		matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(panelHeight, scale));
		bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(panelHeight, scale));

		topPhotoParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(imageWidth, scale), AppUtils.scaleByDensity(imageHeight,
				scale));
		// The same offset is used as the photo's bottom margin and as the bottom padding of both
		// the top layout and the icon layout.
		topPhotoParams.bottomMargin = AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight);
		topLayout.setPadding(0, 0, 0, AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight));

		fillParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iconParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(imageWidth, scale), AppUtils.scaleByDensity(imageHeight, scale));
		bottomLayout.setPadding(0, 0, 0, AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight));

		labelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(locationNameHeight, scale));
		// Pins the name strip to the bottom of the tile, over whichever photo or icon is showing.
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		topLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		topLayout.addView(topPhoto, topPhotoParams);
		bottomLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		bottomLayout.addView(placeholderIcon, iconParams);

		contentLayout.addView(topLayout, topParams);
		contentLayout.addView(bottomPhoto, fillParams);

		contentLayout.addView(bottomLayout, bottomParams);

		contentLayout.addView(nameLabel, labelParams);
		// Added last, the overlay covers every other child; clearOverlay only clears its
		// background.
		contentLayout.addView(overlay, matchParams);
		addView(contentLayout, matchParams);

		String imageUrl = this.cell.imageUrl;
		// The default strip colour 0x78000000 is black at alpha 0x78 (120 of 255), darkening the
		// photo behind the white text; the hand-edited look replaces it with transparent.
		nameLabel.setBackgroundColor(0x78000000);
		if (imageUrl != null) {
			// manuallyEdit 0 shows the photo full-bleed in bottomPhoto; any other value shows it
			// small in topPhoto over the cell's own background colour.
			if (this.cell.manuallyEdit == 0) {
				bottomPhoto.setUrl(AppUtils.build400Url(this.cell.imageUrl));
				bottomPhoto.setVisibility(View.VISIBLE);
				imageLoader.enqueue(new HandlerImageTask(getContext(), bottomPhoto));
				topPhoto.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);

				bottomLayout.setVisibility(View.GONE);
				placeholderIcon.setVisibility(View.GONE);
			} else {
				// The parsed cell.backgroundColor fills the tile around the smaller photo.
				contentLayout.setBackgroundColor(AppUtils.parseColor(cell.backgroundColor));
				topLayout.setVisibility(View.VISIBLE);
				topPhoto.setVisibility(View.VISIBLE);
				topPhoto.setUrl(AppUtils.build400Url(imageUrl));
				imageLoader.enqueue(new HandlerImageTask(getContext(), topPhoto));
				nameLabel.setBackgroundColor(Color.TRANSPARENT);

				bottomLayout.setVisibility(View.GONE);
				bottomPhoto.setVisibility(View.GONE);
				placeholderIcon.setVisibility(View.GONE);
			}
		} else {
			// With no image URL only the location icon shows, on a light 0x1A000000 tint, and
			// nothing is queued for loading.
			bottomLayout.setVisibility(View.VISIBLE);
			placeholderIcon.setImageResource(R.drawable.icon_destination_location);
			contentLayout.setBackgroundColor(0x1A000000);
			topLayout.setVisibility(View.GONE);

			topPhoto.setVisibility(View.GONE);
			bottomPhoto.setVisibility(View.GONE);
		}
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		nameLabel.setGravity(Gravity.CENTER);
		// A single line, cut with an ellipsis at the end, keeps long names inside the fixed-height
		// strip.
		nameLabel.setLines(1);
		nameLabel.setEllipsize(TextUtils.TruncateAt.END);
		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setText(this.cell.name);
	}

	public void clearOverlay() {
		overlay.setBackgroundColor(Color.TRANSPARENT);
	}

	public PhotoCell getTopPhoto() {
		return topPhoto;
	}

	public PhotoCell getBottomPhoto() {
		return bottomPhoto;
	}

}
