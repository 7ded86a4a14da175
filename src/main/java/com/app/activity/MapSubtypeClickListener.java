/*
 * Applies a subtype choice on the map screen. It commits the pending category and the tapped
 * subtype, rebuilds the filter, replaces any queued overlay loads with one for the new filter and
 * current bounds, then shows the loading state and closes the lists and overlay. autoLoad is set
 * true so the next panel tap reopens the lists.
 */
package com.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.PoiOverlayLoader;

final class MapSubtypeClickListener implements AdapterView.OnItemClickListener{

	private MapActivity activity;

	MapSubtypeClickListener(MapActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The category only becomes committed when a subtype is picked; position 0 is the
		// synthetic "all" entry added by the category listener.
		activity.typeIndex = activity.pendingTypeIndex;
		activity.subtypeIndex = position;
		activity.selectedSubtype = activity.distSubtypes.get(position);
		if (activity.selectedType != null)
			activity.mapControls.setAllLabel(activity.selectedType.ui);
		activity.buildFilter();
		ServerApi api = new ServerApi();
		activity.requestLoader.cancelAll();
		activity.requestLoader.enqueue(new PoiOverlayLoader(activity.filter, activity.bounds, api, activity.mapView, activity.getApplicationContext(), false));
		activity.showLoading();
		activity.leftList.setVisibility(View.GONE);
		activity.rightList.setVisibility(View.GONE);
		activity.overlay.setVisibility(View.GONE);
		activity.autoLoad = true;
	}
}
