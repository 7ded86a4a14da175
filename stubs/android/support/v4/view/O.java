// Stand-in for the support library's page-change listener, under the name the app's code uses
// for it (android.support.v4.view.O). Written from the app's callers; only what they use.
package android.support.v4.view;

public interface O {

	/** The user has started to drag the pages sideways. */
	void a();

	/** The pager now shows this page (by a swipe or by ViewPager.a(int)). */
	void a(int page);
}
