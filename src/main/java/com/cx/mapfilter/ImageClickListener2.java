package com.cx.mapfilter;

import android.view.View;

final class ImageClickListener2
  implements View.OnClickListener
{
  private PoiDetailView owner;

  ImageClickListener2(PoiDetailView detailView)
  {
    this.owner = detailView;
  }

  /**
   * Needs imageListener set; reports the paper's image URL as stored.
   */
  public final void onClick(View view)
  {
    this.owner.imageListener.onPhotoSelected(this.owner.paper.imageUrl);
  }
}
