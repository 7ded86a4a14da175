/*
 * Centres one SeekBar with custom thumb and track drawables and hands it out through getSlider for
 * callers to configure.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brimeto.image.AppUtils;

@SuppressLint("ViewConstructor")
public final class SliderView extends LinearLayout {
	private SeekBar slider;
	private int density;
	private LinearLayout.LayoutParams sliderParams;

	public SliderView(Context context, int density) {
		super(context);
		this.density = density;
		this.setGravity(Gravity.CENTER);
		this.slider = new SeekBar(this.getContext());
		// The width is a fixed 96 pixels plus 320 units scaled by density. The height is 40 units
		// scaled the same way.
		this.sliderParams = new LinearLayout.LayoutParams(96 + AppUtils
				.scaleByDensity(320, this.density),
				AppUtils.scaleByDensity(40, this.density));
		this.slider.setThumb(this.getResources().getDrawable(
				R.drawable.sliderpoint));
		this.slider.setProgressDrawable(this.getResources().getDrawable(
				R.drawable.sliderbg));
		this.slider.setThumbOffset(0);
		this.addView(this.slider, this.sliderParams);
	}

	public SeekBar getSlider() {
		return this.slider;
	}
}
