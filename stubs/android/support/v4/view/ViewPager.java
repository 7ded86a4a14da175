// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager), written from
// the app's callers: a small working pager. It shows the adapter's current page at its full size
// (inside its padding), keeps the pages next to it built and has the adapter destroy the ones it
// drops, turns pages by a horizontal swipe while taps still reach the page's views, moves to a
// page on setCurrentItem, tells its OnPageChangeListener of every page change and the adapter of
// the current page.
package android.support.v4.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike the support library's ViewPager, which scrolls smoothly with a Scroller, this stub jumps
 * straight to the target page with scrollTo. Drags past either end are clamped, with no edge glow.
 */
public class ViewPager extends ViewGroup {

	/** The page-change listener, written from the app's callers; only what they use. */
	public interface OnPageChangeListener {

		/** The user has started to drag the pages sideways. */
		void onDragStarted();

		/** The pager now shows this page (by a swipe or by setCurrentItem). */
		void onPageSelected(int page);
	}

	/** One page the adapter has built: its position and the key instantiateItem gave. */
	private static final class Page {
		final int position;
		final Object object;

		Page(int position, Object object) {
			this.position = position;
			this.object = object;
		}
	}

	private final List<Page> pages = new ArrayList<Page>();
	private final int touchSlop;
	private final int minFlingVelocity;
	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private int current;
	private boolean dragging;
	private float downX;
	private float downY;
	private VelocityTracker velocityTracker;

	public ViewPager(Context context) {
		super(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	/** Sets the adapter; the pages of the old one are destroyed and the new one starts at page 0. */
	public void setAdapter(PagerAdapter newAdapter) {
		if (adapter != null) {
			for (Page page : pages) {
				if (viewOf(page) != null) {
					adapter.destroyItem(this, page.position, page.object);
				}
			}
		}
		pages.clear();
		adapter = newAdapter;
		current = 0;
		dragging = false;
		scrollTo(0, 0);
		populate();
	}

	/** Moves to the page (kept within the adapter's pages). */
	public void setCurrentItem(int page) {
		setCurrent(page);
	}

	public void setOnPageChangeListener(OnPageChangeListener pageListener) {
		listener = pageListener;
	}

	private void setCurrent(int page) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		int target = Math.max(0, Math.min(page, adapter.getCount() - 1));
		boolean changed = target != current;
		current = target;
		populate();
		scrollTo(current * getWidth(), 0);
		if (changed && listener != null) {
			listener.onPageSelected(current);
		}
	}

	/**
	 * Builds the current page and its neighbours, destroys the pages further away and tells the
	 * adapter which page is current. Pages whose views were taken out of the pager (the screens
	 * call removeAllViews) are forgotten and built again.
	 */
	private void populate() {
		// The support library's pager keeps its page records when views are removed; this stub
		// forgets those pages and builds them again.
		for (Iterator<Page> it = pages.iterator(); it.hasNext();) {
			if (viewOf(it.next()) == null) {
				it.remove();
			}
		}
		int count = adapter == null ? 0 : adapter.getCount();
		if (current >= count) {
			current = Math.max(0, count - 1);
		}
		for (Iterator<Page> it = pages.iterator(); it.hasNext();) {
			Page page = it.next();
			if (page.position >= count || Math.abs(page.position - current) > 1) {
				it.remove();
				adapter.destroyItem(this, page.position, page.object);
			}
		}
		if (count == 0) {
			requestLayout();
			return;
		}
		for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
			if (pageAt(position) == null) {
				pages.add(new Page(position, adapter.instantiateItem(this, position)));
			}
		}
		adapter.setPrimaryItem(this, current, pageAt(current).object);
		requestLayout();
		invalidate();
	}

	private Page pageAt(int position) {
		for (Page page : pages) {
			if (page.position == position) {
				return page;
			}
		}
		return null;
	}

	private View viewOf(Page page) {
		if (adapter == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, page.object)) {
				return child;
			}
		}
		return null;
	}

	private Page pageOf(View child) {
		if (adapter == null) {
			return null;
		}
		for (Page page : pages) {
			if (adapter.isViewFromObject(child, page.object)) {
				return page;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
		int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	/** Page n lies n pager widths to the right; the pager scrolls to the current one. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Page page = pageOf(child);
			if (page == null) {
				child.layout(0, 0, 0, 0);
				continue;
			}
			int left = page.position * width + getPaddingLeft();
			child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
		if (!dragging) {
			scrollTo(current * width, 0);
		}
	}

	/** Takes the touch only once it moves sideways past the touch slop, so taps reach the page. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			return dragging || startDrag(ev);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				stopTracking();
			}
			return dragging;
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0) {
			return false;
		}
		track(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startDrag(ev)) {
				int width = getWidth();
				int x = (int) (current * width - (ev.getX() - downX));
				scrollTo(Math.max(0, Math.min(x, (adapter.getCount() - 1) * width)), 0);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
				settle(ev.getX() - downX);
			}
			stopTracking();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				setCurrent(current);
			}
			stopTracking();
			return true;
		default:
			return true;
		}
	}

	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// The support library's pager takes a drag only when it is more than twice as wide as tall
		// and no child can scroll that way. This stub needs only wider than tall.
		if (adapter == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return false;
		}
		dragging = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (listener != null) {
			listener.onDragStarted();
		}
		return true;
	}

	/** A drag past half the width or a fling turns one page that way; otherwise it snaps back. */
	private void settle(float dx) {
		velocityTracker.computeCurrentVelocity(1000);
		float vx = velocityTracker.getXVelocity();
		int target = current;
		// The support library counts a fling only when it also covers a minimum distance; here
		// speed alone turns the page once a drag has begun.
		if (dx < 0 && (-dx > getWidth() / 2f || -vx > minFlingVelocity)) {
			target = current + 1;
		} else if (dx > 0 && (dx > getWidth() / 2f || vx > minFlingVelocity)) {
			target = current - 1;
		}
		setCurrent(target);
	}

	private void track(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	private void stopTracking() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
}
