/*
 * Builds a navigation bar of fixed scaled height with a back control at the left edge, a right
 * control at the right edge, a divider beside each and a line along the bottom. Each side is a
 * container that stacks an icon under a full-size IconOverlayLayout, so taps land on the overlay
 * rather than the icon. A tap on the left overlay goes to TitleBarBackListener, which reads this
 * bar's activity, lastClickTime and clickIntervalMillis directly. The right side also holds a
 * progress bar, and showIcon() and showProgress() switch between the two states.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cx.R;
import com.brimeto.image.AppUtils;

@SuppressLint("ViewConstructor")
public final class TitleBar extends RelativeLayout {

	/**
	 * Sizes are in unscaled units, and each goes through scaleByDensity with screenScale before
	 * use.
	 */
	private int barHeight = 88;
	private int centerWidth = 384;
	private int buttonWidth = 128;
	private int dividerWidth = 2;
	/**
	 * Ids for the two containers. They let the divider rules refer to the containers, so the two
	 * must differ from each other.
	 */
	private int leftViewId = 1;
	private int rightViewId = 3;

	private int bottomLineHeight = 2;

	private RelativeLayout.LayoutParams backParams;
	private RelativeLayout.LayoutParams rightButtonParams;
	private RelativeLayout.LayoutParams centerParams;
	private RelativeLayout.LayoutParams leftParams;
	private RelativeLayout.LayoutParams rightParams;
	private RelativeLayout.LayoutParams leftDividerParams;
	private RelativeLayout.LayoutParams rightDividerParams;
	private RelativeLayout.LayoutParams bottomLineParams;

	private RelativeLayout leftContainer;
	private RelativeLayout rightContainer;

	private ImageView leftDivider;
	private ImageView rightDivider;

	private IconOverlayLayout backButton;
	private IconOverlayLayout rightButton;
	private ImageView bottomLine;
	private ImageView rightIcon;
	private ProgressBar progressBar;

	private int screenScale;

	Activity activity;

	// 返回按钮点击事件
	public static long lastClickTime;
	/**
	 * Back taps closer together than this many milliseconds are ignored. lastClickTime is static,
	 * so the window is shared by every TitleBar in the process but not with TitleBarWithText,
	 * which has its own.
	 */
	long clickIntervalMillis = 1000;

	public TitleBar(Context context, int scale, Activity activity) {
		super(context);

		setBackgroundResource(R.drawable.title_bar_bg);

		screenScale = scale;

		leftContainer = new RelativeLayout(getContext());
		rightContainer = new RelativeLayout(getContext());

		backButton = new IconOverlayLayout(getContext());
		backButton.setOnClickListener(new TitleBarBackListener(this));

		// The id must be set before leftDividerParams reads getId() below, or the RIGHT_OF rule
		// would not point at this container.
		leftContainer.setId(leftViewId);
		rightButton = new IconOverlayLayout(getContext());

		rightContainer.setId(rightViewId);

		leftDivider = new ImageView(getContext());
		rightDivider = new ImageView(getContext());

		bottomLine = new ImageView(getContext());

		backParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(buttonWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));

		rightButtonParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(buttonWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));

		centerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(centerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		leftDividerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(dividerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		// Puts the left divider just right of leftContainer; the right divider mirrors this
		// against rightContainer.
		leftDividerParams.addRule(RelativeLayout.RIGHT_OF, leftContainer
				.getId());

		rightDividerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(dividerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		rightDividerParams.addRule(RelativeLayout.LEFT_OF, rightContainer
				.getId());

		bottomLineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppUtils.scaleByDensity(bottomLineHeight, screenScale));
		bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		leftParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(
				buttonWidth, screenScale), AppUtils.scaleByDensity(
				barHeight, screenScale));
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		rightParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(
				buttonWidth, screenScale), AppUtils.scaleByDensity(
				barHeight, screenScale));
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		// Back图标
		Drawable backIcon = getResources().getDrawable(
				R.drawable.nav_back_icon);
		ImageView backIconImage = new ImageView(getContext());
		// The icons are sized with scaleByWidth, unlike the bar parts, which use scaleByDensity.
		LayoutParams backIconParams = new LayoutParams(
				AppUtils.scaleByWidth(60, screenScale), AppUtils.scaleByWidth(
						60, screenScale));

		backButton.setGravity(Gravity.CENTER);
		backIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		leftContainer.setGravity(Gravity.CENTER);
		leftContainer.addView(backIconImage, backIconParams);
		// Added after the icon, so the back overlay is drawn on top. Because it has the same
		// scaled size as the container, it receives the taps.
		leftContainer.addView(backButton, backParams);

		backIconImage.setImageDrawable(backIcon);

		// 右侧图标与加载进度
		Drawable rightIconDrawable = getResources().getDrawable(
				R.drawable.nav_right_icon);
		rightIcon = new ImageView(getContext());
		LayoutParams rightIconParams = new LayoutParams(
				AppUtils.scaleByWidth(60, screenScale), AppUtils.scaleByWidth(
						60, screenScale));

		// The progress bar starts visible and the right icon starts gone, so the bar opens in
		// the progress state until showIcon() is called.
		progressBar = new ProgressBar(getContext());
		LayoutParams progressParams = new LayoutParams(
				AppUtils.scaleByWidth(60, screenScale), AppUtils.scaleByWidth(
						60, screenScale));
		progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rightIcon.setImageDrawable(rightIconDrawable);
		rightIcon.setVisibility(View.GONE);
		rightIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rightContainer.setGravity(Gravity.CENTER);
		// Stacking order here is icon, then button, then progress bar, so the progress bar is
		// topmost while it is visible.
		rightContainer.addView(rightIcon, rightIconParams);
		rightContainer.addView(rightButton, rightButtonParams);
		rightContainer.addView(progressBar, progressParams);
		backIconImage.setImageDrawable(backIcon);

		leftDivider.setImageResource(R.drawable.title_divider);
		leftDivider.setScaleType(ScaleType.FIT_XY);

		rightDivider.setImageResource(R.drawable.title_divider);
		rightDivider.setScaleType(ScaleType.FIT_XY);

		bottomLine.setBackgroundResource(R.drawable.title_bottom_bg);

		addView(leftContainer, leftParams);
		addView(rightContainer, rightParams);

		addView(leftDivider, leftDividerParams);
		addView(rightDivider, rightDividerParams);

		addView(bottomLine, bottomLineParams);

		this.activity = activity;

	}

	/**
	 * No listener is attached to rightButton in this class, so any tap action comes from callers
	 * through this getter. The return type requires IconOverlayLayout to be a LinearLayout.
	 */
	public LinearLayout getRightButton() {
		return rightButton;
	}

	public void showIcon() {
		rightIcon.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * This also hides rightButton, so the right tap target is gone until showIcon() is called.
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
	}
}
