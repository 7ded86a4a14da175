/*
 * Shows one fixed drawable stretched to fill the layout, with no data or state of its own.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("ResourceAsColor")
public final class PlaceholderView extends LinearLayout {
	private ImageView placeholderImage;

	public PlaceholderView(Context context) {
		super(context);
		this.placeholderImage = new ImageView(this.getContext());
		this.placeholderImage.setImageResource(R.drawable.nonepoi);
		// Match-parent on both axes makes the image take the whole size the parent gives this
		// view.
		this.addView(this.placeholderImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
