/*
 * List-row counterpart of SearchPoiClickListener: opens PoiDetailActivity for the tapped marker of
 * the current page with poiLinkId, contentId and title, but without the subtype holder that the
 * pager version adds under "sub".
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cx.R;
import com.brimeto.online.shared.PoiMark;

final class SearchPoiItemClickListener implements AdapterView.OnItemClickListener {

	private SearchActivity activity;

	SearchPoiItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		PoiMark mark = activity.pageLists.get(activity.pageIndex).get(position);
		// Null entries on a page are skipped, so tapping one does nothing.
		if (mark != null) {
			Intent intent = new Intent(activity.getApplicationContext(),
					PoiDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("poiLinkId", mark.id);
			bundle.putLong("contentId", activity.contentId);
			bundle.putString("title", mark.nameEng);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
		}
	}

}
