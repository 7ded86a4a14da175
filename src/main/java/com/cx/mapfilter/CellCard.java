/*
 * Builds a card for one Cell: a photo with a small top margin above a title bar holding a
 * single-line, ellipsised name, on a rounded card background, with an IconOverlayLayout stacked on
 * top. Unlike CellBanner it accepts a null cell, leaving the photo unloaded and the name empty.
 * When the cell has a non-empty image URL, the constructor sets the photo's URL and queues a
 * HandlerImageTask on the shared TaskQueue. getPhoto and clearOverlay expose the photo and reset
 * the overlay afterwards.
 */
package com.cx.mapfilter;

import com.cx.R;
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
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

@SuppressLint({ "ViewConstructor" })
public final class CellCard extends LinearLayout {
	private int density;
	// These sizes are unscaled. The constructor converts the layout widths, heights and
	// imageTopMargin to pixels with AppUtils.scaleByDensity, while titleTextSize is applied in sp.
	private int imageWidth = 272;
	private int imageHeight = 232;
	private int titleHeight = 48;
	private int titleTextSize = 16;
	private int imageTopMargin = 5;
	private Cell cell;
	private RelativeLayout root;
	private PhotoCell photo;
	private TextView nameView;
	private LinearLayout infoBar;
	private LinearLayout cardLayout;
	private LinearLayout contentColumn;
	private IconOverlayLayout overlay;
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams contentParams;
	private LinearLayout.LayoutParams photoParams;
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams nameParams;
	private TaskQueue imageLoader;

	public CellCard(Context context, int density, Cell cell, TaskQueue imageLoader) {
		super(context);
		this.density = density;
		this.cell = cell;
		this.imageLoader = imageLoader;
		this.cardLayout = new LinearLayout(this.getContext());
		this.contentColumn = new LinearLayout(this.getContext());
		this.photo = new PhotoCell(this.getContext(), 0, this.imageWidth,
				this.imageWidth);
		this.infoBar = new LinearLayout(this.getContext());
		this.nameView = new TextView(this.getContext());
		this.root = new RelativeLayout(this.getContext());
		this.overlay = new IconOverlayLayout(this.getContext());
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				this.titleTextSize);
		this.nameView.setTextColor(Config.defaultTextColor);
		this.nameView.setSingleLine(true);
		this.nameView.setEllipsize(TruncateAt.END);
		this.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.photoParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.imageWidth, this.density),
				AppUtils.scaleByDensity(this.imageHeight, this.density));
		this.photoParams.topMargin = AppUtils.scaleByDensity(
				this.imageTopMargin, this.density);
		this.titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(this.titleHeight, this.density));
		// The name wraps its content, and the infoBar's centre gravity keeps it centred in the
		// title strip. Long names are cut to one line with an ellipsis.
		this.nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.infoBar.setGravity(Gravity.CENTER);
		this.infoBar.addView(this.nameView, this.nameParams);
		this.contentColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		this.contentColumn.setOrientation(LinearLayout.VERTICAL);
		this.contentColumn.addView(this.photo, this.photoParams);
		// The infoBar takes the full width and the scaled titleHeight below the photo.
		this.contentColumn.addView(this.infoBar, this.titleParams);
		this.cardLayout.addView(this.contentColumn, this.contentParams);
		this.cardLayout.setBackgroundResource(R.drawable.ramdom_card_corner);
		this.root.addView(this.cardLayout, this.rootParams);
		// The overlay is added last, so it draws over the whole card at the same match-parent
		// size.
		this.root.addView(this.overlay, this.rootParams);
		this.addView(this.root, this.rootParams);
		// A null cell skips both the image request and the name, so the card still builds.
		if (this.cell != null) {
			String image = this.cell.imageUrl;
			if ((image != null) && (!image.equals(""))) {
				this.photo.setUrl(AppUtils.build400Url(image));
				this.imageLoader.enqueue(new HandlerImageTask(this.getContext(),
						this.photo));
			}
			this.nameView.setText(this.cell.name);
		}
	}

	public void clearOverlay() {
		this.overlay.setBackgroundColor(Color.TRANSPARENT);
	}

	public PhotoCell getPhoto() {
		return this.photo;
	}
}
