/*
 * Builds a star-rating row with five slots in a line: a left badge frame, a divider, a central
 * rating holder, a divider and a right badge frame. There is also a top divider. The holder
 * contains both a SliderView and a rebuildable list of star images, and both start hidden, like
 * the frames and dividers. Callers use getStarBar and getStarList to choose what shows. fillStars
 * creates the star images, highlighting one by index. Each star gets a StarClickListener that
 * reads the package-visible listener field and reports the star's index to the RatingListener set
 * through setRatingListener.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimeto.image.AppUtils;

@SuppressLint("ViewConstructor")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class StarRatingView extends RelativeLayout {
	
	private int screenScale;
	private LinearLayout starsRow;
	private LinearLayout ratingHolder;
	private SliderView starBar;
	private LinearLayout starList;
	/**
	 * Package-private so StarClickListener can reach it. It must be set before any star is tapped.
	 */
	RatingListener listener;
	
	private LinearLayout leftFrame;
	private LinearLayout rightFrame;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private ImageView leftDivider;
	private ImageView rightDivider;
	
	private ImageView topDivider;
	
	private RelativeLayout.LayoutParams fullParams;
	private RelativeLayout.LayoutParams centerParams;
	private RelativeLayout.LayoutParams fillParams;
	private RelativeLayout.LayoutParams listParams;
	
	private RelativeLayout.LayoutParams leftFrameParams;
	private RelativeLayout.LayoutParams leftIconParams;
	private RelativeLayout.LayoutParams leftDividerParams;
	private RelativeLayout.LayoutParams rightIconParams;
	private RelativeLayout.LayoutParams rightFrameParams;
	private RelativeLayout.LayoutParams rightDividerParams;
	
	private RelativeLayout.LayoutParams topDividerParams;
	
	/**
	 * Base units scaled by screenScale. The selected and plain stars each take 40 units of width
	 * (32+4+4 and 16+12+12), so highlighting a star does not shift the row.
	 */
	private int starWidth = 32;
	private int starHeight = 32;
	private int selectStarMargin = 4;
	private int nonSelectStarMargin = 12;
	private int rowHeight = 88;	
	private int rowWidth = 384;
	private int frameWidth = 128;
	private int dividerWidth = 2;
	private int dividerHeight = 2;
	private int badgeWidth = 60;
	private int badgeHeight = 60;
	
	public StarRatingView(Context context, int screenScale) {
		super(context);
		this.screenScale = screenScale;
		starsRow = new LinearLayout(getContext());
		ratingHolder = new LinearLayout(getContext());
		starBar = new SliderView(getContext(), this.screenScale);
		starList = new LinearLayout(getContext());
		starList.setGravity(Gravity.CENTER);
		starBar.setGravity(Gravity.CENTER);
		
		leftFrame = new LinearLayout(getContext());
		rightFrame = new LinearLayout(getContext());
		
		leftIcon = new ImageView(getContext());		
		rightIcon = new ImageView(getContext());
		
		leftDivider = new ImageView(getContext());
		leftDivider.setImageResource(R.drawable.dmark_left);
		leftDivider.setScaleType(ImageView.ScaleType.FIT_XY);
		rightDivider = new ImageView(getContext());
		rightDivider.setImageResource(R.drawable.dmark_left);
		rightDivider.setScaleType(ImageView.ScaleType.FIT_XY);
		
		topDivider = new ImageView(getContext());
		topDivider.setBackgroundResource(R.drawable.mark_center_small);
		
		fullParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		
	
		// The center slot is 384 units wide. With two 128-unit frames and two 2-unit dividers, the
		// row is 644 units wide.
		int width = AppUtils.scaleByDensity(rowWidth, this.screenScale);
		int height = AppUtils.scaleByDensity(rowHeight, this.screenScale);
		centerParams = new RelativeLayout.LayoutParams(width, height);
		fillParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
			);
		listParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
			);
		width = AppUtils.scaleByDensity(frameWidth, this.screenScale);
		height = AppUtils.scaleByDensity(rowHeight, this.screenScale);
		leftFrameParams = new RelativeLayout.LayoutParams(width, height);

		// The badges scale through scaleByWidth, while the frames and dividers around them use
		// scaleByDensity.
		width = AppUtils.scaleByWidth(badgeWidth, this.screenScale);
		height= AppUtils.scaleByWidth(badgeHeight, this.screenScale);
		leftIconParams = new RelativeLayout.LayoutParams(width, height);
		
		width = AppUtils.scaleByDensity(dividerWidth, this.screenScale);
		height = AppUtils.scaleByDensity(rowHeight, this.screenScale);
		leftDividerParams =  new RelativeLayout.LayoutParams(width, height);
		
		width = AppUtils.scaleByDensity(frameWidth, this.screenScale);
		height = AppUtils.scaleByDensity(rowHeight, this.screenScale);
		rightFrameParams = new RelativeLayout.LayoutParams(width, height);
		
		
		width = AppUtils.scaleByWidth(badgeWidth, this.screenScale);
		height= AppUtils.scaleByWidth(badgeHeight, this.screenScale);
		
		rightIconParams = new RelativeLayout.LayoutParams(width, height);
		
		width = AppUtils.scaleByDensity(dividerWidth, this.screenScale);
		height = AppUtils.scaleByDensity(rowHeight, this.screenScale);
		rightDividerParams = new RelativeLayout.LayoutParams(width, height);
		
		height = AppUtils.scaleByDensity(dividerHeight, this.screenScale);
		topDividerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		// This divider is pinned to the top edge and starts hidden.
		topDividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		
		// The slider and the star list fill the same holder, and both start GONE, so a caller must
		// show whichever one it uses.
		ratingHolder.setGravity(Gravity.CENTER);
		ratingHolder.addView(starBar, fillParams);
		starBar.setVisibility(View.GONE);
		ratingHolder.addView(starList,listParams);
		starList.setGravity(Gravity.CENTER);
		starList.setVisibility(View.GONE);
		
		leftFrame.setGravity(Gravity.CENTER);
		leftFrame.addView(leftIcon, leftIconParams);
		leftIcon.setImageResource(R.drawable.rate_badge_left);
		// INVISIBLE keeps the frame's width in layout, so the center holder stays in the same
		// place whether or not the badges show.
		leftFrame.setVisibility(View.INVISIBLE);
		
		rightFrame.setGravity(Gravity.CENTER);
		rightIcon.setImageResource(R.drawable.rate_badge_right);
		rightFrame.addView(rightIcon, rightIconParams);
		rightFrame.setVisibility(View.INVISIBLE);
		
		starsRow.setOrientation(LinearLayout.HORIZONTAL);
		// Order matters for a horizontal LinearLayout: left frame, divider, holder, divider, right
		// frame.
		starsRow.addView(leftFrame, leftFrameParams);
		starsRow.addView(leftDivider, leftDividerParams);
		leftDivider.setVisibility(View.INVISIBLE);
		starsRow.addView(ratingHolder,centerParams);
		starsRow.addView(rightDivider, rightDividerParams);
		rightDivider.setVisibility(View.INVISIBLE);
		starsRow.addView(rightFrame, rightFrameParams);
		
		
		
		this.addView(starsRow, fullParams);
		this.addView(topDivider, topDividerParams);
		topDivider.setVisibility(View.GONE);

	}

	public SliderView getStarBar() {
		return starBar;
	}

	/**
	 * Removes any earlier stars and adds limit new ones with ids 0 to limit-1. The star whose id
	 * equals selectedStar is drawn larger with the selected image. For example, limit 5 and
	 * selectedStar 2 makes the third star 32 units and the others 16. A selectedStar outside that
	 * range highlights none, and a limit of 0 or less leaves the list empty.
	 */
	public void fillStars(int limit, int selectedStar) {

		int plainStarSize = 16;
		starList.removeAllViews();
		
		for (int i = 0; i < limit; i++) {
			ImageView star = new ImageView(getContext());
			LinearLayout.LayoutParams starParams =
					new LinearLayout.LayoutParams(
						AppUtils.scaleByDensity(plainStarSize, this.screenScale),
						AppUtils.scaleByDensity(plainStarSize, this.screenScale)
					);
			starParams.leftMargin = AppUtils.scaleByDensity(this.nonSelectStarMargin, this.screenScale);
			starParams.rightMargin = AppUtils.scaleByDensity(this.nonSelectStarMargin, this.screenScale);
			
			star.setImageResource(R.drawable.app_map_star_filled_fxhdpi);
			// The id doubles as the star index that StarClickListener reports through onRate.
			star.setId(i);

			if (star.getId()==selectedStar){
				starParams = new LinearLayout.LayoutParams(AppUtils.scaleByDensity(this.starWidth, this.screenScale), AppUtils.scaleByDensity(this.starHeight, this.screenScale));
				starParams.leftMargin = AppUtils.scaleByDensity(this.selectStarMargin, this.screenScale);
				starParams.rightMargin = AppUtils.scaleByDensity(this.selectStarMargin, this.screenScale);
				star.setImageResource(R.drawable.app_map_star_filled_selected_fxhdpi);
			}
			
			star.setOnClickListener(new StarClickListener(this));
			
			starList.addView(star, starParams);
		}		
	}
	
	public void setRatingListener(RatingListener listener){
		this.listener = listener;
	}
	
	/**
	 * Callers use this to show the list, since fillStars leaves its visibility as it is.
	 */
	public LinearLayout getStarList(){
		return this.starList;
	}

 

}
