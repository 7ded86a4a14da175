/*
 * Opens PoiDetailActivity for a marker on the current result page, passing its id as poiLinkId,
 * the screen's contentId, its nameEng as the title and the subtype holder serialized under "sub";
 * a null entry opens nothing.
 */
package com.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.cx.R;
import com.cx.adapter.PoiMarkPageListener;
import com.brimeto.online.shared.PoiMark;

final class SearchPoiClickListener implements PoiMarkPageListener {

	private SearchActivity activity;

	SearchPoiClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		// position indexes the page at pageIndex, which SearchPageChangeListener keeps current.
		PoiMark mark = activity.pageLists.get(activity.pageIndex).get(position);
		if (mark != null) {
			Intent intent = new Intent(activity.getApplicationContext(),
					PoiDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putLong("poiLinkId", mark.id);
			bundle.putLong("contentId", activity.contentId);
			bundle.putString("title", mark.nameEng);
			bundle.putSerializable("sub", activity.subtypeHolder);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_from_right,
					R.anim.slide_to_left);
		}
	}

}
