/*
 * Builds a card for one PoiMark. It shows either the remote photo or, when the mark has no image,
 * a tinted placeholder with a category icon. Across the bottom runs a translucent bar with the
 * name on the left and stacked rating and price icon rows on the right, and an IconOverlayLayout
 * covers the whole card. The constructor builds the tree, chooses photo or placeholder, fills the
 * icon rows, and shows nameChs with nameEng as a fallback. The optional Filter only affects which
 * placeholder icon resolveCategory picks.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiMark;

import java.util.HashMap;

@TargetApi(8)
@SuppressLint({ "ResourceAsColor", "ViewConstructor" })
public final class PoiCard extends LinearLayout {
	private int density;
	// Passed in by the caller and given to PhotoCell unscaled, unlike the fixed sizes below.
	private int imageWidth;
	private int imageHeight;
	// These sizes are unscaled. Most are scaled with AppUtils.scaleByDensity and the density
	// argument. The category icon, the info bar height and the per-item rating and price icons use
	// Config.baseFontSize instead. photoWidth serves as the placeholder's height.
	private int photoWidth = 240;
	private int iconWidth = 160;
	private int iconHeight = 160;
	private int titleHeight = 48;
	private int titleWidth = 184;
	private int columnWidth = 80;
	private int rowHeight = 24;
	private int iconPadding = 16;
	private int titleLeftMargin = 16;
	private PoiMark mark;
	private Filter filter;
	private RelativeLayout root;
	private RelativeLayout cardLayout;
	private PhotoCell photo;
	private LinearLayout placeholderLayout;
	private ImageView categoryIcon;
	private TextView nameView;
	private LinearLayout infoBar;
	private LinearLayout rightColumn;
	private LinearLayout ratingRow;
	private LinearLayout priceRow;
	private LinearLayout.LayoutParams fullParams;
	private RelativeLayout.LayoutParams cardParams;
	private RelativeLayout.LayoutParams photoParams;
	private RelativeLayout.LayoutParams placeholderParams;
	private LinearLayout.LayoutParams iconParams;
	private RelativeLayout.LayoutParams infoBarParams;
	private LinearLayout.LayoutParams nameParams;
	private LinearLayout.LayoutParams columnParams;
	private LinearLayout.LayoutParams ratingParams;
	private LinearLayout.LayoutParams priceParams;
	private IconOverlayLayout overlay;
	private TaskQueue imageLoader;
	private LinearLayout imageContainer;
	// The order of this array decides ties in resolveCategory: the first entry found in the text
	// wins. Every entry has a matching key in categoryIcons, which the constructor fills.
	private String[] categories = { "Accommodation", "Attraction",
			"Entertainment", "Food", "Shopping", "Transportation" };
	private HashMap<String, Integer> categoryIcons = new HashMap<String, Integer>();

	public PoiCard(Context context, int density, PoiMark mark, Filter filter,
			TaskQueue imageLoader, int imageWidth, int imageHeight) {
		super(context);
		this.density = density;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.mark = mark;
		this.filter = filter;
		this.imageLoader = imageLoader;
		this.categoryIcons.put("Accommodation", R.drawable.accomm);
		this.categoryIcons.put("Attraction", R.drawable.attract);
		this.categoryIcons.put("Entertainment", R.drawable.entertain);
		this.categoryIcons.put("Food", R.drawable.food);
		this.categoryIcons.put("Shopping", R.drawable.shop);
		this.categoryIcons.put("Transportation", R.drawable.transport);
		this.root = new RelativeLayout(this.getContext());
		this.overlay = new IconOverlayLayout(this.getContext());
		this.imageContainer = new LinearLayout(this.getContext());
		this.cardLayout = new RelativeLayout(this.getContext());
		this.photo = new PhotoCell(this.getContext(), 0, imageWidth,
				imageHeight);
		this.placeholderLayout = new LinearLayout(this.getContext());
		this.categoryIcon = new ImageView(this.getContext());
		this.infoBar = new LinearLayout(this.getContext());
		this.nameView = new TextView(this.getContext());
		this.nameView.setGravity(Gravity.CENTER_VERTICAL);
		this.nameView.setSingleLine(true);
		this.nameView.setEllipsize(TruncateAt.END);
		this.rightColumn = new LinearLayout(this.getContext());
		this.ratingRow = new LinearLayout(this.getContext());
		this.ratingRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.priceRow = new LinearLayout(this.getContext());
		this.priceRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		this.fullParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.photoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.placeholderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(this.photoWidth, this.density));
		this.iconParams = new LinearLayout.LayoutParams(AppUtils
				.scaleByDensity(this.iconWidth, Config.baseFontSize),
				AppUtils.scaleByDensity(this.iconHeight, Config.baseFontSize));
		this.infoBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(this.titleHeight, Config.baseFontSize));
		// Pins the info bar to the bottom of cardLayout, over the lower part of the photo or
		// placeholder.
		this.infoBarParams
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, this.photo.getId());
		this.nameParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.titleWidth, this.density),
				AppUtils.scaleByDensity(this.titleHeight, this.density));
		this.nameParams.leftMargin = AppUtils.scaleByDensity(
				this.titleLeftMargin, this.density);
		this.columnParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.columnWidth, this.density),
				AppUtils.scaleByDensity(this.titleHeight, this.density));
		this.ratingParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.columnWidth, this.density),
				AppUtils.scaleByDensity(this.rowHeight, this.density));
		this.ratingParams.rightMargin = AppUtils.scaleByDensity(
				this.rowHeight, this.density);
		this.priceParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.columnWidth, this.density),
				AppUtils.scaleByDensity(this.rowHeight, this.density));
		this.priceParams.rightMargin = AppUtils.scaleByDensity(this.rowHeight,
				this.density);
		this.rightColumn.setOrientation(LinearLayout.VERTICAL);
		this.rightColumn.addView(this.ratingRow, this.ratingParams);
		this.rightColumn.addView(this.priceRow, this.priceParams);
		this.infoBar.setOrientation(LinearLayout.HORIZONTAL);
		this.infoBar.setBackgroundColor(Config.overlayColor);
		this.infoBar.addView(this.nameView, this.nameParams);
		this.infoBar.addView(this.rightColumn, this.columnParams);
		this.placeholderLayout.setOrientation(LinearLayout.VERTICAL);
		this.placeholderLayout.addView(this.categoryIcon, this.iconParams);
		// The photo, placeholder and info bar share this RelativeLayout. The info bar is added
		// last, so it draws over whichever of the other two is shown.
		this.cardLayout.addView(this.photo, this.photoParams);
		this.cardLayout.addView(this.placeholderLayout, this.placeholderParams);
		this.cardLayout.addView(this.infoBar, this.infoBarParams);
		this.imageContainer.addView(this.cardLayout, this.cardParams);
		this.root.addView(this.imageContainer, this.fullParams);
		this.root.addView(this.overlay, this.fullParams);
		this.addView(this.root, this.fullParams);
		// mark is read without a null check, so a non-null PoiMark is required.
		String image = mark.image;
		// With an image URL, the placeholder is hidden and the download is queued. Without one,
		// the photo is hidden and the placeholder shown instead.
		if ((image != null) && (!image.equals(""))) {
			this.photo.setUrl(AppUtils.build400Url(image));
			this.placeholderLayout.setVisibility(View.GONE);
			imageLoader.enqueue(new HandlerImageTask(this.getContext(), this.photo));
		} else {
			this.photo.setVisibility(View.GONE);
			this.placeholderLayout.setVisibility(View.VISIBLE);
			this.placeholderLayout.setBackgroundColor(0x1A000000);
			this.placeholderLayout.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.BOTTOM);
			// The bottom padding comes from computeCenteredOffset with the unscaled placeholder
			// height, title height, icon padding and icon height. It lifts the bottom-aligned icon
			// within the placeholder.
			this.placeholderLayout.setPadding(0, 0, 0,
					AppUtils.computeCenteredOffset(this.photoWidth,
							this.titleHeight, this.iconPadding, context,
							this.iconHeight));
			// resolveCategory only returns one of the six keys, so this lookup never yields null.
			this.categoryIcon.setImageResource(this.categoryIcons
					.get(resolveCategory(mark.type)));
		}
		this.rightColumn.setGravity(Gravity.CENTER_VERTICAL);
		this.showPrice(mark.priceLevel);
		this.showRating(mark.rating);
		// Shows nameChs unless it is null or empty. For example, nameChs "" with nameEng "Museum"
		// displays "Museum".
		this.nameView.setText(((mark.nameChs == null) || (mark.nameChs
				.equals(""))) ? mark.nameEng : mark.nameChs);
		this.nameView.setTextColor(Color.WHITE);
	}

	// Prefers the filter's subtype, then the given type; defaults to "Attraction".
	private String resolveCategory(String type) {
		if ((this.filter != null) && (!this.filter.subtype.equals(""))) {
			String subtype = this.filter.subtype;
			for (int i = 0; i < this.categories.length; i++) {
				if (subtype.contains(this.categories[i])) {
					return this.categories[i];
				}
			}
		}
		if (type != null) {
			for (int i = 0; i < this.categories.length; i++) {
				if (type.contains(this.categories[i])) {
					return this.categories[i];
				}
			}
		}
		return "Attraction";
	}

	// Adds one dollar icon per price level, each 16 units scaled with Config.baseFontSize; a level
	// of 3 adds three icons. Zero hides the row. A negative value adds nothing and leaves the row
	// visible but empty.
	private void showPrice(int quantity) {
		this.priceRow.setOrientation(LinearLayout.HORIZONTAL);
		if (quantity == 0) {
			this.priceRow.setVisibility(View.GONE);
		} else {
			// Clears earlier icons so the row ends up holding exactly quantity icons.
			this.priceRow.removeAllViews();
			for (int i = 0; i < quantity; i++) {
				ImageView icon = new ImageView(this.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						AppUtils.scaleByDensity(16, Config.baseFontSize),
						AppUtils.scaleByDensity(16, Config.baseFontSize));
				icon.setImageResource(R.drawable.dollar);
				this.priceRow.addView(icon, params);
			}
		}
	}

	// Follows the same scheme as showPrice with star icons, except that any count of zero or less
	// hides the row. A rating of 4 adds four stars.
	private void showRating(int quantity) {
		this.ratingRow.setOrientation(LinearLayout.HORIZONTAL);
		if (quantity <= 0) {
			this.ratingRow.setVisibility(View.GONE);
		} else {
			// removeAllViewsInLayout clears the old stars without requesting a layout pass; the
			// addView calls that follow request one.
			this.ratingRow.removeAllViewsInLayout();
			for (int i = 0; i < quantity; i++) {
				ImageView star = new ImageView(this.getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						AppUtils.scaleByDensity(16, Config.baseFontSize),
						AppUtils.scaleByDensity(16, Config.baseFontSize));
				star.setImageResource(R.drawable.star);
				this.ratingRow.addView(star, params);
			}
		}
	}

	public PhotoCell getPhoto() {
		return this.photo;
	}

	// Makes the overlay transparent again, replacing any background colour set on it.
	public void clearOverlay() {
		this.overlay.setBackgroundColor(Color.TRANSPARENT);
	}
}
