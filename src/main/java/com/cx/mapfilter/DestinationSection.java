/*
 * Builds a vertical section with a clickable header image and title above a CategoryGridView of
 * Cells. Grid item selections travel through a DestinationSectionListener to the IndexCallback set
 * with setIndexListener. Header clicks land on the overlay and go to the HeaderClickListener set
 * with setClickAction. The grid has no adapter until showMode runs, which takes the header's
 * visibility and the adapter's count argument from mode. release frees the grid and the current
 * adapter, and resetImageLoader passes straight through to the grid.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapter.SelectableGridAdapter;
import com.cx.adapter.WorldGridAdapter;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public final class DestinationSection extends LinearLayout implements
		View.OnClickListener {
	private int density;
	private CategoryGridView<Cell> grid;
	private LinearLayout content;
	private RelativeLayout headerLayout;
	private IconOverlayLayout overlay;
	private ImageView headerImage;
	private TextView titleText;
	private LinearLayout.LayoutParams contentParams;
	private RelativeLayout.LayoutParams headerParams;
	private RelativeLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams gridParams;
	private int sectionWidth = 592;
	private int sectionHeight = 288;
	private int topPadding = 16;
	private int titlePadding = 16;
	private int titleTextSize = 16;
	private ArrayList<Cell> cells;
	/**
	 * Set at construction and read only by showMode; 0 means the header layout is shown.
	 */
	private int mode;
	private SelectableGridAdapter gridAdapter;
	/**
	 * Package-private so DestinationSectionListener can read it when a grid item is selected. It
	 * must be set before any selection happens.
	 */
	IndexCallback indexListener;
	private HeaderClickListener clickAction;

	public DestinationSection(Context context, ArrayList<Cell> cells,
			int mode, int density) {
		super(context);
		this.density = density;
		this.cells = cells;
		this.mode = mode;
		this.content = new LinearLayout(this.getContext());
		this.headerLayout = new RelativeLayout(this.getContext());
		this.overlay = new IconOverlayLayout(this.getContext());
		this.grid = new CategoryGridView<Cell>(this.getContext(), this.cells,
				density);
		this.titleText = new TextView(this.getContext());
		this.titleText.setText("热门目的地");
		this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				this.titleTextSize);
		this.titleText.setPadding(AppUtils.scaleByDensity(this.titlePadding,
				density), AppUtils.scaleByDensity(this.titlePadding, density),
				AppUtils.scaleByDensity(this.titlePadding, density),
				AppUtils.scaleByDensity(this.titlePadding, density));
		this.titleText.setGravity(Gravity.TOP);
		this.titleText.setBackgroundColor(Config.overlayColor);
		this.titleText.setTextColor(Color.WHITE);
		this.headerImage = new ImageView(this.getContext());
		this.headerImage.setId(1);
		this.overlay.setId(1);
		this.headerImage.setImageResource(R.drawable.hotdest);
		this.contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The header box is taller than the image by topPadding. Both sizes are scaled with
		// Config.baseFontSize rather than the density argument used for the title.
		this.headerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(this.sectionWidth, Config.baseFontSize),
				AppUtils.scaleByDensity(this.sectionHeight, Config.baseFontSize)
						+ AppUtils.scaleByDensity(this.topPadding,
								Config.baseFontSize));
		this.imageParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(this.sectionWidth, Config.baseFontSize),
				AppUtils.scaleByDensity(this.sectionHeight, Config.baseFontSize));
		this.titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				AppUtils.scaleByDensity(64, density));
		this.titleParams.bottomMargin = AppUtils.scaleByDensity(
				this.topPadding, density);
		// Pins the title's bottom and right edges to the view with id 1. Its bottom margin then
		// lifts it by the scaled topPadding.
		this.titleParams.addRule(RelativeLayout.ALIGN_BOTTOM,
				this.headerImage.getId());
		this.titleParams.addRule(RelativeLayout.ALIGN_RIGHT,
				this.headerImage.getId());
		this.gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.headerLayout.addView(this.headerImage, this.imageParams);
		// Header clicks reach this section through the overlay. The overlay is added last, so it
		// sits above the image and title at the image's size.
		this.overlay.setOnClickListener(this);
		this.headerLayout.addView(this.titleText, this.titleParams);
		this.headerLayout.addView(this.overlay, this.imageParams);
		this.content.setOrientation(LinearLayout.VERTICAL);
		this.content.addView(this.headerLayout, this.headerParams);
		this.content.addView(this.grid, this.gridParams);
		this.addView(this.content, this.contentParams);
		this.grid.setItemClickListener(new DestinationSectionListener(this));
	}

	/**
	 * Must run before release, because gridAdapter stays null until then. Each call builds
	 * a new adapter. Mode 0 shows the header and passes 4; any other mode hides the header and
	 * passes 6.
	 */
	public void showMode() {
		if (mode == 0) {
			this.headerLayout.setVisibility(View.VISIBLE);
			this.gridAdapter = new WorldGridAdapter(this.getContext(),
					this.cells, this.grid, 4,
					this.grid.getImageLoader());
			// Replacing the adapter drops the reference to the previous one, so release only
			// reaches the adapter from the latest call.
			this.grid.setAdapter(this.gridAdapter);
		} else {
			this.headerLayout.setVisibility(View.GONE);
			this.gridAdapter = new WorldGridAdapter(this.getContext(),
					this.cells, this.grid, 6,
					this.grid.getImageLoader());
			this.grid.setAdapter(this.gridAdapter);
		}
	}

	public void setIndexListener(IndexCallback callback) {
		this.indexListener = callback;
	}

	public void setClickAction(HeaderClickListener action) {
		this.clickAction = action;
	}

	public void resetImageLoader() {
		this.grid.resetImageLoader();
	}

	/**
	 * Releases the grid first, then the adapter from the most recent showMode call.
	 */
	public void release() {
		this.grid.release();
		this.gridAdapter.release();
	}

	// Event listener's callback
	@Override
	public void onClick(View view) {
		// Forwards every click on the header overlay to clickAction, which must be set with
		// setClickAction before the header can be clicked.
		this.clickAction.onHeaderClick();
	}
}
