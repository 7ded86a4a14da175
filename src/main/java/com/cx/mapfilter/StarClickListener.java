package com.cx.mapfilter;

import android.view.View;

/**
 * Forwards a star tap to the owning view's listener, using the tapped view's id as the rating.
 */
final class StarClickListener implements View.OnClickListener {
	private StarRatingView v;
	StarClickListener(StarRatingView v){
		this.v = v;
	}
	@Override
	public void onClick(View view) {
		this.v.listener.onRate(view.getId());
	}

}
