/*
 * Opens China's country screen from an intent carrying the mark with id 101, then taps one of its
 * cells to reach a destination screen. The tests check what that screen's cells, the category view
 * and the search screen show and start, against data from the local server. tap works like a
 * finger: it lays the screen out, finds the page the pager shows and clicks an item of its grid.
 * opened reports the next started screen as its class name followed by its poiLinkId or name
 * extra. Config fields are static, so tests that change them restore them afterwards.
 */
package com.app.activity;

import static com.brimeto.image.AppUtils.scaleByDensity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;
import com.cx.mapfilter.DragScaleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Destination, category view and search, reached from a country's cell or a hot destination. */
@RunWith(RobolectricTestRunner.class)
public class DestinationTest {
	/**
	 * Read when JUnit builds the instance for a test, before the test can change it, so end can
	 * put it back.
	 */
	private final int listSpacing = Config.listSpacing;

	@Before
	public void start() {
		// server() starts the local server on first use, and image URLs then point at its port, so
		// image loads go to it too.
		Config.imageUrlPrefix = "http://127.0.0.1:" + AppDriver.server().getPort() + "/images/";
		// the type list as FeatureActivity's load stores it
		new android.support.v4.a.AppHelper(RuntimeEnvironment.getApplication()).insertPoiTypes(new ServerApi().getPoiTypes());
	}

	@After
	public void end() {
		Config.listSpacing = listSpacing;
	}

	/** China's country screen, as a continent's tap opens it, then its cell at index. */
	private static GoalActivity destination(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class);
		intent.putExtra("poi", ServerApi.getPoiMarkById(101));
		CountryActivity country = AppDriver.open(intent);
		// Tapping before the pages exist would find no grid, so the country's load must finish
		// first.
		AppDriver.waitFor(() -> country.pages.size() > 0);
		tap(country, country.pager, index);
		GoalActivity goal = AppDriver.follow(country);
		assertTrue(AppDriver.waitFor(() -> goal.pageCount > 0));
		return goal;
	}

	/** Lays the screen out and taps the item at index on the page the pager shows. */
	private static GridView tap(Activity screen, View pager, int index) {
		View root = screen.getWindow().getDecorView();
		// Until the decor view is measured and laid out, every child sits at left 0, so the page
		// check below could not tell the pages apart.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getResources().getDisplayMetrics().widthPixels,
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				root.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
		GridView grid = null;
		// A page is on screen when its left edge, less the pager's padding, equals the pager's
		// scroll: with no padding and pages 480 pixels wide, showing item 1 scrolls to 480, which
		// matches the page laid out at left 480.
		for (int i = 0; grid == null; i++) {
			View page = ((ViewGroup) pager).getChildAt(i);
			if (page.getLeft() - pager.getPaddingLeft() == pager.getScrollX())
				grid = find(page, GridView.class);
		}
		// The index serves as both the position and the id of the click.
		grid.performItemClick(grid.getChildAt(index), index, index);
		return grid;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		// View.class is treated apart: it matches the first view with a click listener, searched
		// depth first, instead of any view, which would match the root at once.
		if (type == View.class ? v.hasOnClickListeners() : type.isInstance(v))
			return (T) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private static String opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// substring(17) drops the 17 characters of "com.app.activity."; the next started intent is
		// consumed, and an absent name extra prints as null, giving for example "SearchActivity
		// null".
		return next == null ? null : next.getComponent().getClassName().substring(17) + " "
				+ (next.hasExtra("poiLinkId") ? next.getLongExtra("poiLinkId", 0) : next.getStringExtra("name"));
	}

	/** Drags across the view from x by dx and lets go. */
	private static void drag(View view, float x, float dx) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 3; i++) {
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
					actions[i], x + dx * i / 2, 1, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	@Test
	public void destinationShowsItsCellsSixAPageAndItsSliderTurnsThePages() {
		// Set before the destination screen is built, so its layout uses it; end restores it.
		Config.listSpacing = 2;
		GoalActivity goal = destination(0);
		String texts = AppDriver.texts(goal.getWindow().getDecorView());
		assertTrue(texts, texts.startsWith("杭州\n概览\n地图\n附近\n景点\n美食\n购物\n") && !texts.contains("收藏"));
		assertEquals(2, goal.pageCount);
		View slider = goal.seekBar;
		assertTrue(slider.isShown());
		// Dragging across the slider's whole width moves it to its last stop, which turns the
		// pager to the second page, whose first cell is 娱乐.
		drag(slider, 1, slider.getWidth());
		assertEquals("娱乐", ((Cell) tap(goal, goal.viewPager, 0).getItemAtPosition(0)).name);
		assertEquals("SearchActivity 娱乐", opened(goal));
		// A rightward drag of one page width returns the pager to page 0, and the slider must
		// follow to progress 0.
		drag(goal.viewPager, 1, goal.viewPager.getWidth());
		assertEquals(0, ((SeekBar) slider).getProgress());
	}

	@Test
	public void aCellOpensSearchOrCategoryViewByNameAndManuallyEditElseByType() {
		GoalActivity hangzhou = destination(0);
		// The expected screens for the first four cells of the first page, by index; null means
		// the intent carried no name extra.
		String[] screens = { "OverviewActivity null", "MapActivity null", "SearchActivity null",
				"SearchActivity 景点" };
		for (int i = 0; i < screens.length; i++) {
			tap(hangzhou, hangzhou.viewPager, i);
			assertEquals(screens[i], opened(hangzhou));
		}
		hangzhou.viewPager.setCurrentItem(1);
		tap(hangzhou, hangzhou.viewPager, 1);
		// The second cell of page 1 starts no screen, so nothing is queued.
		assertNull(opened(hangzhou));

		// Beijing (manuallyEdit 1), from the hot destinations
		HotDestinationActivity hot = AppDriver.open(new Intent(hangzhou, HotDestinationActivity.class));
		AppDriver.waitFor(() -> hot.pages.size() > 0);
		tap(hot, hot.viewPager, 1);
		GoalActivity beijing = AppDriver.follow(hot);
		AppDriver.waitFor(() -> beijing.pageCount > 0);
		tap(beijing, beijing.viewPager, 2);
		assertEquals("GoalHorizontalActivity null", opened(beijing));
	}

	@Test
	public void categoryViewShowsEachChildOnceAndKeepsItsPageWhenComingBack() {
		// Index 1 of China's cells, whose third cell opens the category view rather than a search.
		GoalActivity beijing = destination(1);
		tap(beijing, beijing.viewPager, 2);
		// The intent is kept so the category screen can be built through a controller that drives
		// its lifecycle, and built again for the failed load below.
		Intent category = shadowOf(beijing).getNextStartedActivity();
		ActivityController<GoalHorizontalActivity> controller = Robolectric.buildActivity(
				GoalHorizontalActivity.class, category).setup();
		GoalHorizontalActivity view = controller.get();
		assertTrue(AppDriver.waitFor(() -> view.pageCount > 0));
		StringBuilder pages = new StringBuilder();
		for (List<Cell> page : view.pages) {
			for (Cell cell : page)
				pages.append(cell.name).append(' ');
			pages.append("| ");
		}
		// Three pages of four, six and three cells, each name appearing once and each page closed
		// by "| ".
		assertEquals("故宫深处 皇城地图 皇家园林 京城寺庙 | 长城一日 景点附近 胡同地图 博物馆 中轴线漫步 夜游北京 | "
				+ "老城地图 古都建筑 公园 | ", pages.toString());
		tap(view, view.viewPager, 1);
		assertEquals("MapActivity null", opened(view));
		// The first view with a click listener on page 0, in depth-first order, must start the 景点
		// search.
		find(view.viewPager.getChildAt(0), View.class).performClick();
		assertEquals("SearchActivity 景点", opened(view));
		view.viewPager.setCurrentItem(1);
		tap(view, view.viewPager, 1);
		assertEquals("SearchActivity null", opened(view));
		tap(view, view.viewPager, 0);
		assertEquals("FeatureContentActivity 长城一日", opened(view));

		// Leaves the screen and comes back; the pager must still be on page 1 with the same cells.
		controller.pause().stop().restart().resume();
		assertEquals("长城一日", ((Cell) tap(view, view.viewPager, 0).getItemAtPosition(0)).name);
		assertEquals("FeatureContentActivity 长城一日", opened(view));

		// coming back to a view whose load failed
		Config.serverBaseUrl = "http://127.0.0.1:1/";
		ActivityController<GoalHorizontalActivity> failed = Robolectric.buildActivity(
				GoalHorizontalActivity.class, category).setup();
		assertTrue(AppDriver.waitFor(() -> AppDriver.texts(failed.get().getWindow().getDecorView()).contains("数据加载失败")));
		// The lifecycle round trip after a failed load must not throw.
		failed.pause().stop().restart().resume();
		AppDriver.server();
	}

	/** Runs the choice (none: the screen's first search) and waits for the search it starts. */
	private static String search(SearchActivity s, Runnable choice) {
		// before is the filter object that was current before the choice; with no choice it is
		// null, so any first filter counts.
		Object before = choice == null ? null : s.filter;
		if (choice != null)
			choice.run();
		// The search counts as finished once s.filter is a different object, compared by
		// reference, and the progress bar is hidden.
		assertTrue(AppDriver.waitFor(() -> s.filter != before && s.progressBar.getVisibility() != View.VISIBLE));
		// The result line is type, subtype, priceLevel, rating and distance, a colon, then each
		// mark's name, for example "Food all all all 100000: 楼外楼 湖畔咖啡 知味观".
		StringBuilder out = new StringBuilder(s.filter.type + " " + s.filter.subtype + " " + s.filter.priceLevel
				+ " " + s.filter.rating + " " + s.filter.distance + ":");
		for (PoiMark mark : s.marks)
			out.append(' ').append(mark.nameChs);
		return out.toString();
	}

	@Test
	public void searchNearTheDestinationSendsTheFixAndOpensACardFromThePageShown() {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location("gps");
		fix.setLatitude(30.25);
		fix.setLongitude(120.16);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		// The fix is in place before the destination opens, so the search started from it can read
		// it; the latitude check below shows it reached the filter.
		shadowOf(locations).setProviderEnabled("gps", true);
		shadowOf(locations).setLastKnownLocation("gps", fix);
		GoalActivity hangzhou = destination(0);
		tap(hangzhou, hangzhou.viewPager, 2);
		SearchActivity s = AppDriver.follow(hangzhou);
		assertEquals("all all all all 100000: 西湖 灵隐寺 楼外楼 湖畔咖啡 知味观 河坊街 湖滨银泰 宋城千古情 南山路酒吧",
				search(s, null));
		assertEquals(30.25, s.filter.location.coordinate.latitude, 1e-9);
		assertEquals(2, s.pageCount);
		s.pager.setCurrentItem(1);
		s.toolbar.getAllLabelOverlay().performClick();
		// Category item 2 and then subtype item 0 choose Food with all subtypes.
		s.categoryListView.performItemClick(null, 2, 2);
		assertEquals("Food all all all 100000: 楼外楼 湖畔咖啡 知味观",
				search(s, () -> s.subtypeListView.performItemClick(null, 0, 0)));
		tap(s, s.pager, 1);
		assertEquals("PoiDetailActivity 3004", opened(s));

		s.toolbar.getAllLabelOverlay().performClick();
		s.dimView.performClick();
		assertTrue(s.categoryListView.getVisibility() == View.GONE && s.dimView.getVisibility() == View.GONE);
		// The first clickable view under the parent of the all-label panel finishes the screen.
		find((View) s.toolbar.getAllPanel().getParent(), View.class).performClick();
		assertTrue(s.isFinishing());
	}

	/** Drags the filter row's slider to stop k (0-4). */
	private static Runnable stop(SearchActivity s, int row, int k) {
		// Row 0 sets rating, row 1 price level and row 2 distance, as the expected lines below
		// show: stop 1 on row 0 gives rating 4, stop 0 on row 1 gives price 1, and stop 2 on row 2
		// gives distance 2000.
		View bar = find(s.filterContainer.getChildAt(row), DragScaleView.class);
		int w = Config.baseFontSize;
		// Stops lie a quarter of scaleByDensity(384, w) apart, divided in integers after
		// multiplying by k; if that value were 768, stop 2 would lie 384 pixels past stop 0.
		float x = (scaleByDensity(480, w) - scaleByDensity(412, w)) / 2 + scaleByDensity(14, w)
				+ k * scaleByDensity(384, w) / 4 + 1;
		return () -> {
			// The filter panel must be open before the drag, which starts 10 pixels right of the
			// stop and lets go exactly on it.
			s.toolbar.getFilterOverlay().performClick();
			assertEquals(View.VISIBLE, s.filterContainer.getVisibility());
			drag(bar, x + 10, -10);
		};
	}

	@Test
	public void eachListAndRowChoiceNarrowsTheFilterTheSearchSends() {
		GoalActivity hangzhou = destination(0);
		tap(hangzhou, hangzhou.viewPager, 4);
		SearchActivity s = AppDriver.follow(hangzhou);
		assertEquals("Food all all all 100000: 楼外楼 湖畔咖啡 知味观", search(s, null));
		// Kept so a query for this older filter can run at the end.
		com.brimeto.online.shared.Filter food = s.filter;

		s.toolbar.getAllLabelOverlay().performClick();
		s.categoryListView.performItemClick(null, 1, 1);
		assertEquals(3, s.subtypeItems.size());
		assertEquals("公园", s.subtypeItems.get(1).uiName);
		assertEquals("Attraction Attraction_Park all all 100000: 西湖",
				search(s, () -> s.subtypeListView.performItemClick(null, 1, 1)));
		s.toolbar.getFilterOverlay().performClick();
		// The price filter is hidden for the Attraction park subtype and shown again for Food
		// below.
		assertEquals(View.GONE, s.priceFilter.getVisibility());
		s.dimView.performClick();

		s.toolbar.getAllLabelOverlay().performClick();
		s.categoryListView.performItemClick(null, 2, 2);
		search(s, () -> s.subtypeListView.performItemClick(null, 0, 0));
		assertEquals("Food all all 4 100000: 楼外楼 知味观", search(s, stop(s, 0, 1)));
		assertEquals(View.VISIBLE, s.priceFilter.getVisibility());
		assertEquals("Food all 1 4 100000: 知味观", search(s, stop(s, 1, 0)));
		assertEquals("Food all 1 4 2000: 知味观", search(s, stop(s, 2, 2)));
		s.toolbar.getAllLabelOverlay().performClick();
		s.categoryListView.performItemClick(null, 1, 1);
		// Changing the category keeps rating 4 and distance 2000, while subtype and price level go
		// back to all.
		assertEquals("Attraction all all 4 2000: 西湖 灵隐寺",
				search(s, () -> s.subtypeListView.performItemClick(null, 0, 0)));

		s.toolbar.getAllLabelOverlay().performClick();
		// Category item 0 clears every choice back to all and distance 100000.
		assertEquals("all all all all 100000: 西湖 灵隐寺 楼外楼 湖畔咖啡 知味观 河坊街 湖滨银泰 宋城千古情 南山路酒吧",
				search(s, () -> s.categoryListView.performItemClick(null, 0, 0)));
		// the query of an older filter that ends last leaves the results alone
		new SearchQueryThread(s, food, s.contentId).run();
		// settle lets anything the query posted reach the main looper before the count is checked.
		AppDriver.settle(50);
		// Nine is the count of the all-categories search, not the two Food marks.
		assertEquals(9, s.marks.size());
	}
}
