/*
 * Clickable text span that holds one URL; a tap passes the URL to its PoiDetailView's
 * linkListener, then sets the tapped view's background to transparent.
 */
package com.cx.mapfilter;

import android.graphics.Color;
import android.text.style.ClickableSpan;
import android.view.View;

final class UrlClickSpan extends ClickableSpan
    {
      private PoiDetailView owner;
      private String        url;

      UrlClickSpan(PoiDetailView detailView, String url)
      {
    	  super();
        this.owner = detailView;
        this.url = url;
      }

      public final void onClick(View view)
      {
          // setLinkListener must have been called first.
          owner.linkListener.onLinkSelected(url);
		view.setBackgroundColor(Color.parseColor("#00000000"));
      }

    }
