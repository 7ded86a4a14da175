// Stand-in for the map library's default tile provider
// (org.osmdroid.tileprovider.MapTileProviderBasic), written from the app's callers: made from a
// context, handed to the map view, released when the screen stops.
package org.osmdroid.tileprovider;

import android.content.Context;

public class MapTileProviderBasic implements MapTileProviderBase {

	private Context context;

	public MapTileProviderBasic(Context context) {
		this.context = context;
	}

	@Override
	public void detach() {
		// Only drops the context; osmdroid's detach also frees tile sources.
		context = null;
	}
}
