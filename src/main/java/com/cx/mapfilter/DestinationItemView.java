/*
 * Builds one list row: a single-line, centered text label followed by a forward-arrow icon column.
 * Each child is sized in base units scaled by screenScale through AppUtils, and setLabel is the
 * only way to change the row's content after construction.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint("ViewConstructor")
public final class DestinationItemView extends LinearLayout {
	
	private TextView label;

	private ImageView icon;
	private LinearLayout row;
	private LinearLayout labelColumn;
	private LinearLayout iconColumn;
	
	private LinearLayout.LayoutParams rowParams;
	private LinearLayout.LayoutParams labelParams;
	private LinearLayout.LayoutParams iconParams;
	
	private int screenScale;
	
	/**
	 * Base width of the icon column, scaled by density in the constructor.
	 */
	private int thumbWidth  = 48;

	public DestinationItemView(Context context, int screenScale) {
		super(context);
		
		this.screenScale = screenScale;
		
		icon = new ImageView(getContext());
		icon.setImageResource(R.drawable.responsive_expand_arrw_fxhdpi);
		row = new LinearLayout(getContext());
		labelColumn = new LinearLayout(getContext());
		iconColumn  = new LinearLayout(getContext());		

		rowParams    = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);		
		
		labelParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		// 10 units of gap on the left of the label, plus 16 and 26 units on either side of the
		// icon column.
		labelParams.leftMargin = AppUtils.scaleByDensity(10, this.screenScale);
		
		iconParams  = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(this.thumbWidth, this.screenScale), LayoutParams.MATCH_PARENT);
		iconParams.leftMargin = AppUtils.scaleByDensity(16, this.screenScale);
		iconParams.rightMargin = AppUtils.scaleByDensity(26, this.screenScale);

		labelColumn.setOrientation(LinearLayout.VERTICAL);
		label = new TextView(getContext());
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		
		
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Config.defaultTextColor);
		
		// Long names stay on one line and end in an ellipsis instead of wrapping and changing the
		// row height.
		label.setSingleLine(true);
		label.setEllipsize(TextUtils.TruncateAt.END);
		labelColumn.addView(label);
		labelColumn.setGravity(Gravity.CENTER);
		
		iconColumn.setOrientation(LinearLayout.VERTICAL);
		iconColumn.setGravity(Gravity.CENTER);
		// The arrow shown in the row is this local view, sized 60 by 60 units through scaleByWidth
		// rather than scaleByDensity.
		ImageView icon = new ImageView(getContext());
		
		LinearLayout.LayoutParams iconStyle = new LinearLayout.LayoutParams(
				AppUtils.scaleByWidth(60, this.screenScale),
				AppUtils.scaleByWidth(60, this.screenScale));
		
		icon.setImageResource(R.drawable.ic_action_navigation_arrow_forward);
		iconColumn.addView(icon, iconStyle);
		
		row.setOrientation(LinearLayout.HORIZONTAL);
		
		row.addView(labelColumn, labelParams);
		row.addView(iconColumn, iconParams);

		this.addView(row, rowParams);
	}
	
	public void setLabel(String location){
		this.label.setText(location);
	}

}
