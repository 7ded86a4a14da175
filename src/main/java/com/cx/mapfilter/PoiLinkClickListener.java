/*
 * Click handler that passes the tapped view's id, which PaperView sets to the link's index, to the
 * owner's poiListener.
 */
package com.cx.mapfilter;

import android.view.View;

final class PoiLinkClickListener implements View.OnClickListener {
	private PaperView owner;

	PoiLinkClickListener(PaperView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.poiListener.onIndexSelected(v.getId());
	}

}
