/*
 * Gson type token capturing List<PoiType> for decoding the server's type definition array.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiType;

import java.util.List;

final class PoiTypeListToken extends TypeToken<List<PoiType>> {

	public PoiTypeListToken() {
		super();
	}

}
