/*
 * Shows cells in a ViewPager: the first page holds up to four cells and each later page up to six.
 * onCreate builds the title bar, pager and StarRatingView indicator in code, creates loader, then
 * starts a WorldLoadTask on a new thread. refreshPages splits cells into pages, installs a new
 * adapter with click listeners and moves the pager to a given page; the static showPage and
 * getStartPage let other classes in the package call in. seekPosition, set from the seek bar
 * callback, is the page shown again when the activity restarts.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.adapter.SceneItemPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.online.shared.Cell;
import com.brimeto.image.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class WorldActivity extends BaseActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	private LinearLayout indicatorLayout;

	private SceneItemPagerAdapter adapter;
	LoadStatusHandler loader;
	ViewPager viewPager;
	StarRatingView pagerIndicator;
	TitleBarWithText titleBar;

	private List<View> pageViews = new ArrayList<View>();
	List<Cell> cells;
	/**
	 * Rebuilt from cells by every refreshPages call; the adapter receives this same list.
	 */
	List<ArrayList<Cell>> pages = new ArrayList<ArrayList<Cell>>();
	/**
	 * Changed only when cells is not empty, so an empty list leaves the previous count in place.
	 */
	int pageCount;
	private TextView statusText;
	private ProgressBar progressBar;

	/**
	 * Cells per page after the first; the first page is limited to four by separate code.
	 */
	private static int pageSize = 6;
	int seekPosition;
	private int currentPage = 0;

	/**
	 * Created with the instance, so it is ready before onCreate attaches it to the pager.
	 */
	private OnPageChangeListener pageChangeListener = new WorldPageChangeListener(this);

	/**
	 * Rebuilds pages from cells, installs a fresh adapter and shows page cursor. Callers reach it
	 * through showPage or onRestart.
	 */
	private void refreshPages(int cursor) {
		int cellCount = this.cells.size();

		// Emptied first so repeated calls do not add pages on top of the old ones.
		pages.clear();

		if (cells != null && cellCount > 0) {
			// the first page takes the first four cells, the rest is split over the following pages
			int remainingCount = (cellCount > 4) ? cellCount - 4 : 0;
			// With 11 cells, remainingCount is 7. 7 / 6 is 1 in integer division, plus 1 gives 2,
			// and the remainder of 1 raises it to 3 pages of 4, 6 and 1 cells. With 10 cells there
			// are 2 pages, and with 3 cells there is 1.
			pageCount = (int) Math.ceil(remainingCount / pageSize) + 1;

			if (remainingCount % pageSize != 0)
				pageCount++;

			for (int i = 0; i < pageCount; i++) {
				pages.add(new ArrayList<Cell>());

				if (i != 0) {
					// Page i holds cells 6*i - 2 to 6*i + 3, cut at the end of the list. With 10
					// cells, page 1 holds cells 4 to 9.
					for (int j = pageSize * i - 2; j < ((pageSize * (i + 1) - 2) > cells.size() ? cells.size() : (pageSize * (i + 1) - 2)); j++) {
						pages.get(i).add(cells.get(j));
					}
				} else {
					// The first page stops at four cells or at the end of a shorter list.
					for (int j = 0; j < 4 && j < cells.size(); j++) {
						pages.get(i).add(cells.get(j));
					}
				}
			}
		}
		
		// With no cells the pager keeps whatever adapter it already had.
		if (cells != null && cells.size() > 0) {
			adapter = new SceneItemPagerAdapter(this, this.pages);
			adapter.setSelectListener(new WorldCellClickListener(this));
			adapter.setActionListener(new WorldHotDestinationListener(this));
			viewPager.setAdapter(adapter);
		}
		
		// The indicator is refilled for pageCount pages with 0 as its second argument, whatever
		// cursor is.
		pagerIndicator.fillStars(pageCount, 0);
		viewPager.setCurrentItem(cursor);
	}

	static void showPage(WorldActivity activity, int cursor) {
		activity.refreshPages(cursor);
	}

	/**
	 * Always returns 0.
	 */
	static int getStartPage(WorldActivity activity) {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// The title bar and the indicator share one height expression; the pager's height is what
		// AppUtils.computeUsableHeight returns for the screen height and that title height.
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		// title bar
		RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(
				AppUtils.getScreenWidth(this), 
				AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));
		
		// pager view
		RelativeLayout.LayoutParams imagePagerParams = new RelativeLayout.LayoutParams(
				AppUtils.getScreenWidth(this), 
				AppUtils.computeUsableHeight(
						AppUtils.getScreenHeight(this), 
						AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this))
					, this));

		// pager indicator
		RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
					AppUtils.getScreenWidth(this), 
					AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)));
		// The pager also supplies the empty-text view and the progress bar that loader updates.
		ImagePager imagePager = new ImagePager(this, this, screenWidth);
		this.viewPager = imagePager.getPager();
		this.statusText = imagePager.getEmptyText();
		this.progressBar = imagePager.getLoadingBar();
		this.pagerIndicator = new StarRatingView(getApplicationContext(), screenWidth);
		imagePager.setGravity(Gravity.CENTER);
		titleBar = new TitleBarWithText(this.getApplicationContext(), screenWidth, this);
		titleBar.hideRightItems();
		mainLayout.addView(titleBar, titleBarParams);
		
		this.indicatorLayout = pagerIndicator.getStarList();
		this.indicatorLayout.setGravity(Gravity.CENTER);
		this.indicatorLayout.setVisibility(View.VISIBLE);
		this.pagerIndicator.setRatingListener(new WorldTabSelectListener(this));
		
		mainLayout.addView(imagePager, imagePagerParams);
		mainLayout.addView(pagerIndicator, indicatorParams);
		
		setContentView(mainLayout, rootParams);

		// Attached before the load thread starts, so page changes are tracked from the first
		// adapter on.
		this.viewPager.setOnPageChangeListener(this.pageChangeListener);

		// The field must exist before the load thread starts, because the task reports through it.
		this.loader = new LoadStatusHandler(this.progressBar, this.statusText,
				new WorldRefreshCallback(this));
		WorldLoadTask loadTask = new WorldLoadTask(this);
		new Thread(loadTask).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the last seek bar position is kept; refreshPages does not read it on its own.
		this.seekPosition = progress;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// After a restart the pages are rebuilt at seekPosition, but only when cells were loaded
		// before.
		if (cells != null && cells.size() > 0) {
			refreshPages(this.seekPosition);
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onStop() {
		super.onStop();
		// adapter stays null until refreshPages has seen a non-empty list.
		if (adapter != null)
			adapter.clearItems();

		viewPager.removeAllViews();
	}

	@Override
	public void onClick(View v) {

	}

}
