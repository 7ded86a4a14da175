/*
 * Wraps a two-column GridView in a LinearLayout and relays item clicks. Each tap first asks the
 * SelectableGridAdapter to refresh that position, then reports the position to an
 * ItemSelectionListener. The caller supplies the adapter and the listener. Through
 * resetImageLoader it also supplies a TaskQueue, which release cancels before it releases the
 * adapter.
 */
package com.cx.mapfilter;

import static com.brimeto.image.AppUtils.scaleByDensity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brimeto.image.TaskQueue;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UseSparseArrays", "ViewConstructor"})
public final class CategoryGridView<T> extends LinearLayout implements
		AdapterView.OnItemClickListener {

	private ItemSelectionListener clickListener;
	private int columnCount = 2;
	// Passed with each dp size to scaleByDensity to get the grid spacing in pixels.
	private int scale;
	private int horizontalSpacingDp = 16;
	private int verticalSpacingDp = 16;

	private LinearLayout.LayoutParams gridParams;

	// Null until resetImageLoader is called. release needs it set, and getImageLoader
	// returns null before then.
	TaskQueue imageLoader;
	List<PhotoCell> items = new ArrayList<PhotoCell>();
	private com.cx.adapter.SelectableGridAdapter adapter;
	GridView gridView;

	public CategoryGridView(Context context, ArrayList<T> data, int scale) {
		super(context);

		this.scale = scale;

		gridView = new GridView(getContext());
		gridView.setNumColumns(columnCount);
		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setHorizontalSpacing(scaleByDensity(horizontalSpacingDp,
				this.scale));
		gridView.setVerticalSpacing(scaleByDensity(verticalSpacingDp,
				this.scale));
		gridView.setGravity(Gravity.CENTER_HORIZONTAL);
		// Clicks come back to onItemClick below, so setAdapter and setItemClickListener must both
		// run before the first tap.
		gridView.setOnItemClickListener(this);

		gridParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		addView(gridView, gridParams);
	}

	public final void resetImageLoader() {
		// Each call replaces the queue; tasks on an earlier queue are not cancelled here, and
		// release only reaches the current one.
		imageLoader = new TaskQueue();
	}

	public final void setAdapter(
			com.cx.adapter.SelectableGridAdapter adapter) {
		this.adapter = adapter;
		// The adapter is also kept in a field because onItemClick and release call it directly.
		this.gridView.setAdapter(this.adapter);
	}

	public final void setItemClickListener(
			ItemSelectionListener clickListener) {
		this.clickListener = clickListener;
	}

	// Requires both resetImageLoader and setAdapter to have run. Queued tasks are cancelled
	// before the adapter is released.
	public final void release() {
		imageLoader.cancelAll();
		adapter.release();
	}

	public final TaskQueue getImageLoader() {
		return imageLoader;
	}

	public final GridView getGridView() {
		return gridView;
	}

	// refreshItem runs before the listener, so the adapter has already been asked to refresh this
	// position when the listener hears of it.
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.refreshItem(position);
		clickListener.onItemSelected(position);
	}
}
