/*
 * Gson type token capturing List<Poi>, so decoded array elements become Poi objects.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Poi;

import java.util.List;

final class PoiListToken extends TypeToken<List<Poi>> {

	public PoiListToken() {
		super();
	}

}
