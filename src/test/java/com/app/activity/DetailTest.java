/*
 * Robolectric tests of the POI detail screen and the web page screen it opens. The app runs
 * against a local server whose port is read before each test. Each test opens a screen from an
 * intent and waits in loaded until the screen's pois are set. It then compares the joined texts of
 * the page the pager shows, found by shown, with the expected rows. The recursive helpers find
 * views by type and id, collect text views and send synthetic touches. Started screens come from
 * the shadow activity's queue, so each getNextStartedActivity takes the next intent in the order
 * the screen started them.
 */
package com.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brimeto.image.Config;
import com.brimeto.image.PoiBundle;
import com.brimeto.image.SubtypeHolder;
import com.cx.mapfilter.PlaceholderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/**
	 * Site-page URL prefix ending in "poi=", so appending a POI link id gives both the website
	 * row's text and the URL the web screen loads, e.g. site + "3001".
	 */
	private String site;

	@Before
	public void serve() {
		// The port is read from the running server each time, so both prefixes point at it;
		// Config.imageUrlPrefix is a static that other test classes also rewrite.
		String base = "http://127.0.0.1:" + AppDriver.server().getPort() + "/";
		Config.imageUrlPrefix = base + "images/";
		site = base + "pages/site.html?poi=";
	}

	@Test
	public void poiLinkInAFeatureOpensOnePagePerPaperOfItsPoi() {
		Intent content = new Intent(RuntimeEnvironment.getApplication(), FeatureContentActivity.class);
		content.putExtra("featureId", 1).putExtra("name", "西湖十景");
		// The detail screen is reached the way a user reaches it: through a feature's link row
		// rather than by building its intent directly.
		FeatureContentActivity feature = AppDriver.open(content);
		assertTrue(AppDriver.waitFor(() -> feature.feature != null));
		// The extra settle lets the pager lay out its pages after the feature arrives, so the link
		// row exists when it is searched for.
		AppDriver.settle(300);
		// Picks the PlaceholderView whose view id is 2; a negative id would take the first
		// PlaceholderView of any id.
		find(feature.getWindow().getDecorView(), PlaceholderView.class, 2).performClick();
		// follow takes the intent the feature screen just started and opens it; loaded then waits
		// for that detail's data.
		PoiDetailActivity detail = loaded(AppDriver.follow(feature));

		assertEquals("西湖", title(detail));
		// One line per non-empty text view of the first page, in tree order; the website row is
		// site + "3001", the same link id the second test opens directly.
		assertEquals("West Lake\n苏堤春晓，白堤横贯湖面。\n傍晚看断桥残雪最好\n免费\n公交 7 路湖滨站\n全天开放\n"
				+ "0571-8000 0001\n" + site + "3001\n杭州市西湖区湖滨路\n灵隐寺\nstand-in\n", AppDriver.texts(shown(detail)));
		// Without a "sub" extra the screen still ends with eight subtypes, so it obtains them on
		// its own.
		assertEquals(8, detail.subtypeHolder.getSubtypes().size());
		((ViewGroup) ((ViewGroup) shown(detail)).getChildAt(0)).getChildAt(0).performClick();
		// The photo is the first child of the page's first child; tapping it starts a screen whose
		// imageUrl extra carries the bare image name, not the prefixed URL.
		assertEquals("sight.png", shadowOf(detail).getNextStartedActivity().getStringExtra("imageUrl"));

		// The second star turns to the POI's next page, which has only a text row; the title still
		// names the same POI.
		detail.pageIndicator.getStarList().getChildAt(1).performClick();
		assertEquals("雷峰塔在南岸。\n", AppDriver.texts(shown(detail)));
		assertEquals("西湖", title(detail));
		// The title bar's right button starts the map with the POI's latitude and the content id
		// the detail was opened with.
		titleBar(detail).getRightButton().performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(30.246, map.getDoubleExtra("lat", 0), 1e-9);
		assertEquals(2001, map.getLongExtra("contentId", 0));
		// Building the map screen from exactly that intent proves the extras are enough for it to
		// start.
		assertNotNull(AppDriver.open(map));
	}

	@Test
	public void websiteLinkOpensTheWebPageThatLoadsItKeepsLinksInsideAndReloads() {
		Intent search = new Intent(RuntimeEnvironment.getApplication(), PoiDetailActivity.class);
		search.putExtra("poiLinkId", 3001L).putExtra("contentId", 2001L).putExtra("title", "West Lake");
		PoiDetailActivity detail = loaded(AppDriver.open(search));
		// The website row is the last text view whose text starts with "http"; web stays null if
		// the page has none, and the touch below would then fail.
		TextView web = null;
		for (TextView t : textViews(shown(detail), new ArrayList<TextView>()))
			if (t.getText().toString().startsWith("http"))
				web = t;
		// The offsets move the touch past the text view's padding onto the first characters, where
		// the link text is drawn.
		touch(web, web.getTotalPaddingLeft() + 20, web.getTotalPaddingTop() + 10);
		LoadingHtmlActivity page = AppDriver.follow(detail);

		// The shadow web view records every URL loaded without fetching it, so the test drives the
		// page-finished callback itself.
		ShadowWebView shadow = shadowOf(page.webView);
		WebViewClient client = shadow.getWebViewClient();
		assertEquals(site + "3001", shadow.getLastLoadedUrl());
		// Loading starts with the spinner on; it stays on until onPageFinished for that URL
		// arrives.
		assertTrue(spinning(page));
		client.onPageFinished(page.webView, site + "3001");
		assertFalse(spinning(page));
		// A link inside the page is kept in the same web view: the client returns true and loads
		// it itself, turning the spinner on again.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, site + "3101"));
		assertEquals(site + "3101", shadow.getLastLoadedUrl());
		assertTrue(spinning(page));
		client.onPageFinished(page.webView, site + "3101");
		// The right button reloads the URL the screen was opened with, site + "3001", not the page
		// most recently followed.
		page.header.getRightButton().performClick();
		assertEquals(site + "3001", shadow.getLastLoadedUrl());
		assertTrue(spinning(page));
	}

	/** Rows only for the fields a detail has, on its POI's first page; no paper, no photo. */
	@Test
	public void rowsFollowTheFieldsOfTheDetailOnTheFirstPageOfEachPoi() {
		// Link 2001 with no subtype holder: its first page has only the name row, and the photo
		// view exists but is hidden.
		PoiDetailActivity detail = loaded(AppDriver.open(detail(2001, null)));
		assertEquals("Hangzhou\n", AppDriver.texts(shown(detail)));
		assertEquals(View.GONE, ((ViewGroup) ((ViewGroup) shown(detail)).getChildAt(0)).getChildAt(0).getVisibility());
		// Jumping to the fourth page shows another POI's first page, which lists that POI's
		// fields, such as price, transport, hours and address.
		detail.pager.setCurrentItem(3);
		assertEquals("Lingyin Temple\n门票 45 元\n公交 7 路灵隐站\n07:00-18:00\n杭州市西湖区灵隐路\n",
				AppDriver.texts(shown(detail)));
	}

	/** The title and the map button follow the page shown; the slider reaches the last page. */
	@Test
	public void titleAndMapFollowThePageAndTheSliderReachesTheLastPage() {
		// An empty subtype list is passed in and kept as given, and with it the star list is
		// hidden.
		SubtypeHolder sub = new SubtypeHolder();
		sub.setSubtypes(new ArrayList<com.brimeto.online.shared.PoiDistSubtype>());
		PoiDetailActivity detail = loaded(AppDriver.open(detail(2001, sub)));
		assertEquals("杭州", title(detail));
		assertTrue(detail.subtypeHolder.getSubtypes().isEmpty());
		assertEquals(View.GONE, detail.pageIndicator.getStarList().getVisibility());

		View pager = detail.pager;
		long t = SystemClock.uptimeMillis();
		// A drag from x 300 to x 20 over 80 ms moves the pager one page forward, and the title
		// follows it from the first POI to the second.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 160, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 20, 100, 0));
		assertEquals("西湖", title(detail));

		SeekBar slider = detail.pageIndicator.getStarBar().getSlider();
		// The slider tracks the pager: one page forward gives progress 1.
		assertEquals(1, slider.getProgress());
		// Width minus one keeps the touch inside the slider while putting it at its maximum, which
		// is the last page.
		float end = slider.getWidth() - 1;
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, end, 5, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, end, 5, 0));
		assertEquals("南山路酒吧", title(detail));
		titleBar(detail).getRightButton().performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals(120.16, map.getDoubleExtra("lon", 0), 1e-9);
		// The map intent carries the whole POI bundle as a serializable extra, and it also passes
		// on the empty subtype holder unchanged.
		assertEquals("南山路酒吧", ((PoiBundle) map.getSerializableExtra("poiDetail")).link.nameChs);
		assertTrue(((SubtypeHolder) map.getSerializableExtra("sub")).getSubtypes().isEmpty());
	}

	/** The intent a map mark or a search result builds for a POI link. */
	private static Intent detail(long poiLinkId, SubtypeHolder sub) {
		// contentId is always 2001 here; sub may be null, as in the rows test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiDetailActivity.class);
		return intent.putExtra("poiLinkId", poiLinkId).putExtra("contentId", 2001L).putExtra("sub", sub);
	}

	private static PoiDetailActivity loaded(PoiDetailActivity detail) {
		// pois is set once the detail's data has loaded; the settle then lets the pager and rows
		// lay out before anything is read.
		assertTrue(AppDriver.waitFor(() -> detail.pois != null));
		AppDriver.settle(200);
		return detail;
	}

	private static com.cx.mapfilter.TitleBarWithText titleBar(PoiDetailActivity detail) {
		// The first TitleBarWithText in depth-first order, matching any view id because of the -1.
		return (com.cx.mapfilter.TitleBarWithText) find(detail.getWindow().getDecorView(),
				com.cx.mapfilter.TitleBarWithText.class, -1);
	}

	private static String title(PoiDetailActivity detail) {
		// The title bar's texts are joined with line breaks, so the trim drops the trailing one.
		return AppDriver.texts(titleBar(detail)).trim();
	}

	/** The page the pager shows (laid out at its scroll position). */
	private static View shown(PoiDetailActivity detail) {
		// Pages sit side by side, and the shown one starts where the pager has scrolled to. For
		// example, with no padding and a 480 px pager, the third page (left 960) is shown when
		// scrollX is 960. Mid-scroll no page matches and null is returned.
		AppDriver.settle(100);
		for (int i = 0; i < detail.pager.getChildCount(); i++) {
			View page = detail.pager.getChildAt(i);
			if (page.getLeft() - detail.pager.getPaddingLeft() == detail.pager.getScrollX())
				return page;
		}
		return null;
	}

	private static boolean spinning(LoadingHtmlActivity page) {
		// The right button's parent holds the spinner as its third child; loading means the
		// spinner is visible and the first child is gone.
		ViewGroup right = (ViewGroup) page.header.getRightButton().getParent();
		return right.getChildAt(2).getVisibility() == View.VISIBLE
				&& right.getChildAt(0).getVisibility() == View.GONE;
	}

	private static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point 50 ms apart make a tap, which a link movement method
		// handles on UP.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static View find(View view, Class<?> type, int id) {
		// Pre-order search: the view itself is checked before its children, so an outer match wins
		// over one nested inside it.
		if (type.isInstance(view) && (id < 0 || view.getId() == id))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type, id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Pre-order walk that appends every TextView to out and returns the same list; subclasses of
	 * TextView are collected too.
	 */
	private static ArrayList<TextView> textViews(View view, ArrayList<TextView> out) {
		if (view instanceof TextView)
			out.add((TextView) view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			textViews(((ViewGroup) view).getChildAt(i), out);
		return out;
	}
}
