/*
 * Shows the toolbar_overlay drawable in an ImageView filling the layout; FilterToolbarView and
 * PoiTypeItemView each add one over content of the same size.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressLint("ResourceAsColor")
public final class IconOverlayLayout extends LinearLayout {

	private ImageView iconView = new ImageView(getContext());

	public IconOverlayLayout(Context context) {
		super(context);
		this.iconView.setImageResource(R.drawable.toolbar_overlay);
		addView(iconView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
}
