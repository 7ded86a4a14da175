/*
 * Gson type token for List<PoiMark>, used to decode PoiMarks found inside map bounds.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class MapPoiMarkListToken extends TypeToken<List<PoiMark>> {

	public MapPoiMarkListToken() {
		super();
	}

}
