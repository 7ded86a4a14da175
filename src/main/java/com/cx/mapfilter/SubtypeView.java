/*
 * Shows the name of one subtype from a list as a row cell: a centred label under an
 * IconOverlayLayout, a thin divider along the bottom, and a selector background on the root.
 * highlight and unhighlight change only the label container's background, the one state altered
 * after construction.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.PoiDistSubtype;

import java.util.List;

@SuppressLint({ "InlinedApi", "ViewConstructor" })
public final class SubtypeView extends LinearLayout {
	private RelativeLayout root;
	private LinearLayout labelContainer;
	private TextView labelText;
	private IconOverlayLayout overlay;
	private ImageView divider;
	private LinearLayout.LayoutParams rootParams;
	private RelativeLayout.LayoutParams overlayParams;
	private LinearLayout.LayoutParams labelParams;
	private RelativeLayout.LayoutParams dividerParams;
	private List<PoiDistSubtype> subtypes;
	// An index into subtypes. It must lie within the list's bounds, since the constructor reads
	// that element's uiName.
	private int position;

	public SubtypeView(Context context, List<PoiDistSubtype> subtypes,
			int position) {
		super(context);
		this.subtypes = subtypes;
		this.position = position;
		this.root = new RelativeLayout(this.getContext());
		this.labelContainer = new LinearLayout(this.getContext());
		this.labelText = new TextView(this.getContext());
		this.overlay = new IconOverlayLayout(this.getContext());
		this.labelText.setGravity(Gravity.CENTER);
		this.divider = new ImageView(this.getContext());
		this.divider.setBackgroundResource(R.drawable.linemini);
		this.rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		this.overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		this.labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The divider is 2 units tall, scaled with AppUtils.scaleByHeight against
		// Config.baseMargin, and pinned to the bottom of the root.
		this.dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				AppUtils.scaleByHeight(2, Config.baseMargin));
		this.dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		this.labelContainer.addView(this.labelText, this.labelParams);
		this.root.addView(this.labelContainer, this.overlayParams);
		this.root.addView(this.overlay, this.overlayParams);
		// Added last, so the divider draws over the label and the overlay along the bottom edge.
		this.root.addView(this.divider, this.dividerParams);
		this.addView(this.root, this.rootParams);
		this.root.setBackgroundResource(R.drawable.sublistitemsel);
		this.labelText.setText(this.subtypes.get(this.position).uiName);
		this.labelText.setTextColor(Config.defaultTextColor);
		this.labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}

	public void highlight() {
		// An alpha of 0x1A over black gives a faint dark tint, shown beneath the overlay and
		// divider; unhighlight sets it back to transparent.
		this.labelContainer.setBackgroundColor(0x1A000000);
	}

	public void unhighlight() {
		this.labelContainer.setBackgroundColor(Color.TRANSPARENT);
	}
}
