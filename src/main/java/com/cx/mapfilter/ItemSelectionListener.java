/*
 * Callback carrying the grid position of a tapped destination.
 */
package com.cx.mapfilter;

public interface ItemSelectionListener
{
	public void onItemSelected(int position);
}
