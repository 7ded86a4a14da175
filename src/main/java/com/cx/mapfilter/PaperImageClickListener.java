package com.cx.mapfilter;

import android.view.View;

final class PaperImageClickListener implements View.OnClickListener {
	private PaperView owner;

	PaperImageClickListener(PaperView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Reports the stored imageUrl, not the _720 URL used for display.
		owner.imageClickListener.onImageClicked(owner.paper.imageUrl);
	}

}
