/*
 * Serializable wrapper around a subtype list; serializing needs the list and its elements to be
 * serializable.
 */
package com.brimeto.image;

import com.brimeto.online.shared.PoiDistSubtype;

import java.io.Serializable;
import java.util.List;

public final class SubtypeHolder implements Serializable
{
	private List<PoiDistSubtype> subtypes;
	

	public List<PoiDistSubtype> getSubtypes() {
		return subtypes;
	}
	

	public void setSubtypes(List<PoiDistSubtype> subtypes) {
		this.subtypes = subtypes;
	}
	
}
