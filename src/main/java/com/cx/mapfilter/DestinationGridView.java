/*
 * Builds a destination page: an optional header card over a two-column GridView of selectable
 * items. The header card holds a cropped photo, a title label anchored to the photo's bottom-right
 * corner, and an IconOverlayLayout laid over both. Callers construct the view, then call
 * setDestinations to attach the adapter and choose whether the header shows, and loadImage to
 * fetch the header photo through a fresh TaskQueue. Photo taps and grid taps go out through
 * HeaderClickListener and ItemSelectionListener. refresh cancels queued image work and frees the
 * adapter and the photo bitmap.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapter.SelectableGridAdapter;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Cell;

import java.util.ArrayList;

@SuppressLint("ViewConstructor") 
@TargetApi(Build.VERSION_CODES.FROYO)
public final class DestinationGridView<T> extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private GridView grid;
	
	private LinearLayout column;
	private RelativeLayout cardBox;
	private IconOverlayLayout placeView;
	private TextView titleLabel;
	private PhotoCell photo;
	
	private SelectableGridAdapter adapter;
	private TaskQueue imageLoader;
	private Cell destination;
	private int mode;
	
	private int screenScale;
	
	private LinearLayout.LayoutParams rootParams;
	private RelativeLayout.LayoutParams cardBoxParams;
	private LinearLayout.LayoutParams gridParams;
	private RelativeLayout.LayoutParams labelParams;
	private RelativeLayout.LayoutParams photoParams;
	
	private ItemSelectionListener itemListener;
	
	private HeaderClickListener headerListener;
	
	/**
	 * Sizes below are base units that AppUtils scales at build time. The card sizes use
	 * Config.baseFontSize, while the spacing and padding use screenScale.
	 */
	private int cardWidth = 592;
	private int cardHeight = 288;
	private int bottomMargin = 16;
	private int labelPadding = 16;
	private int labelTextSize = 16;
	private int columns = 2;
	private int vSpacing = 16;
	private int hSpacing = 16;
	
	public DestinationGridView(Context context, ArrayList<T> rows, int screenScale, int viewMode, Cell destination) {
		super(context);
		
		this.screenScale = screenScale;
		this.destination = destination;
		this.mode = viewMode;
			
		grid = new GridView(getContext());
		
		grid.setNumColumns(this.columns);
		
		int hSpace = AppUtils.scaleByDensity(this.hSpacing, this.screenScale);
		int vSpace = AppUtils.scaleByDensity(this.vSpacing, this.screenScale);

		grid.setHorizontalSpacing(hSpace);
		grid.setVerticalSpacing(vSpace);
		
		grid.setGravity(Gravity.CENTER_HORIZONTAL);
		grid.setOnItemClickListener(this);

		column = new LinearLayout(getContext());
		cardBox = new RelativeLayout(getContext());
		placeView = new IconOverlayLayout(getContext());
		
		titleLabel = new TextView(getContext());
		titleLabel.setText("热门目的地");
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.labelTextSize);
		
		int padding = AppUtils.scaleByDensity(this.labelPadding, this.screenScale);
		
		titleLabel.setPadding(padding, padding, padding, padding);
		titleLabel.setBackgroundColor(Config.overlayColor);
		titleLabel.setTextColor(Color.WHITE);
		titleLabel.setGravity(Gravity.TOP);
		// The photo box is cardHeight by cardHeight, so PhotoCell sizes its placeholder from 288
		// and not from the 592 card width.
		photo = new PhotoCell(getContext(), PhotoCell.MODE_CROP, this.cardHeight, this.cardHeight);
		photo.setId(1);
		placeView.setId(1);
		photo.setOnClickListener(this);
		
		rootParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// The card box is the photo height plus the bottom margin, so the label's bottom margin
		// fits inside the box without clipping.
		cardBoxParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(this.cardWidth, Config.baseFontSize),
				AppUtils.scaleByDensity(this.cardHeight, Config.baseFontSize) + 
				AppUtils.scaleByDensity(this.bottomMargin, Config.baseFontSize)
				);
		
		photoParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(this.cardWidth, Config.baseFontSize),
				AppUtils.scaleByDensity(this.cardHeight, Config.baseFontSize));
		
		labelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		labelParams.bottomMargin = AppUtils.scaleByDensity(this.bottomMargin, this.screenScale);
		// Both rules anchor the label to the view whose id matches photo's id, so the title sits
		// at the photo's lower-right corner.
		labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, photo.getId());
		labelParams.addRule(RelativeLayout.ALIGN_RIGHT, photo.getId());
		
		gridParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);		

		cardBox.addView(photo, photoParams);
		cardBox.addView(titleLabel, labelParams);		
		// The overlay is added last and shares the photo's params, so it covers the photo and the
		// label at the same size.
		cardBox.addView(placeView, photoParams);

		
		column.setOrientation(LinearLayout.VERTICAL);
		column.addView(cardBox, cardBoxParams);
		column.addView(grid, gridParams);
		
		
		this.addView(column, rootParams);
	}
	
	/**
	 * A new TaskQueue is made on each call, replacing any earlier one. Image work happens only in
	 * mode 0 with a destination, and only when its imageUrl is non-null and non-empty. The title
	 * still changes to destination.name when the URL is missing.
	 */
	public void loadImage(){
		imageLoader = new TaskQueue();
		
		// load the header photo and show the destination name
		if(this.mode == 0 && this.destination!= null ){
			String url = destination.imageUrl;
			if (url!=null&&!url.equals("")){
				photo.setUrl(AppUtils.build720Url(url));
				imageLoader.enqueue(new HandlerImageTask(getContext(), photo));				
			}
			titleLabel.setText(destination.name);
		}
	}
	
	/**
	 * Both branches attach the same adapter. The only difference is that the header card shows in
	 * mode 0 when showButtons is true and is removed from layout (GONE) otherwise.
	 */
	public void setDestinations(SelectableGridAdapter adapter, boolean showButtons){
		if(this.mode==0&&showButtons){
			cardBox.setVisibility(View.VISIBLE);
			this.adapter = adapter;
			grid.setAdapter(this.adapter);			
		}else{
			cardBox.setVisibility(View.GONE);
			this.adapter = adapter;
			grid.setAdapter(this.adapter);			
		}
		
	}
	
	public void setItemSelectionListener(ItemSelectionListener itemListener){
		this.itemListener = itemListener;
	}
	public void setHeaderClickListener(HeaderClickListener headerClickListener){
		this.headerListener = headerClickListener;
	}
	
	/**
	 * This dereferences imageLoader and adapter, so it must run after both loadImage and
	 * setDestinations.
	 */
	public void refresh(){
		imageLoader.cancelAll();
		adapter.release();
		photo.recycleBitmap();
	}

	public TaskQueue getImageLoader() {
		return imageLoader;
	}
	

	
	public GridView getGrid(){
		return this.grid;
	}
	
	/**
	 * Only the header photo registers this view as its click listener, so every click here is a
	 * header click. setHeaderClickListener must have been called first.
	 */
	@Override
	public void onClick(View view) {
		this.headerListener.onHeaderClick();
	}

	/**
	 * The grid position goes to the listener unchanged, and setItemSelectionListener must have
	 * been called first.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.itemListener.onItemSelected(position);
		
	}
}
