/*
 * Declares a callback that receives a boolean's new value when it changes.
 */
package com.brimeto.image;

public abstract interface FlagCallback
{
  public abstract void onChanged(boolean newValue);
}
