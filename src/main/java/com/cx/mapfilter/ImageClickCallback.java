/*
 * Callback that receives the URL of a photo the user picked.
 */
package com.cx.mapfilter;

public abstract interface ImageClickCallback
{
  public abstract void onPhotoSelected(String url);
}
