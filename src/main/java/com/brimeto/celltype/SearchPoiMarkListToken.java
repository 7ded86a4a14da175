/*
 * Gson type token for List<PoiMark>, used to decode search results from SearchPoiMarkServlet.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class SearchPoiMarkListToken extends TypeToken<List<PoiMark>> {

	public SearchPoiMarkListToken() {
		super();
	}

}
