/*
 * Serializable bundle of a POI's detail, paper, link and two flags; each non-null field's type
 * must itself be serializable.
 */
package com.brimeto.image;

import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;

import java.io.Serializable;

/**
 * Deep representation of a POI. 
 */
public final class PoiBundle implements Serializable
{
	public PoiDetail detail;
	
	public Paper paper;
	
	public PoiLink link;
	
	public boolean flagged;
	
	public boolean pinned;
}
