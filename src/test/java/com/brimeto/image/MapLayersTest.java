/*
 * Tests map-side loading against an HttpServer started per test on loopback. The server answers
 * every request with an encrypted {result, content} JSON built from the served list. Tests fill
 * that list with marks placed by pixel offset at zoom 15, run a loader through TaskQueue, and idle
 * the main looper until the ResultCallback fires, then read the map's items. Further tests cover a
 * filtered layer with no marks, a TaskQueue that keeps going after a throwing task, and a toast
 * whose context reference is cleared.
 */
package com.brimeto.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;

import com.brimeto.celltype.ServerApi;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiMark;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import geo.projection.MercatorProjection;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The map screen's layer (PoiOverlayLoader) fetches marks from the server, keeps those the
 * rating filter lets through, and gives each a state by its pixel distance to the marks before
 * it: 2 a photo bubble, 1 a pin, 0 hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayersTest {
	private static final int ZOOM = 15;

	private HttpServer server;
	private String serverBaseUrl;
	/**
	 * Read by the server's handler thread at request time, so marks must be served before the
	 * loader is enqueued.
	 */
	private final List<PoiMark> served = new ArrayList<PoiMark>();
	/**
	 * The map centre in world pixels at ZOOM. serve() places marks relative to it.
	 */
	private Point origin;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Drains the request body before replying. Its content is never read, so every request
			// gets the same served list.
			exchange.getRequestBody().readAllBytes();
			Map<String, Object> reply = new HashMap<String, Object>();
			reply.put("result", true);
			reply.put("content", served);
			// The reply is encrypted with AppHelper.encrypt and FibonacciSuffix.suffix, and
			// Enc-Length carries the encrypted size.
			byte[] body = android.support.v4.a.AppHelper.encrypt(new Gson().toJson(reply).getBytes("UTF-8"),
					FibonacciSuffix.suffix);
			exchange.getResponseHeaders().add("Enc-Length", String.valueOf(body.length));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		serverBaseUrl = Config.serverBaseUrl;
		// The port is the one the system picked for port 0, so parallel runs do not collide.
		Config.serverBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
		Config.serverBaseUrl = serverBaseUrl;
	}

	/** A mark dx, dy pixels (at ZOOM) from the origin. */
	private void serve(String name, int dx, int dy, int rating) {
		// Turns the pixel offset back into latitude and longitude, so the loader's own projection
		// puts the mark dx, dy pixels from the centre.
		GeoPoint point = MercatorProjection.pixelXYToLatLong(origin.x + dx, origin.y + dy, ZOOM, null);
		PoiMark mark = new PoiMark();
		mark.nameChs = name;
		mark.lat = point.getLatitude();
		mark.lon = point.getLongitude();
		mark.rating = rating;
		mark.type = "Food";
		mark.category = "Points";
		served.add(mark);
	}

	@Test
	public void marksAreFilteredByRatingAndSpacedOnTheMap() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		XYZMapView map = new XYZMapView(context, 256, new org.osmdroid.tileprovider.MapTileProviderBasic(context));
		map.getController().setZoom(ZOOM);
		map.getController().setCenter(new GeoPoint(48.85, 2.35));
		final List<Boolean> results = new ArrayList<Boolean>();
		map.setResultCallback(new ResultCallback() {
			@Override
			public void onResult(boolean result) {
				results.add(result);
			}
		});
		// Must be set before serve() is called, which reads it.
		origin = MercatorProjection.latLongToPixel(48.85, 2.35, ZOOM, null);

		serve("first", 0, 0, 4);         // first mark: a bubble
		serve("low", 400, 0, 2);          // under the minimum rating of 3: dropped
		serve("beside", 180, 0, 3);       // 125..250 px to the side of a bubble: a pin
		serve("far", 600, 0, 5);          // 250 px or more from every shown mark: a bubble
		serve("above", 180, -120, 3);     // its pin lies inside the pin's bubble area: hidden
		serve("close", 60, 30, 4);        // under 125 px from the first bubble: hidden

		Filter filter = new Filter();
		filter.subtype = "all";
		// Rating "3" is the minimum kept, so "low" at 2 is dropped.
		filter.rating = "3";
		new TaskQueue().enqueue(new PoiOverlayLoader(filter, new NESWBounds(), new ServerApi(), map,
				context, false));
		// Polls for up to 500 * 10 ms = 5 s, idling the main looper each time so the result posted
		// back to it is delivered.
		for (int i = 0; i < 500 && results.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(1, results.size());
		assertTrue(results.get(0));
		List<String> names = new ArrayList<String>();
		List<Integer> states = new ArrayList<Integer>();
		for (OverlayItem item : map.getItems()) {
			names.add(item.title);
			states.add(item.getState());
		}
		// Dropped marks are removed, but the rest keep their served order, even those hidden with
		// state 0.
		assertEquals(List.of("first", "beside", "far", "above", "close"), names);
		assertEquals(List.of(2, 1, 2, 0, 0), states);
	}

	@Test
	public void aHighlightingLayerWhoseFilterLeavesNoMarkShowsNone() {
		Context context = RuntimeEnvironment.getApplication();
		XYZMapView map = new XYZMapView(context, 256, new org.osmdroid.tileprovider.MapTileProviderBasic(context));
		List<Boolean> results = new ArrayList<Boolean>();
		map.setResultCallback((ResultCallback) results::add);
		Filter filter = new Filter();
		filter.subtype = "all";
		filter.rating = "3";
		// served is empty here, so the layer gets no marks. It must still report true and add no
		// items.
		new FilteredPoiLayer(filter, new NESWBounds(), new ServerApi(), map, context, null, true).execute();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(true), results);
		assertTrue(map.getItems().isEmpty());
	}

	@Test
	public void aQueueGoesOnAfterATaskThatThrows() throws Exception {
		final List<String> ran = new ArrayList<String>();
		TaskQueue queue = new TaskQueue();
		queue.enqueue(task(() -> {
			throw new NumberFormatException("x");
		}));
		// The pause lets the worker hit the exception before the second task is enqueued.
		Thread.sleep(100);
		queue.enqueue(task(() -> ran.add("next")));
		// Waits up to about one second for the second task to run.
		for (int i = 0; i < 100 && ran.isEmpty(); i++)
			Thread.sleep(10);
		assertEquals(List.of("next"), ran);
	}

	@Test
	public void aToastWhoseContextIsGoneShowsNothing() {
		ToastPoster poster = new ToastPoster(RuntimeEnvironment.getApplication());
		poster.showToast("定位失败");
		// Clearing the reference before the main looper runs means the posted toast finds no
		// context and shows nothing.
		poster.contextRef.clear();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
	}

	/**
	 * Adapts a Runnable to CancellableTask. cancel does nothing and isCancelled is always false,
	 * so the queue never skips it.
	 */
	private static CancellableTask task(Runnable work) {
		return new CancellableTask() {
			public void execute() {
				work.run();
			}

			public void cancel() {
			}

			public boolean isCancelled() {
				return false;
			}
		};
	}
}
