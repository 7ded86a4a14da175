/*
 * Builds a navigation bar like TitleBar, but with a bold one-line centred title between a back
 * control on the left and an icon control on the right, plus dividers beside each side and a line
 * along the bottom. Each side stacks an icon under a full-size IconOverlayLayout that takes the
 * taps. The left overlay is wired to TitleBarWithTextBackListener, which reads this bar's
 * activity, lastClickTime and clickIntervalMillis. The title starts as the projectTitle string and
 * is changed with setTitle, the right icon with setRightIcon, and either side can be removed with
 * hideLeftItems or hideRightItems.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint("ViewConstructor")
public final class TitleBarWithText extends RelativeLayout {

	/**
	 * These unscaled sizes pass through scaleByDensity with screenScale. titleTextSize is in sp,
	 * and titlePadding is used as raw pixels.
	 */
	private int barHeight = 88;
	private int centerWidth = 384;
	private int buttonWidth = 128;
	private int dividerWidth = 2;
	private int titleTextSize = 18;
	private int leftViewId = 1;
	private int rightViewId = 3;

	private int bottomLineHeight = 2;

	private int titlePadding = 32;

	private RelativeLayout.LayoutParams backParams;
	private RelativeLayout.LayoutParams titleParams;
	private RelativeLayout.LayoutParams rightButtonParams;
	private RelativeLayout.LayoutParams leftParams;
	private RelativeLayout.LayoutParams rightParams;
	private RelativeLayout.LayoutParams leftDividerParams;
	private RelativeLayout.LayoutParams rightDividerParams;
	private RelativeLayout.LayoutParams bottomLineParams;

	private RelativeLayout leftContainer;
	private RelativeLayout rightContainer;
	private LinearLayout titleContainer;

	private TextView titleText;

	private ImageView leftDivider;
	private ImageView rightDivider;

	private IconOverlayLayout backButton;
	private IconOverlayLayout rightButton;
	private ImageView bottomLine;
	private ImageView rightIcon;

	private int screenScale;

	Activity activity;

	// 返回按钮点击事件
	public static long lastClickTime;
	/**
	 * Back taps within this many milliseconds of the last accepted one are ignored. lastClickTime
	 * is static, so the window spans every TitleBarWithText in the process and is separate from
	 * TitleBar's.
	 */
	long clickIntervalMillis = 1000;

	public TitleBarWithText(Context context, int scale, Activity activity) {
		super(context);

		setBackgroundResource(R.drawable.title_bar_bg);

		screenScale = scale;

		leftContainer = new RelativeLayout(getContext());
		rightContainer = new RelativeLayout(getContext());
		backButton = new IconOverlayLayout(getContext());
		backButton.setOnClickListener(new TitleBarWithTextBackListener(this));

		// Set before the divider rules read getId() below; the right container's id is set the
		// same way.
		leftContainer.setId(leftViewId);

		titleContainer = new LinearLayout(getContext());
		// The centerWidth value doubles as this view's id. It differs from the container ids 1 and
		// 3, and no layout rule here refers to it.
		titleContainer.setId(centerWidth);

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

		titleParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(centerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		// Centred over the whole bar, independent of the side containers, so the title keeps the
		// middle even when a side is hidden.
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		leftDividerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(dividerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		leftDividerParams.addRule(RelativeLayout.RIGHT_OF, leftContainer
				.getId());

		rightDividerParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(dividerWidth, screenScale),
				AppUtils.scaleByDensity(barHeight, screenScale));
		rightDividerParams.addRule(RelativeLayout.LEFT_OF, rightContainer
				.getId());

		bottomLineParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				AppUtils.scaleByDensity(bottomLineHeight, screenScale));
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
		LayoutParams backIconParams = new LayoutParams(
				AppUtils.scaleByWidth(60, screenScale), AppUtils.scaleByWidth(
						60, screenScale));

		backButton.setGravity(Gravity.CENTER);
		backIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		leftContainer.setGravity(Gravity.CENTER);
		leftContainer.addView(backIconImage, backIconParams);
		// Added after the icon, so the back overlay, as large as the container, is drawn on top
		// and gets the taps.
		leftContainer.addView(backButton, backParams);

		backIconImage.setImageDrawable(backIcon);

		// Right图标
		Drawable rightIconDrawable = getResources().getDrawable(
				R.drawable.nav_right_add_icon);
		rightIcon = new ImageView(getContext());
		LayoutParams rightIconParams = new LayoutParams(
				AppUtils.scaleByWidth(60, screenScale), AppUtils.scaleByWidth(
						60, screenScale));

		// Unlike TitleBar, the right icon is visible from the start and there is no progress
		// state.
		rightIcon.setImageDrawable(rightIconDrawable);
		rightIconParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		rightContainer.setGravity(Gravity.CENTER);
		rightContainer.addView(rightIcon, rightIconParams);
		rightContainer.addView(rightButton, rightButtonParams);
		backIconImage.setImageDrawable(backIcon);

		titleText = new TextView(getContext());
		// Fills the title container's width, so centring and the end ellipsis apply across the
		// whole scaled centerWidth slot.
		LayoutParams titleTextParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
		titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		titleText.setText(R.string.projectTitle);
		titleText.setTextColor(Config.defaultTextColor);
		titleText.setGravity(Gravity.CENTER);
		// setPadding takes pixels, so unlike the sizes above, this padding is not scaled by
		// screenScale.
		titleText.setPadding(titlePadding, 0, titlePadding, 0);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		titleContainer.setGravity(Gravity.CENTER);
		titleContainer.addView(titleText, titleTextParams);

		leftDivider.setImageResource(R.drawable.title_divider);
		leftDivider.setScaleType(ScaleType.FIT_XY);

		rightDivider.setImageResource(R.drawable.title_divider);
		rightDivider.setScaleType(ScaleType.FIT_XY);

		bottomLine.setBackgroundResource(R.drawable.title_bottom_bg);

		addView(leftContainer, leftParams);
		addView(titleContainer, titleParams);
		addView(rightContainer, rightParams);

		addView(leftDivider, leftDividerParams);
		addView(rightDivider, rightDividerParams);

		addView(bottomLine, bottomLineParams);

		this.activity = activity;

	}

	/**
	 * No click listener is set on rightButton in this class; callers attach behaviour through this
	 * getter.
	 */
	public LinearLayout getRightButton() {
		return rightButton;
	}

	/**
	 * Replaces the projectTitle text set in the constructor.
	 */
	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setRightIcon(int iconid) {
		rightIcon.setImageResource(iconid);
	}

	/**
	 * Setting the container to GONE also hides its icon and button. The divider is hidden
	 * separately because it is a sibling, not a child.
	 */
	public void hideRightItems() {
		rightDivider.setVisibility(View.GONE);
		rightContainer.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
	}

	public void hideLeftItems() {
		leftDivider.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		leftContainer.setVisibility(View.GONE);
	}
}
