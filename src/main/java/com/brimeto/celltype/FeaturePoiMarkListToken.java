/*
 * Gson type token for List<PoiMark>, used when decoding PoiMarks returned for a feature id.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class FeaturePoiMarkListToken extends TypeToken<List<PoiMark>> {

	public FeaturePoiMarkListToken() {
		super();
	}

}
