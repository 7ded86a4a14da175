/*
 * Stacks a progress bar and two text views over a ViewPager and exposes each child through a
 * getter, so callers can show or hide them. The class changes no visibility after construction.
 * Both text views start hidden, while the progress bar starts visible.
 */
package com.cx.mapfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

/**
 * A view pager with a centred progress bar and two full-size text overlays.
 */
@SuppressLint("ViewConstructor")
@TargetApi(8)
public final class ImagePager extends RelativeLayout {
	private ViewPager pager;
	private TextView emptyText;
	private ProgressBar loadingBar;
	private TextView errorText;
	private Activity activity;
	private int density;
	private int headerHeight = 88;
	private int paddingDp = 24;
	private RelativeLayout.LayoutParams pagerParams;
	private RelativeLayout.LayoutParams loadingParams;
	private RelativeLayout.LayoutParams textParams;

	public ImagePager(Context context, Activity activity, int density) {
		super(context);
		this.activity = activity;
		this.density = density;
		this.pager = new ViewPager(this.getContext());
		this.emptyText = new TextView(this.getContext());
		this.emptyText.setVisibility(View.GONE);
		this.emptyText.setGravity(Gravity.CENTER);
		this.errorText = new TextView(this.getContext());
		this.errorText.setVisibility(View.GONE);
		// An alpha of 0x77 over black gives the error text a translucent dark background across
		// the whole view.
		this.errorText.setBackgroundColor(0x77000000);
		this.loadingBar = new ProgressBar(this.getContext());
		// The pager's height comes from AppUtils.computeUsableHeight, given the screen height,
		// headerHeight scaled against the screen width, and the activity. It therefore follows the
		// activity's screen rather than this view's parent.
		this.pagerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.computeUsableHeight(
						AppUtils.getScreenHeight(this.activity),
						AppUtils.scaleByDensity(this.headerHeight,
								AppUtils.getScreenWidth(this.activity)),
						this.activity));
		this.loadingParams = new RelativeLayout.LayoutParams(
				AppUtils.scaleByDensity(Config.thumbnailWidth, this.density),
				AppUtils.scaleByDensity(Config.thumbnailHeight, this.density));
		this.loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The order of adding sets the drawing order: the error text, added last, draws over the
		// empty text, the progress bar and the pager.
		this.addView(this.pager, this.pagerParams);
		this.addView(this.loadingBar, this.loadingParams);
		this.addView(this.emptyText, this.textParams);
		this.addView(this.errorText, this.textParams);
		// The left, top and right padding is the scaled paddingDp; the bottom gets none.
		this.pager.setPadding(AppUtils.scaleByDensity(this.paddingDp,
				this.density), AppUtils.scaleByDensity(this.paddingDp,
				this.density), AppUtils.scaleByDensity(this.paddingDp,
				this.density), 0);
	}

	public ViewPager getPager() {
		return this.pager;
	}

	public TextView getEmptyText() {
		return this.emptyText;
	}

	public ProgressBar getLoadingBar() {
		return this.loadingBar;
	}

	public TextView getErrorText() {
		return this.errorText;
	}
}
