/*
 * Wires an Android click to the PoiDetailView this listener was built with; the clicked View
 * argument is never read, and paper and imageListener are read only when the click happens.
 */
package com.cx.mapfilter;

import android.view.View;

final class PoiDetailImageClickListener
  implements View.OnClickListener
{
  private PoiDetailView owner;

  PoiDetailImageClickListener(PoiDetailView detailView)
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
