/*
 * Walks the destination screens the way a user would. It starts from the launcher through featured
 * topics to the world list, then on to continents, countries, overviews and hot destinations, and
 * also opens each screen directly from a built intent. Helpers find the shown view of a type, wait
 * for the ImagePager's loading bar to hide, and force a 720x1280 layout so that page(), tap(),
 * header() and star() can work out the current pager page from child positions. Shared static
 * Config.listSpacing is changed by one test and reset after every test.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.Config;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** World, continent, country, overview and hot destinations, run by a user's taps. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorldTest {
	/**
	 * Config.listSpacing is static and outlives a test, so the value 2 set by the slider test must
	 * not leak into later tests.
	 */
	@After
	public void restoreSpacing() {
		Config.listSpacing = 10;
	}

	/**
	 * Depth-first, children in index order. A view of the type that is not shown is skipped, but
	 * its children are still searched. A matching subtree is searched twice, once to test and once
	 * to return.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v) && v.isShown())
			return type.cast(v);
		// The instanceof check in the condition guards the cast, so a plain view ends the loop at
		// once and yields null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), type) != null)
				return find(((ViewGroup) v).getChildAt(i), type);
		return null;
	}

	/** The screen once its spinner is gone, laid out at the display's size. */
	static <T extends Activity> T loaded(T a) {
		View root = a.getWindow().getDecorView();
		// find returns null when no ImagePager is shown, so the condition would throw a
		// NullPointerException rather than return false.
		assertTrue(AppDriver.waitFor(() -> !find(root, ImagePager.class).getLoadingBar().isShown()));
		// The size is 360x640 dp at xhdpi's 2.0 scale, from the class qualifiers. An explicit
		// measure and layout sets the left edges, scrollX and widths that page() and the slider
		// test compare.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return a;
	}

	/** The title and the current page's texts. */
	static String shown(Activity a) {
		return AppDriver.texts(find(a.getWindow().getDecorView(), TitleBarWithText.class)) + AppDriver.texts(page(a));
	}

	/**
	 * Takes every text in the window, so error messages outside the pager are included too.
	 */
	static String all(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	/** The pager's current page. */
	static View page(Activity a) {
		ViewPager p = find(a.getWindow().getDecorView(), ViewPager.class);
		// Pager children are not kept in page order, so the current page is the child whose left
		// edge, less the padding, equals scrollX. For example, with 720 px pages on page 2, the
		// child at left 1440 matches scrollX 1440. The result is null if no child lines up.
		for (int i = 0; i < p.getChildCount(); i++)
			if (p.getChildAt(i).getLeft() - p.getPaddingLeft() == p.getScrollX())
				return p.getChildAt(i);
		return null;
	}

	/** Taps a cell of the current page; the screen that starts. */
	static Intent tap(Activity a, int i) {
		GridView g = find(page(a), GridView.class);
		// Child index i stands for adapter position i only when the grid's first visible child is
		// position 0. The id passed is the position too.
		g.performItemClick(g.getChildAt(i), i, i);
		// Peeking leaves the intent queued, so a later getNextStartedActivity still sees the
		// started screens.
		return shadowOf(a).peekNextStartedActivity();
	}

	/** The page's header: the first shown view that takes taps. */
	static View header(View v) {
		// The page root itself counts if it has a click listener. Returns null when the page has
		// no clickable shown view, which the paging test uses to tell a page without a header.
		if (v.hasOnClickListeners() && v.isShown())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (header(((ViewGroup) v).getChildAt(i)) != null)
				return header(((ViewGroup) v).getChildAt(i));
		return null;
	}

	static void star(Activity a, int page) {
		// Clicks the StarRatingView star list child at index page. loaded() then waits for the
		// reload and lays the window out again, so page() sees the new position.
		find(a.getWindow().getDecorView(), StarRatingView.class).getStarList().getChildAt(page).performClick();
		loaded(a);
	}

	static String screen(Intent i) {
		// Only the com.app.activity prefix is stripped, so screens in other packages keep their
		// full name.
		return i.getComponent().getClassName().replace("com.app.activity.", "");
	}

	static Intent intent(Class<?> screen, Object... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras come as alternating name and value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException, and boxed values go in as Serializable, so 102L arrives
		// as a Long and 50 as an Integer.
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
		return intent;
	}

	/** From the start: featured topics, then the title bar's right icon. */
	static WorldActivity world() {
		AppDriver.server();
		Activity splash = AppDriver.open(AppDriver.launcher());
		// Runs 2500 ms of main looper time, past the splash screen's 2000 ms wait, so it has
		// started the featured topics screen before follow.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		Activity feature = AppDriver.follow(splash);
		find(feature.getWindow().getDecorView(), TitleBarWithText.class).getRightButton().performClick();
		return loaded(AppDriver.<WorldActivity>follow(feature));
	}

	@Test
	public void worldShowsHotDestinationsHeaderAndContinentsAndOpensThem() {
		WorldActivity world = world();
		// The title comes first, then the hot destinations header, then the first page's four
		// continents.
		assertEquals("世界\n热门目的地\n亚洲\n欧洲\n北美洲\n大洋洲\n", shown(world));
		star(world, 1);
		assertEquals("非洲\n", AppDriver.texts(page(world)));
		// The tapped cell travels as the Serializable "cell" extra, and its name is the label
		// shown.
		assertEquals("非洲", ((Cell) tap(world, 0).getSerializableExtra("cell")).name);
		star(world, 0);
		// After going back to page 0, cell 1 opens a continent. The header click on the next line
		// is read with getNextStartedActivity.
		assertEquals("ContinentSceneActivity", screen(tap(world, 1)));
		header(page(world)).performClick();
		assertEquals("HotDestinationActivity", screen(shadowOf(world).getNextStartedActivity()));
	}

	@Test
	public void continentListsItsCountriesAndOpensOne() {
		WorldActivity world = world();
		tap(world, 0);
		ContinentSceneActivity asia = loaded(AppDriver.follow(world));
		assertEquals("亚洲\n中国\n日本\n泰国\n", shown(asia));
		Intent country = tap(asia, 2);
		assertEquals("CountryActivity", screen(country));
		// Cell 2 of Asia is Thailand. The started country screen gets that PoiMark, id 103, as the
		// "poi" extra.
		assertEquals(103, ((PoiMark) country.getSerializableExtra("poi")).id);
	}

	@Test
	public void countryHeaderOpensOverviewCellsOpenDestinationsTitleChineseElseEnglish() {
		CountryActivity china = loaded(AppDriver.open(intent(CountryActivity.class, "poi", ServerApi.getPoiMarkById(101))));
		assertEquals("中国\n中国概览\n杭州\n北京\n上海\n西安\n", shown(china));
		star(china, 1);
		// Page 1 of China holds a full six destinations, with no header.
		assertEquals("成都\n桂林\n苏州\n厦门\n丽江\n三亚\n", AppDriver.texts(page(china)));
		assertEquals("GoalActivity", screen(tap(china, 1)));
		assertEquals("桂林", ((Cell) tap(china, 1).getSerializableExtra("cell")).name);
		star(china, 0);
		header(page(china)).performClick();
		Intent overview = shadowOf(china).getNextStartedActivity();
		assertEquals("OverviewActivity", screen(overview));
		// The overview's cellId, 10, is read as an int extra.
		assertEquals(10, overview.getIntExtra("cellId", 0));

		PoiLink link = new PoiLink();
		link.id = 202;
		// With an empty Chinese name the title must show nameEng, "Italy".
		link.nameChs = "";
		link.nameEng = "Italy";
		assertEquals("Italy\n罗马\n", shown(loaded(AppDriver.open(intent(CountryActivity.class, "poiLink", link)))));
		// from a map mark
		assertEquals("日本\n东京\n京都\n", shown(loaded(AppDriver.open(
				intent(CountryActivity.class, "countryId", 102L, "countryName", "日本")))));
	}

	@Test
	public void overviewOpensMapSearchAndFeatureContentWithTheDestinationsPlace() {
		Cell cell = new Cell();
		cell.name = "概览";
		// The lat and contentId extras given here must reach every cell's started screen
		// unchanged, as checked in the loop.
		OverviewActivity overview = loaded(AppDriver.open(intent(OverviewActivity.class, "cell", cell,
				"cellId", 50, "lat", 30.27, "contentId", 2001L)));
		assertEquals("概览\n地图\n附近\n攻略\n", shown(overview));
		List<String> opens = Arrays.asList("MapActivity", "SearchActivity", "FeatureContentActivity");
		for (int i = 0; i < 3; i++) {
			Intent next = tap(overview, i);
			assertEquals(opens.get(i), screen(next));
			assertEquals(30.27, next.getDoubleExtra("lat", 0), 0);
			assertEquals(2001, next.getLongExtra("contentId", 0));
		}
		// Only the third cell, which opens FeatureContentActivity, adds featureId 1.
		assertEquals(1, tap(overview, 2).getLongExtra("featureId", 0));
	}

	@Test
	public void hotDestinationsPageBySixAndOpenTheirDestination() {
		WorldActivity world = world();
		header(page(world)).performClick();
		HotDestinationActivity hot = loaded(AppDriver.follow(world));
		assertEquals("热门目的地\n杭州\n北京\n东京\n巴黎\n罗马\n纽约\n", shown(hot));
		// Page 0 holds six destinations, so page 1 starts with the seventh, Sydney.
		star(hot, 1);
		Intent goal = tap(hot, 0);
		assertEquals("GoalActivity", screen(goal));
		assertEquals("悉尼", ((PoiMark) goal.getSerializableExtra("poi")).nameChs);
	}

	/**
	 * With header set, only cell 0 gets type 1, marking it as the header. All other cells are type
	 * 0.
	 */
	static List<Cell> cells(int count, boolean header) {
		List<Cell> cells = new ArrayList<Cell>();
		for (int i = 0; i < count; i++) {
			cells.add(new Cell());
			cells.get(i).type = header && i == 0 ? 1 : 0;
		}
		return cells;
	}

	/** Each cell once, in order, on pages of the given sizes. */
	static void assertSplit(List<? extends List<Cell>> pages, List<Cell> cells, Integer... sizes) {
		List<Cell> all = new ArrayList<Cell>();
		List<Integer> got = new ArrayList<Integer>();
		for (List<Cell> p : pages) {
			all.addAll(p);
			got.add(p.size());
		}
		assertEquals(Arrays.asList(sizes), got);
		assertEquals(cells, all);
	}

	@Test
	public void pagesHoldEachCellOnceFirstPageHeaderAndFourThenSix() {
		WorldActivity world = world();
		world.cells = cells(23, false);
		WorldActivity.showPage(world, 0);
		// The world page always leaves room for the header, so 23 cells split as 4 + 6 + 6 + 6 =
		// 22, with 1 left for a fifth page.
		assertSplit(world.pages, world.cells, 4, 6, 6, 6, 1);
		world.cells = cells(3, false);
		WorldActivity.showPage(world, 0);
		// Three cells fit on the first page, and no empty pages follow.
		assertSplit(world.pages, world.cells, 3);

		CountryActivity country = loaded(AppDriver.open(intent(CountryActivity.class, "countryId", 102L)));
		country.cells = cells(24, true);
		country.populatePages(0);
		// The type-1 first cell is taken out of paging and shown as the header. The other 23 split
		// 4, 6, 6, 6, 1 as on the world screen.
		assertSplit(country.pages, country.cells.subList(1, 24), 4, 6, 6, 6, 1);
		assertNotNull(header(page(loaded(country))));
		country.cells = cells(13, false);
		country.populatePages(0);
		// Without a header cell, every page takes six: 6 + 6 + 1 = 13.
		assertSplit(country.pages, country.cells, 6, 6, 1);
		assertNull(header(page(loaded(country))));
	}

	/** A screen of each kind, on lists of several pages where the data has them. */
	static List<Intent> screens() {
		Cell asia = new Cell();
		// contentId 1 selects the data set with several pages for the continent and overview
		// screens.
		asia.contentId = 1;
		return Arrays.asList(intent(WorldActivity.class), intent(ContinentSceneActivity.class, "cell", asia),
				intent(CountryActivity.class, "countryId", 101L), intent(OverviewActivity.class, "cell", asia, "cellId", 72),
				intent(HotDestinationActivity.class));
	}

	@Test
	public void loadingScreensRebuildAtTheirPageAndFailWithAMessage() throws Exception {
		AppDriver.server();
		for (Intent screen : screens()) {
			@SuppressWarnings("unchecked")
			ActivityController<Activity> run = Robolectric.buildActivity(
					(Class<Activity>) Class.forName(screen.getComponent().getClassName()), screen).setup();
			Activity a = loaded(run.get());
			// Turning to the last star makes the check compare a page other than the first.
			star(a, find(a.getWindow().getDecorView(), StarRatingView.class).getStarList().getChildCount() - 1);
			String before = AppDriver.texts(page(a));
			// The full lifecycle round trip must reload and return to the same page. The screen
			// name labels any failure.
			run.pause().stop().restart().start().resume();
			assertEquals(screen(screen), before, AppDriver.texts(page(loaded(a))));
		}
		// The refused country id 999 leaves the failure message as the window's only text.
		assertEquals("数据加载失败\n", all(loaded(AppDriver.open(intent(CountryActivity.class, "countryId", 999L)))));
		// Clearing the active network makes every screen end with the no-network message instead
		// of loading.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		for (Intent screen : screens())
			assertTrue(all(loaded(AppDriver.open(screen))).endsWith("当前没有网络\n"));
	}

	@Test
	public void fromListSpacingPagesOnTheSliderHasThePageRangeAndTurnsPages() {
		AppDriver.server();
		Config.listSpacing = 2;
		// These are the expected last page indexes for the country, overview and hot destination
		// screens, the entries 2, 3 and 4 of screens(), with spacing 2.
		int[] lastPage = { 2, 2, 1 };
		for (int i = 0; i < 3; i++) {
			Intent screen = screens().get(i + 2);
			Activity a = loaded(AppDriver.open(screen));
			SeekBar slider = find(a.getWindow().getDecorView(), SeekBar.class);
			assertEquals(screen(screen), lastPage[i], slider.getMax());
			long t = android.os.SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
				slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == 0 ? 1 : slider.getWidth() - 1, 5, 0));
			ViewPager pager = find(loaded(a).getWindow().getDecorView(), ViewPager.class);
			// The pager must scroll a whole page width per page, for example 2 * 720 = 1440.
			assertEquals(screen(screen), lastPage[i] * pager.getWidth(), pager.getScrollX());
		}
	}
}
