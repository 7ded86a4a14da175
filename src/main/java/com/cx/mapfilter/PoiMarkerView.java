/*
 * Builds one tile for a PoiMark: a vertical column with an image area, where the marker photo sits
 * at the bottom centre, above a name label, and a second full-size layer stacked over that column
 * in a RelativeLayout. The constructor fills everything in one pass from the PoiMark, choosing the
 * label text, an optional background colour and an optional image. No setter for the POI exists,
 * so a different POI needs a new view. Box sizes go through scaleByDensity with the scale passed
 * in, while the label text size is in sp.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.PoiMark;

/**
 * POI 标记渲染器
 * 
 */
@SuppressLint("ViewConstructor")
public final class PoiMarkerView extends LinearLayout {

	private PoiMark poi;
	private PhotoCell markerImage;
	private TaskQueue imageLoader;
	private LinearLayout markerContainer;
	private LinearLayout.LayoutParams matchParams;
	private LinearLayout.LayoutParams imageParams;
	private LinearLayout.LayoutParams markerParams;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout contentLayout;
	private int imageHeight = 240;
	private int markerWidth = 160;
	private int markerHeight = 160;
	private int labelWidth = 256;
	private int labelHeight = 48;
	private TextView nameLabel;
	private int labelTextSize = 16;
	/**
	 * Factor passed to every scaleByDensity call below.
	 */
	private int scale;

	private RelativeLayout root;
	private IconOverlayLayout overlay;

	public PoiMarkerView(Context context, int fontSizeScale, PoiMark poi,
			TaskQueue imageLoader) {

		super(context);

		this.scale = fontSizeScale;
		this.poi = poi;
		this.imageLoader = imageLoader;

		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.HORIZONTAL);

		// 容器
		contentLayout = new LinearLayout(getContext());
		// 图片容器
		markerContainer = new LinearLayout(getContext());
		// 标记
		markerImage = new PhotoCell(getContext(), 0, markerWidth, markerHeight);
		// 文字标签
		nameLabel = new TextView(getContext());
		// 相对布局
		root = new RelativeLayout(getContext());
		overlay = new IconOverlayLayout(getContext());

		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, labelTextSize);
		nameLabel.setGravity(Gravity.CENTER);
		nameLabel.setTextColor(Color.WHITE);
		nameLabel.setEllipsize(TextUtils.TruncateAt.END);

		matchParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(imageHeight, scale));

		markerParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(markerWidth, scale),
				AppUtils.scaleByDensity(markerHeight, scale));

		// The bottom margin lifts the marker inside the bottom-aligned image area. Unlike the
		// params above, computeCenteredOffset is given the raw sizes and the context rather than
		// scaled values.
		markerParams.bottomMargin = AppUtils
				.computeCenteredOffset(imageHeight, labelHeight, labelTextSize,
						getContext(), markerHeight);

		labelParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(
				labelWidth, scale), AppUtils.scaleByDensity(labelHeight, scale));

		markerContainer.setOrientation(LinearLayout.HORIZONTAL);
		markerContainer.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.BOTTOM);
		markerContainer.addView(markerImage, markerParams);

		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.addView(markerContainer, imageParams);
		contentLayout.addView(nameLabel, labelParams);

		// Order matters: the overlay is added after contentLayout, so it is drawn over it, and
		// clearOverlay makes its background transparent to show the tile below.
		root.addView(contentLayout, matchParams);
		root.addView(overlay, matchParams);

		addView(root, matchParams);

		// A null or empty nameChs falls back to nameEng, which shows as empty text if it is null
		// as well.
		String name = this.poi.nameChs;
		if (name == null || name.equals("")) {
			nameLabel.setText(this.poi.nameEng);
		} else {
			nameLabel.setText(name);
		}

		String color = this.poi.backgroundColor;
		if (color != null && !color.equals("")) {
			contentLayout.setBackgroundColor(AppUtils.parseColor(color));
		}

		String image = this.poi.image;
		// No loader task is queued when image is null or empty. Otherwise the URL from build400Url
		// is set on markerImage before a HandlerImageTask for it is queued on the shared
		// imageLoader.
		if (image != null && !image.equals("")) {
			markerImage.setUrl(AppUtils.build400Url(image));
			this.imageLoader.enqueue(new HandlerImageTask(getContext(),
					markerImage));
		}
	}

	public PhotoCell getMarkerImage() {
		return markerImage;
	}

	public void clearOverlay() {
		overlay.setBackgroundColor(Color.TRANSPARENT);
	}
}
