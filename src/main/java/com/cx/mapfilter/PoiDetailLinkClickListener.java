/*
 * Keeps the PoiDetailView it was built for and, on each click, branches on the clicked view's id.
 */
package com.cx.mapfilter;

import android.view.View;

/**
 * Click handler for the link rows; each view id is an index into paper.poiLinks.
 */
final class PoiDetailLinkClickListener
  implements View.OnClickListener
{
  private PoiDetailView owner;

  PoiDetailLinkClickListener(PoiDetailView detailView)
  {
    this.owner = detailView;
  }

  public final void onClick(View view)
  {
      switch (view.getId()) {
          default: {
              return;
          }
    }
  }
}
