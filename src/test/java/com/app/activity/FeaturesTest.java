/*
 * Robolectric tests, with native graphics, of the featured topics pager, a feature's content
 * pager, the large photo screen, the type sync done when topics load, and the rule choosing stars
 * or a slider as page indicator. Config fields are static and shared across tests: the image
 * prefix is pointed at the local server before each test and listSpacing is reset to 10 after it.
 * Screens are opened either with an ActivityController, so their lifecycle can be cycled, or
 * through AppDriver.open. Either way loaded waits for the first shown ImagePager's loading bar to
 * go. The page helpers lay the window out at the display size before reading which page is shown,
 * so the assertions compare joined texts.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brimeto.image.Config;
import com.brimeto.image.ImageFiles;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiType;
import com.cx.mapfilter.PlaceholderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.ImagePager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeaturesTest {
	/**
	 * Full URL prefix of the local server's images; the cache-file and type-sync checks compare
	 * against it.
	 */
	private String images;

	@Before
	public void serve() {
		images = "http://127.0.0.1:" + AppDriver.server().getPort() + "/images/";
		Config.imageUrlPrefix = images;
	}

	@After
	public void restoreSpacing() {
		// The indicator test changes listSpacing, and later tests expect the value 10.
		Config.listSpacing = 10;
	}

	@Test
	public void featuredTopicsTurnBySwipeAndSliderComeBackAtTheirPageAndOpenAFeature() {
		// Built through a controller so the test can later pause, stop and restart the same
		// activity instance.
		ActivityController<FeatureActivity> run = Robolectric.buildActivity(FeatureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FeatureActivity.class)).setup();
		FeatureActivity topics = loaded(run.get());
		SeekBar slider = topics.pagerController.getStarBar().getSlider();
		assertEquals("西湖十景\n湖山之间的十处风景\n", shown(topics, topics.pager));
		// Ten topics give a slider range of 0 to 9.
		assertEquals(9, slider.getMax());
		// Direction -1 drags leftward, which turns to the next topic.
		swipe(topics.pager, -1);
		assertEquals("京城胡同\n走进老北京的街巷\n", shown(topics, topics.pager));
		assertEquals(1, slider.getProgress());
		// Dragging the thumb to the right end jumps straight to the last topic.
		drag(slider);
		assertEquals("悉尼海港\n港湾边的一天\n", shown(topics, topics.pager));

		// After a full stop-and-restart cycle the same activity keeps both the page and the slider
		// position.
		run.pause().stop().restart().start().resume();
		assertEquals("悉尼海港\n港湾边的一天\n", shown(topics, topics.pager));
		assertEquals(9, slider.getProgress());
		tappable(page(topics.pager)).performClick();
		Intent content = shadowOf(topics).getNextStartedActivity();
		assertEquals(FeatureContentActivity.class.getName(), content.getComponent().getClassName());
		// Tapping the last topic's picture opens its content with featureId 10 and the topic's
		// name as the title.
		assertEquals(10, content.getIntExtra("featureId", 0));
		assertEquals("悉尼海港", content.getStringExtra("name"));
	}

	@Test
	public void featureContentTurnsByStarAndSwipeAndOpensLinksByCategoryPhotoMapAndBack() {
		ActivityController<FeatureContentActivity> run = Robolectric.buildActivity(FeatureContentActivity.class,
				content(1, "西湖十景")).setup();
		FeatureContentActivity content = loaded(run.get());
		assertEquals("西湖十景", AppDriver.texts(content.toolbar).trim());
		// The feature's first page: its text followed by one row per link.
		assertEquals("西湖在杭州城西，三面环山。\n中国\n杭州\n西湖\nstand-in\n", shown(content, content.viewPager));
		// The third star turns to a page with text only; no view there takes taps, so tappable
		// returns null.
		star(content.indicator, 2);
		assertEquals("夜里的湖面最安静。\n", shown(content, content.viewPager));
		assertNull(tappable(page(content.viewPager)));
		assertEquals(2, selectedStar(content.indicator));
		// Direction +1 drags right, back one page; the enlarged star follows the pager.
		swipe(content.viewPager, 1);
		assertEquals("湖边吃一顿杭帮菜。\n楼外楼\n知味观\n", shown(content, content.viewPager));
		assertEquals(1, selectedStar(content.indicator));

		// The page and the selected star survive a stop-and-restart cycle.
		run.pause().stop().restart().start().resume();
		assertEquals("湖边吃一顿杭帮菜。\n楼外楼\n知味观\n", shown(content, content.viewPager));
		assertEquals(1, selectedStar(content.indicator));
		// The link rows' kinds decide the screen: the second page's first link opens a POI detail
		// with its link id and the content id.
		Intent detail = tapLink(content, 0);
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3003, detail.getLongExtra("poiLinkId", 0));
		assertEquals(2001, detail.getLongExtra("contentId", 0));
		// On the first page, link 0 opens a country and link 1 a destination; both carry the whole
		// PoiLink as a serializable extra.
		star(content.indicator, 0);
		Intent country = tapLink(content, 0);
		assertEquals(CountryActivity.class.getName(), country.getComponent().getClassName());
		assertEquals(101, ((PoiLink) country.getSerializableExtra("poiLink")).id);
		Intent goal = tapLink(content, 1);
		assertEquals(GoalActivity.class.getName(), goal.getComponent().getClassName());
		assertEquals(2001, ((PoiLink) goal.getSerializableExtra("poiLink")).id);

		// The photo opens the large image screen with the image name, before the map button and
		// the back button are tried.
		tappable(page(content.viewPager)).performClick();
		assertEquals("sight.png", shadowOf(content).getNextStartedActivity().getStringExtra("imageUrl"));
		content.toolbar.getRightButton().performClick();
		Intent map = shadowOf(content).getNextStartedActivity();
		assertEquals(FeatureMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals(1, map.getLongExtra("featureId", 0));
		// The toolbar's first shown clickable view is the back button, and it finishes the screen.
		tappable(content.toolbar).performClick();
		assertTrue(content.isFinishing());

		// A feature with no linked places hides the map button.
		FeatureContentActivity noLinks = loaded(AppDriver.<FeatureContentActivity>open(content(5, "古都建筑")));
		assertEquals(View.GONE, noLinks.toolbar.getRightButton().getVisibility());
	}

	@Test
	public void largePhotoShowsThe720PictureDownloadedThenFromTheCacheAndATapClosesIt() {
		FeatureContentActivity content = loaded(AppDriver.<FeatureContentActivity>open(content(1, "西湖十景")));
		tappable(page(content.viewPager)).performClick();
		// peek leaves the intent in the queue so follow can still take it, and keeps it for
		// reopening the photo later.
		Intent photo = shadowOf(content).peekNextStartedActivity();
		LargerImageActivity large = AppDriver.follow(content);
		assertTrue(AppDriver.waitFor(() -> large.imageView.getDrawable() != null));
		// The cache file is named by the MD5 of the full 720 URL, so its existence proves the
		// screen asked for sight_720.png and not sight.png.
		File cached = new File(ImageFiles.getCacheDirectory(large) + ImageFiles.md5(images + "sight_720.png"));
		assertTrue(cached.exists());
		// 80 px is the width of the image the server sends for that URL.
		assertEquals(80, ((BitmapDrawable) large.imageView.getDrawable()).getBitmap().getWidth());
		large.findViewById(com.cx.R.id.largerImageContainer).performClick();
		assertTrue(large.isFinishing());

		// The cached file is swapped for a 3 × 2 bitmap; the width read back below is 3, so the
		// second opening read the cache instead of downloading.
		assertTrue(cached.delete());
		ImageFiles.saveBitmap(cached.getPath(), Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888));
		LargerImageActivity again = AppDriver.open(photo);
		assertTrue(AppDriver.waitFor(() -> again.imageView.getDrawable() != null));
		assertEquals(3, ((BitmapDrawable) again.imageView.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void typeSyncReplacesBothTablesOnAVersionChangeAndFetchesTypesForAnEmptyTable() {
		// AppHelper holds the POI type table and DesktopInfoStore the desktop info with its
		// typeDefineVersion; loading the topics screen is what syncs them.
		Context app = RuntimeEnvironment.getApplication();
		android.support.v4.a.AppHelper types = new android.support.v4.a.AppHelper(app);
		org.c.a.DesktopInfoStore desktop = new org.c.a.DesktopInfoStore(app);
		List<PoiType> stale = Collections.singletonList(new PoiType());
		stale.get(0).id = 9;
		stale.get(0).ui = "旧";

		// nothing stored: the server's desktop info is stored and the types fetched again
		types.insertPoiTypes(stale);
		// Cleared so the assertion below shows that loading the topics sets the image prefix
		// again, to the local server's images path.
		Config.imageUrlPrefix = null;
		topics();
		assertEquals(1, desktop.query().typeDefineVersion);
		// The stale type was replaced by the server's five types, listed by their ui labels.
		assertEquals("[全部, 景点, 美食, 购物, 娱乐]", uis(types.getPoiTypes()));
		assertEquals(images, Config.imageUrlPrefix);

		// same version: the stored types stay; with none stored they are fetched
		types.deleteAllPoiTypes();
		types.insertPoiTypes(stale);
		// With the stored version equal to the server's, the stale type stays; the next load
		// below, with an empty table, fetches the types.
		topics();
		assertEquals("[旧]", uis(types.getPoiTypes()));
		types.deleteAllPoiTypes();
		topics();
		assertEquals("[全部, 景点, 美食, 购物, 娱乐]", uis(types.getPoiTypes()));

		// another version: both tables replaced
		DesktopInfo old = new DesktopInfo();
		// Version 0 differs from the server's version 1, so both the desktop info and the type
		// table are rewritten.
		old.typeDefineVersion = 0;
		desktop.deleteAll();
		desktop.insert(old);
		types.deleteAllPoiTypes();
		types.insertPoiTypes(stale);
		topics();
		assertEquals(1, desktop.query().typeDefineVersion);
		assertEquals("[全部, 景点, 美食, 购物, 娱乐]", uis(types.getPoiTypes()));

		// no answer from the server: both tables kept
		Config.serverBaseUrl = "http://127.0.0.1:1/";
		// Port 1 gets no answer, and neither table changes.
		topics();
		AppDriver.server();
		assertEquals(1, desktop.query().typeDefineVersion);
		assertEquals("[全部, 景点, 美食, 购物, 娱乐]", uis(types.getPoiTypes()));
	}

	@Test
	public void indicatorIsStarsBelowListSpacingAndTheSliderFromThereOn() {
		// Ten topics show stars while listSpacing is above the page count and the slider once it
		// is at or below it: 11 gives stars, 10 gives the slider.
		Config.listSpacing = 11;
		FeatureActivity topics = topics();
		assertEquals(View.VISIBLE, topics.pagerController.getStarList().getVisibility());
		assertEquals(View.GONE, topics.pagerController.getStarBar().getVisibility());
		assertEquals(10, topics.pagerController.getStarList().getChildCount());
		// Tapping the fourth star shows the fourth topic and enlarges that star.
		star(topics.pagerController, 3);
		assertEquals("中轴线漫步\n从永定门到钟鼓楼\n", shown(topics, topics.pager));
		assertEquals(3, selectedStar(topics.pagerController));
		Config.listSpacing = 10;
		topics = topics();
		assertEquals(View.GONE, topics.pagerController.getStarList().getVisibility());
		assertEquals(View.VISIBLE, topics.pagerController.getStarBar().getVisibility());

		// The same rule for a three-page feature: spacing 4 gives stars and spacing 3 the slider.
		Config.listSpacing = 4;
		FeatureContentActivity content = loaded(AppDriver.<FeatureContentActivity>open(content(1, "西湖十景")));
		assertEquals(View.VISIBLE, content.indicator.getStarList().getVisibility());
		assertEquals(View.GONE, content.indicator.getStarBar().getVisibility());
		Config.listSpacing = 3;
		content = loaded(AppDriver.<FeatureContentActivity>open(content(1, "西湖十景")));
		assertEquals(View.GONE, content.indicator.getStarList().getVisibility());
		assertEquals(View.VISIBLE, content.indicator.getStarBar().getVisibility());
		SeekBar slider = content.indicator.getStarBar().getSlider();
		// Three pages give a slider range of 0 to 2; dragging to its end shows the last page.
		assertEquals(2, slider.getMax());
		drag(slider);
		assertEquals("夜里的湖面最安静。\n", shown(content, content.viewPager));
		// A swipe back moves the slider with the pager, from 2 to 1.
		swipe(content.viewPager, 1);
		assertEquals(1, slider.getProgress());
	}

	private static FeatureActivity topics() {
		// Opens a fresh topics screen each call, which also runs the type sync.
		return loaded(AppDriver.<FeatureActivity>open(new Intent(RuntimeEnvironment.getApplication(), FeatureActivity.class)));
	}

	private static Intent content(int featureId, String name) {
		return new Intent(RuntimeEnvironment.getApplication(), FeatureContentActivity.class)
				.putExtra("featureId", featureId).putExtra("name", name);
	}

	/** The screen once its load has ended (its spinner gone). */
	private static <T extends BaseActivity> T loaded(T screen) {
		View root = screen.getWindow().getDecorView();
		// Waits until the first shown ImagePager in the window has hidden its loading bar; the
		// pager must exist by the time the lambda runs.
		assertTrue(AppDriver.waitFor(() -> !find(root, ImagePager.class).get(0).getLoadingBar().isShown()));
		return screen;
	}

	/** The texts of the page the pager shows, after a layout pass at the display's size. */
	private static String shown(BaseActivity screen, ViewPager pager) {
		AppDriver.settle(50);
		View root = screen.getWindow().getDecorView();
		DisplayMetrics m = root.getResources().getDisplayMetrics();
		// Robolectric does no real layout on its own, so the decor is measured and laid out at the
		// display size to give pages real lefts and scroll positions.
		root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, m.widthPixels, m.heightPixels);
		return AppDriver.texts(page(pager));
	}

	private static View page(ViewPager pager) {
		// The shown page is the child whose left edge, less padding, equals the scroll offset;
		// null while between pages.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() - pager.getPaddingLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		return null;
	}

	/** Drags a finger across the pager: a negative direction to the next page. */
	private static void swipe(ViewPager pager, int direction) {
		long t = SystemClock.uptimeMillis();
		// The drag starts at the pager's centre; five moves of 50 px each, then an UP 250 px away,
		// all within 60 ms, make a fast swipe of one page.
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 2f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++)
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + direction * 50 * i, y, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + direction * 250, y, 0));
	}

	/** Drags the slider's thumb from its start to its end. */
	private static void drag(SeekBar slider) {
		long t = SystemClock.uptimeMillis();
		// All three events share a timestamp; DOWN lands at x 1 and both MOVE and UP at width
		// minus one, so the thumb ends at the maximum.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			slider.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
					action == MotionEvent.ACTION_DOWN ? 1 : slider.getWidth() - 1, 5, 0));
	}

	private static void star(StarRatingView indicator, int index) {
		// The star list's child at index is the star for the page with that index.
		indicator.getStarList().getChildAt(index).performClick();
	}

	/** The enlarged star. */
	private static int selectedStar(StarRatingView indicator) {
		ViewGroup stars = indicator.getStarList();
		int selected = 0;
		// The selected star is the one with the widest layout width; ties keep the earlier index,
		// so equal widths give 0.
		for (int i = 1; i < stars.getChildCount(); i++)
			if (stars.getChildAt(i).getLayoutParams().width > stars.getChildAt(selected).getLayoutParams().width)
				selected = i;
		return selected;
	}

	/** Taps the shown paper's link row; the screen it starts. */
	private static Intent tapLink(FeatureContentActivity content, int index) {
		// Only shown PlaceholderViews on the shown page count, in tree order, so index 0 is the
		// first link row.
		find(page(content.viewPager), PlaceholderView.class).get(index).performClick();
		return shadowOf(content).getNextStartedActivity();
	}

	/** The first shown view that takes taps (a page's photo, the title bar's back button). */
	private static View tappable(View v) {
		// Pre-order search for the first view that is both shown and has a click listener.
		if (v.hasOnClickListeners() && v.isShown())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (tappable(((ViewGroup) v).getChildAt(i)) != null)
				return tappable(((ViewGroup) v).getChildAt(i));
		return null;
	}

	private static <T extends View> List<T> find(View v, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Collects every shown view of the type, itself first, then its descendants in order.
		if (type.isInstance(v) && v.isShown())
			found.add(type.cast(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found.addAll(find(((ViewGroup) v).getChildAt(i), type));
		return found;
	}

	private static String uis(List<PoiType> types) {
		List<String> uis = new ArrayList<String>();
		for (PoiType type : types)
			uis.add(type.ui);
		// List toString gives forms such as "[旧]", which the sync test compares against.
		return uis.toString();
	}
}
