// Stand-in for the map library's default tile source (org.osmdroid.f), written from the app's
// callers: made from a context, handed to the map view, released when the screen stops.
package org.osmdroid;

import android.content.Context;

public class f implements c_2 {

	private Context context;

	public f(Context context) {
		this.context = context;
	}

	@Override
	public void e() {
		context = null;
	}
}
