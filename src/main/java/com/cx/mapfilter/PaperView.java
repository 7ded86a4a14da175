/*
 * Scrollable detail view for one Paper, showing a large photo, its description, a list of tappable
 * POI links and an author row. The constructor builds the whole tree, turns the image URL into a
 * _720 display URL, adds one row per PoiLink and hides any section that has no data. Taps go
 * through PaperImageClickListener and PoiLinkClickListener, which read the package-private paper
 * and listener fields, so both setters should be called before the view is shown. Loading starts
 * only in startImageLoad, and releaseResources relies on that call having run first.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.WorldFeatureIndexListener;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiLink;

import java.util.List;

/**
 * 展示Paper的图片、描述、作者及关联的Poi列表
 * 
 */
@SuppressLint({ "ResourceAsColor", "ViewConstructor" })
public final class PaperView extends BoundedScrollView {
	// Created by startImageLoad and null until then.
	private TaskQueue imageLoader;
	// Read by PoiLinkClickListener on each link tap; the index it receives is the link's position
	// in paper.poiLinks.
	WorldFeatureIndexListener poiListener;

	// Base sizes, each passed through scaleByDensity with scale before use; rowHeightDp sets the
	// height of each link row and of its click placeholder.
	private int imageWidthDp = 296 * 2, imageHeightDp = 256 * 2, cameraIconWidthDp = 24 * 2, cameraIconHeightDp = 24 * 2, itemHeightDp = 32 * 2,
			authorPaddingDp = 14 * 2, descPaddingDp = 14 * 2, authorLeftPaddingDp = 12 * 2, linkTopPaddingDp = 13 * 2, rowHeightDp = 45 * 2;
	private int scale;

	// Also read by PaperImageClickListener when the image is tapped.
	Paper paper;
	ImageClickListener imageClickListener;

	private PhotoCell paperImage;
	private ImageView cameraIcon, divider;
	private TextView descLabel, authorLabel;
	private LinearLayout rootLayout, authorRow, poiLinkList;
	private RelativeLayout imageContainer;

	private FrameLayout.LayoutParams rootParams, imageContainerParams, descParams, authorRowParams, cameraIconParams, authorLabelParams,
			poiLinkListParams, dividerParams;
	private RelativeLayout.LayoutParams paperImageParams;

	public PaperView(Context context, int scale, Paper paper) {
		super(context);
		this.scale = scale;
		this.paper = paper;

		rootLayout = new LinearLayout(getContext());

		imageContainer = new RelativeLayout(getContext());
		paperImage = new PhotoCell(getContext(), PhotoCell.MODE_PORTRAIT, imageWidthDp, imageHeightDp);
		paperImage.setGravity(Gravity.CENTER);

		// With no image URL the photo gets no URL and the container gets no click listener, so
		// tapping it does nothing.
		if (this.paper.imageUrl != null) {
			// 图片地址的扩展名前插入"_720"
			String imageUrl = this.paper.imageUrl;
			// Inserts _720 before the last dot of the file name and prefixes Config.imageUrlPrefix,
			// so "a/b.jpg" becomes imageUrlPrefix + "a/b_720.jpg"; a name with no dot takes _720 at
			// its end.
			String url720;
			if (imageUrl == null) {
				url720 = null;
			} else {
				// A dot counts only when it comes after the last slash. For "a.b/c" the dot is in
				// a folder name, so dot is set to the length, the extension is empty and the
				// result ends in "a.b/c_720".
				int dot = imageUrl.lastIndexOf(".") > imageUrl.lastIndexOf("/") ? imageUrl.lastIndexOf(".") : imageUrl.length();
				String extension = imageUrl.substring(dot, imageUrl.length());
				String baseName = imageUrl.substring(0, dot);
				url720 = Config.imageUrlPrefix + baseName + "_720" + extension;
			}
			paperImage.setUrl(url720);
			// The listener reports through imageClickListener, which stays null until
			// setImageClickListener is called.
			imageContainer.setOnClickListener(new PaperImageClickListener(this));
		}

		descLabel = new TextView(getContext());
		authorRow = new LinearLayout(getContext());
		cameraIcon = new ImageView(getContext());
		authorLabel = new TextView(getContext());
		poiLinkList = new LinearLayout(getContext());
		new DestinationItemView(getContext(), scale);
		divider = new ImageView(getContext());
		divider.setBackgroundResource(R.drawable.icon_divider);

		rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		imageContainerParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(imageWidthDp, scale), AppUtils.scaleByDensity(imageHeightDp,
				scale));
		paperImageParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		authorRowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		cameraIconParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(cameraIconWidthDp, scale), AppUtils.scaleByDensity(
				cameraIconHeightDp, scale));
		authorLabelParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		poiLinkListParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));

		imageContainer.setGravity(Gravity.CENTER);
		imageContainer.addView(paperImage, paperImageParams);

		authorRow.setOrientation(LinearLayout.HORIZONTAL);
		authorRow.setGravity(Gravity.CENTER_VERTICAL);
		cameraIcon.setImageResource(R.drawable.icon_photo_from);
		authorLabel.setGravity(Gravity.CENTER_VERTICAL);
		authorRow.addView(cameraIcon, cameraIconParams);
		authorRow.addView(authorLabel, authorLabelParams);
		authorLabel.setPadding(AppUtils.scaleByDensity(authorLeftPaddingDp, scale), 0, 0, 0);

		// Must run before the child-count check further down, which hides the list when no link
		// rows were added.
		addPoiLinks(paper);

		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// The order of these calls is the top-to-bottom order on screen: photo, description,
		// links, divider, author.
		rootLayout.addView(imageContainer, imageContainerParams);
		rootLayout.addView(descLabel, descParams);
		rootLayout.addView(poiLinkList, poiLinkListParams);
		rootLayout.addView(divider, dividerParams);
		rootLayout.addView(authorRow, authorRowParams);

		descLabel.setPadding(0, AppUtils.scaleByDensity(descPaddingDp, scale), 0, AppUtils.scaleByDensity(descPaddingDp, scale));
		poiLinkList.setPadding(0, 0, 0, AppUtils.scaleByDensity(authorPaddingDp, scale));
		authorRow.setPadding(0, AppUtils.scaleByDensity(authorPaddingDp, scale), 0, AppUtils.scaleByDensity(authorPaddingDp, scale));

		addView(rootLayout, rootParams);

		descLabel.setText(this.paper.desc);
		descLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		descLabel.setTextColor(Config.defaultTextColor);
		// A null or empty author hides the author row together with the divider above it.
		if (this.paper.imageAuthor != null && !this.paper.imageAuthor.equals("")) {
			authorLabel.setText(paper.imageAuthor);
		} else {
			authorRow.setVisibility(GONE);
			divider.setVisibility(GONE);
		}
		authorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		authorLabel.setTextColor(Config.defaultTextColor);

		if (poiLinkList.getChildCount() == 0) {
			poiLinkList.setVisibility(GONE);
		}
		divider.setVisibility(GONE);
	}

	// Adds one row per PoiLink to poiLinkList; a null or empty list adds nothing. Each row holds a
	// DestinationItemView showing the Chinese name, or the English name when that is null or
	// empty, plus a PlaceholderView that takes the click. Both views get the loop index as their
	// id, and PoiLinkClickListener forwards that id as the selected index.
	private void addPoiLinks(Paper paper) {
		poiLinkList.setOrientation(LinearLayout.VERTICAL);
		List<PoiLink> links = paper.poiLinks;
		if ((null == links) || (links.size() == 0)) {
			return;
		} else {
			int linkCount = links.size();
			for (int i = 0; i < linkCount; i++) {
				RelativeLayout linkRow = new RelativeLayout(getContext());
				PlaceholderView placeholderView = new PlaceholderView(getContext());
				FrameLayout.LayoutParams linkRowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.scaleByDensity(
						rowHeightDp, scale));

				PoiLink poiLink = links.get(i);
				DestinationItemView poiView = new DestinationItemView(getContext(), scale);
				FrameLayout.LayoutParams poiParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, AppUtils.scaleByDensity(
						itemHeightDp, scale));
				poiView.setBackgroundResource(R.drawable.button_action);
				String labelText = poiLink.nameChs;
				if ((labelText == null) || labelText.equals("")) {
					labelText = poiLink.nameEng;
				}
				poiView.setLabel(labelText);
				poiView.setId(i);

				linkRow.setPadding(0, AppUtils.scaleByDensity(linkTopPaddingDp, scale), 0, 0);
				Paint paint = new Paint();
				// The label is measured at 16sp using the device's display metrics, so the
				// placeholder width follows the text length.
				paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, AppUtils.getDisplayMetrics(this.getContext())));
				// Width is text width + 16 + scaled 100. For example, a label 200 px wide with
				// scaleByDensity(100, scale) = 150 gives a 366 px placeholder.
				FrameLayout.LayoutParams placeholderParams = new FrameLayout.LayoutParams(AppUtils.measureTextWidth(paint, labelText)
						+ 16 + AppUtils.scaleByDensity(100, scale), AppUtils.scaleByDensity(
						rowHeightDp, scale));

				placeholderView.setId(i);
				// Added after poiView, the placeholder is drawn over it and carries the click
				// listener for the row.
				placeholderView.setOnClickListener(new PoiLinkClickListener(this));

				linkRow.setGravity(Gravity.CENTER_HORIZONTAL);
				linkRow.addView(poiView, poiParams);
				linkRow.addView(placeholderView, placeholderParams);
				poiLinkList.addView(linkRow, linkRowParams);
			}
		}

	}

	// Each call makes a fresh TaskQueue and queues one load of paperImage; releaseResources
	// cancels only the queue from the latest call.
	public void startImageLoad() {
		imageLoader = new TaskQueue();
		imageLoader.enqueue(new HandlerImageTask(getContext(), paperImage));
	}

	public void setPoiListener(WorldFeatureIndexListener listener) {
		poiListener = listener;
	}

	public void setImageClickListener(ImageClickListener listener) {
		imageClickListener = listener;
	}

	// imageLoader is assigned only in startImageLoad, so that must run first. This method then
	// cancels pending loads and frees the photo's bitmap.
	public void releaseResources() {
		imageLoader.cancelAll();
		paperImage.recycleBitmap();
	}
}
