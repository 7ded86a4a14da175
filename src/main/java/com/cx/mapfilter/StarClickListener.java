/*
 * Sends a star tap to the owning view's RatingListener, passing the tapped view's id, which
 * fillStars sets to the star's 0-based index.
 */
package com.cx.mapfilter;

import android.view.View;

final class StarClickListener implements View.OnClickListener {
	private StarRatingView owner;
	StarClickListener(StarRatingView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		this.owner.listener.onRate(view.getId());
	}

}
