// Stand-in for the support library's pager adapter (android.support.v4.view.PagerAdapter),
// written from the app's adapters; only the members they override or the pager calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the support library's PagerAdapter, this stub has no startUpdate, finishUpdate,
 * getItemPosition or notifyDataSetChanged, so a changed data set cannot be signalled.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	/** True when the view is the page that instantiateItem returned as this key. */
	public abstract boolean isViewFromObject(View view, Object object);

	/** Builds the page at the position, adds its view to the container and returns its key. */
	public Object instantiateItem(View container, int position) {
		throw new UnsupportedOperationException("instantiateItem is not overridden");
	}

	/** Removes the page with this key from the container. */
	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem is not overridden");
	}

	/** The pager calls this form; by default it goes to the View form. */
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateItem((View) container, position);
	}

	/** The pager calls this form; by default it goes to the View form. */
	public void destroyItem(ViewGroup container, int position, Object object) {
		destroyItem((View) container, position, object);
	}

	/** Told which page is the current one; the pager may call it again for the same page. */
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
}
