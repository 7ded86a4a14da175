/*
 * Tile for one PoiMark, built like PoiCellView: a RelativeLayout stacks a small top photo, a
 * full-size bottom photo, a placeholder icon, a bottom-aligned name strip and an overlay, with
 * later children painting over earlier ones. The look depends on poi.image and poi.manuallyEdit,
 * and the views of the other looks are hidden. Loads go onto the caller's TaskQueue during
 * construction. The caller reaches both photo cells through the getters and can clear the overlay
 * tint with clearOverlay.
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
import com.brimeto.online.shared.PoiMark;

/**
 * 展示poi的封面照片，地点名称等信息
 * 
 */
@SuppressLint("ViewConstructor")
public final class PoiMarkView extends LinearLayout {

	/**
	 * 头照片，名称的总view高度和封底地点名称高度
	 */
	private int panelHeight = 120 * 2, imageWidth = 80 * 2, imageHeight = 80 * 2, locationNameHeight = 24 * 2;
	/**
	 * Name text size in sp, passed to computeCenteredOffset as well as to the label.
	 */
	private int textSizeSp = 16;

	private PhotoCell topPhoto, bottomPhoto;

	/**
	 * Width and height passed in; they size only bottomPhoto.
	 */
	private int itemWidth, itemHeight;
	private int scale;

	private TaskQueue imageLoader;
	private PoiMark poi;

	private LinearLayout.LayoutParams matchParams;
	private RelativeLayout.LayoutParams topParams, bottomParams, topPhotoParams, fillParams, iconParams, labelParams;
	private RelativeLayout contentLayout;
	private LinearLayout bottomLayout, topLayout;
	private ImageView placeholderIcon;
	private TextView nameLabel;
	private IconOverlayLayout overlay;

	public PoiMarkView(Context context, int scale, PoiMark poi, TaskQueue imageLoader, int width, int height) {
		super(context);
		this.itemWidth = width;
		this.itemHeight = height;
		this.scale = scale;
		this.poi = poi;
		this.imageLoader = imageLoader;

		contentLayout = new RelativeLayout(getContext());
		topLayout = new LinearLayout(getContext());
		bottomLayout = new LinearLayout(getContext());

		topPhoto = new PhotoCell(this.getContext(), 0, imageWidth, imageHeight);
		// topPhoto uses fixed base sizes and bottomPhoto uses the item size, so the full-bleed
		// image matches the tile.
		bottomPhoto = new PhotoCell(this.getContext(), 0, itemWidth, itemHeight);

		placeholderIcon = new ImageView(getContext());
		nameLabel = new TextView(this.getContext());
		overlay = new IconOverlayLayout(getContext());

		matchParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		topParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(panelHeight, scale));
		bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(panelHeight, scale));

		topPhotoParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(imageWidth, scale), AppUtils.scaleByDensity(imageHeight,
				scale));
		// This one computed offset serves as topPhoto's bottom margin and as the bottom padding of
		// both topLayout and bottomLayout.
		topPhotoParams.bottomMargin = AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight);
		topLayout.setPadding(0, 0, 0, AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight));

		fillParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		iconParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(imageWidth, scale), AppUtils.scaleByDensity(imageHeight, scale));
		bottomLayout.setPadding(0, 0, 0, AppUtils.computeCenteredOffset(panelHeight, locationNameHeight, textSizeSp, getContext(), imageHeight));

		labelParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(locationNameHeight, scale));
		// The strip sits at the tile's bottom edge, with its height scaled from
		// locationNameHeight.
		labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		topLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		topLayout.addView(topPhoto, topPhotoParams);
		bottomLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		bottomLayout.addView(placeholderIcon, iconParams);

		contentLayout.addView(topLayout, topParams);
		contentLayout.addView(bottomPhoto, fillParams);

		contentLayout.addView(bottomLayout, bottomParams);

		contentLayout.addView(nameLabel, labelParams);
		// Added last, the overlay draws above every other child.
		contentLayout.addView(overlay, matchParams);
		addView(contentLayout, matchParams);

		String imageUrl = this.poi.image;
		// 0x77000000 is black at alpha 0x77 (119 of 255) behind white text; the edited look
		// switches it to transparent.
		nameLabel.setBackgroundColor(0x77000000);
		
		if (imageUrl != null) {
			// manuallyEdit 0 fills the tile with bottomPhoto; any other value shows only topPhoto.
			if (this.poi.manuallyEdit == 0) {
				// Both image branches request the picture through build400Url and queue one
				// HandlerImageTask for the visible photo.
				bottomPhoto.setUrl(AppUtils.build400Url(this.poi.image));
				bottomPhoto.setVisibility(View.VISIBLE);
				imageLoader.enqueue(new HandlerImageTask(getContext(), bottomPhoto));
				topPhoto.setVisibility(View.GONE);
				topLayout.setVisibility(View.GONE);

				bottomLayout.setVisibility(View.GONE);
				placeholderIcon.setVisibility(View.GONE);
			} else {
				// The mark's own colour shows around the smaller top photo, behind the white name.
				contentLayout.setBackgroundColor(AppUtils.parseColor(poi.backgroundColor));
				topLayout.setVisibility(View.VISIBLE);
				topPhoto.setVisibility(View.VISIBLE);
				topPhoto.setUrl(AppUtils.build400Url(this.poi.image));
				imageLoader.enqueue(new HandlerImageTask(getContext(), topPhoto));
				nameLabel.setBackgroundColor(Color.TRANSPARENT);

				bottomLayout.setVisibility(View.GONE);
				bottomPhoto.setVisibility(View.GONE);
				placeholderIcon.setVisibility(View.GONE);
			}
		} else {
			// With no image the location icon shows on a 0x1A000000 tint, and no load is queued.
			bottomLayout.setVisibility(View.VISIBLE);
			placeholderIcon.setImageResource(R.drawable.icon_destination_location);
			contentLayout.setBackgroundColor(0x1A000000);
			topLayout.setVisibility(View.GONE);
			topLayout.setBackgroundColor(0xFF888888);

			topPhoto.setVisibility(View.GONE);
			bottomPhoto.setVisibility(View.GONE);
		}
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
		nameLabel.setGravity(Gravity.CENTER);
		nameLabel.setLines(1);
		// A single line with a trailing ellipsis keeps long names inside the strip.
		nameLabel.setEllipsize(TextUtils.TruncateAt.END);
		nameLabel.setTextColor(Color.WHITE);
		// A null or empty Chinese name falls back to the English name: nameChs "" with nameEng
		// "Old Town" shows "Old Town".
		if (this.poi.nameChs != null && !this.poi.nameChs.equals("")) {
			nameLabel.setText(this.poi.nameChs);
		} else {
			nameLabel.setText(this.poi.nameEng);
		}
	}

	/**
	 * Makes the overlay layer transparent and leaves the other children as they are.
	 */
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
