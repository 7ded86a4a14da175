/*
 * Gson type token capturing List<PoiDistSubtype>, the generic element type that List.class would
 * lose when decoding.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiDistSubtype;

import java.util.List;

final class PoiDistSubtypeListToken extends TypeToken<List<PoiDistSubtype>> {

	public PoiDistSubtypeListToken() {
		super();
	}

}
