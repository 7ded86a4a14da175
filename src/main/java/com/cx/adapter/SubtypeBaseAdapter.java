/*
 * Empty BaseAdapter base type that SubtypeListAdapter extends; it adds no members.
 */
package com.cx.adapter;

import android.widget.BaseAdapter;

public abstract class SubtypeBaseAdapter extends BaseAdapter
{

}
