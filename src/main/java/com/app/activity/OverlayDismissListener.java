/*
 * Closes every open overlay of FeaturePoiMapActivity when its dim veil is tapped, hiding both
 * lists and the filter panel and resetting both hidden flags to match.
 */
package com.app.activity;

import android.view.View;

final class OverlayDismissListener implements View.OnClickListener 
{
	
	private FeaturePoiMapActivity activity;

	OverlayDismissListener(FeaturePoiMapActivity activity)
	{	
		this.activity= activity;
		
	}
	
	@Override
	public final void onClick(View view)
	{
		activity.	dimView.setVisibility(View.GONE);
		activity.	typeList.setVisibility(View.GONE);
		activity.	subtypeList.setVisibility(View.GONE);
		activity.	filterLayout.setVisibility(View.GONE);
		activity.	filtersHidden= true;
		activity.	typesHidden= true;
		
	}	

}
