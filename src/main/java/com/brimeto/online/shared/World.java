/*
 * Serializable bean holding a continent's name and URL behind plain getters and setters.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class World implements Serializable{
	
	/**
	 * A fixed version id keeps serialized instances readable by builds that declare the same
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String continentName;
	private String continentUrl;
	
	
	public String getContinentName() {
		return continentName;
	}
	public String getContinentUrl() {
		return continentUrl;
	}
	public void setContinentName(String continentName) {
		this.continentName = continentName;
	}
	public void setContinentUrl(String continentUrl) {
		this.continentUrl = continentUrl;
	}
}
