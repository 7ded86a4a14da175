/*
 * Callback with no arguments that CellCompletionForwarder invokes when a header is clicked.
 */
package com.cx.adapter;

public interface CellCompletionListener {
	public void onCompleted();
}
