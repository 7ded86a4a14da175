/*
 * Builds a fixed-height review row: a title column on the left, and a body column that holds a
 * centered ScrollBarView rating row above a DescendingDotLevelBar. A thin full-width strip is
 * pinned along the bottom edge. Every size is in base units scaled by screenScale, except the
 * strip, which scales by height from Config.baseMargin. The rating bar is made first because the
 * DragScaleView body receives it at construction. Callers reach the rating bar only through
 * getRatingBar.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint("ViewConstructor")
public final class ReviewSectionView extends LinearLayout {
	
	
	private RelativeLayout rootBox;
	private LinearLayout contentBox;
	
	private LinearLayout titleRow;
	private LinearLayout bodyBox;
	
	private LinearLayout ratingRow;

	
	private TextView titleText;
	private DescendingDotLevelBar commentView;
	
	private ScrollBarView ratingBar;
	private ImageView arrowIcon;
	
	private int screenScale;
	
	private LinearLayout.LayoutParams rootParams;
	private LinearLayout.LayoutParams titleParams;
	private LinearLayout.LayoutParams bodyParams;
	private LinearLayout.LayoutParams ratingRowParams;
	private LinearLayout.LayoutParams titleTextParams;
	private LinearLayout.LayoutParams ratingBarParams;
	private LinearLayout.LayoutParams commentParams;
	private RelativeLayout.LayoutParams arrowParams;
	
	
	public ReviewSectionView(Context context, int screenScale) {
		super(context);
		
		this.screenScale = screenScale;
		
		rootBox = new RelativeLayout(getContext());
		contentBox = new LinearLayout(getContext());
		
		titleRow = new LinearLayout(getContext());
		ratingBar = new ScrollBarView(getContext());
		
		// The body box is a DragScaleView that is handed the rating bar, so ratingBar must exist
		// before this line.
		bodyBox = new DragScaleView(getContext(), this.screenScale, ratingBar);
		ratingRow = new LinearLayout(getContext());
		titleText = new TextView(getContext());
		commentView = new DescendingDotLevelBar(getContext(), this.screenScale);
		titleText = new TextView(getContext());
		arrowIcon = new ImageView(getContext());

		// The row is 128 units tall. The title column (96) and the body (480) add up to 576 units
		// across.
		rootParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				AppUtils.scaleByDensity(128, this.screenScale));
		
		titleParams = new LinearLayout.LayoutParams(
					AppUtils.scaleByDensity(96, this.screenScale),
					AppUtils.scaleByDensity(128, this.screenScale));
		
		bodyParams    = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, this.screenScale),
				AppUtils.scaleByDensity(128, this.screenScale));
		
		ratingRowParams    = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, this.screenScale), 
				AppUtils.scaleByDensity(28, this.screenScale));
		
		titleTextParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(96, this.screenScale), 
				AppUtils.scaleByDensity(32, this.screenScale));
		titleTextParams.leftMargin = AppUtils.scaleByDensity(32, this.screenScale);
		titleTextParams.topMargin = AppUtils.scaleByDensity(40, this.screenScale);  
		
		// A 412-unit bar centered in a 480-unit row leaves 34 units on each side.
		ratingBarParams = new LinearLayout.LayoutParams(
		AppUtils.scaleByDensity(412, this.screenScale), AppUtils.scaleByDensity(28, this.screenScale));
		
		commentParams = new LinearLayout.LayoutParams(
				AppUtils.scaleByDensity(480, this.screenScale), 
				AppUtils.scaleByDensity(24, this.screenScale));
		commentParams.topMargin = AppUtils.scaleByDensity(14, this.screenScale);
		
		// A full-width strip 2 height units tall. It is aligned to the parent's bottom and added
		// after the content box, so it draws over the content's lower edge.
		arrowParams = new RelativeLayout.LayoutParams(
						LayoutParams.MATCH_PARENT,
						AppUtils.scaleByHeight(2, Config.baseMargin));
		arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		titleText.setText("评价");
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleText.setTextColor(Config.defaultTextColor);
		
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		titleRow.addView(titleText,	titleTextParams);
		
		ratingRow.setOrientation(LinearLayout.HORIZONTAL);
		ratingRow.setGravity(Gravity.CENTER_HORIZONTAL);
		ratingRow.addView(ratingBar, ratingBarParams);
		
		// Stacked vertically, the rating row (28), the comment margin (14) and the comment bar
		// (24) take 66 of the 128 units, and CENTER gravity places them in the middle.
		bodyBox.setOrientation(LinearLayout.VERTICAL);
		
		bodyBox.setGravity(Gravity.CENTER);
		
		bodyBox.addView(ratingRow,  ratingRowParams);
		bodyBox.addView(commentView, commentParams);
		
		contentBox.setOrientation(LinearLayout.HORIZONTAL);
		contentBox.addView(titleRow,	titleParams);
		contentBox.addView(bodyBox,		bodyParams);
		contentBox.setBackgroundResource(R.drawable.review_bkg);
		
		rootBox.addView(contentBox, rootParams);
		rootBox.addView(arrowIcon, arrowParams);
		arrowIcon.setBackgroundResource(R.drawable.dot_green);
		
		this.addView(rootBox, rootParams);
				
	}
	
	/**
	 * Gives callers the rating bar so they can configure it or read its value.
	 */
	public ScrollBarView getRatingBar(){
		return this.ratingBar;
	}

	 

}
