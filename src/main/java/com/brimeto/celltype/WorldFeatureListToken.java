/*
 * Gson type token for List<WorldFeature>, so the world feature array decodes into typed elements.
 */
package com.brimeto.celltype;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.WorldFeature;

import java.util.List;

final class WorldFeatureListToken extends TypeToken<List<WorldFeature>> {

	public WorldFeatureListToken() {
		super();
	}

}
