/*
 * Gson type token for List<PoiMark>, used to decode a continent's country list.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class ContinentPoiMarkListToken extends TypeToken<List<PoiMark>> {

	public ContinentPoiMarkListToken() {
		super();
	}

}
