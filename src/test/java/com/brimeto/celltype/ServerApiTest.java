/*
 * Checks ServerApi's search, bounding box and lookup calls against a local stub server. The class
 * swaps Config.serverBaseUrl before the first test and restores it after the last. Each test
 * compares id sets, so order and duplicates in replies do not matter, and the refused case must
 * come back as null rather than throw.
 */
package com.brimeto.celltype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brimeto.image.Config;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiMark;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StubServer;

/**
 * ServerApi through AppHelper's real transport against the server's stand-in running on loopback.
 */
public class ServerApiTest {
	private static StubServer server;
	private static String savedUrl;

	@BeforeClass
	public static void startStandIn() throws IOException {
		// The saved URL is put back in stopStandIn, so other test classes keep their own server
		// setting.
		savedUrl = Config.serverBaseUrl;
		// Port 0 lets the system pick a free port.
		server = StubServer.start(0);
		server.pointConfigHere();
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
		Config.serverBaseUrl = savedUrl;
	}

	@Test
	public void aFilterNarrowsTheSearchUnderADestination() {
		ServerApi api = new ServerApi();
		Filter filter = filter("all");
		// Type "all" under destination 2001, with empty strings for the last two arguments,
		// returns all nine marks 3001 to 3009.
		assertEquals(ids(3001, 3002, 3003, 3004, 3005, 3006, 3007, 3008, 3009),
				ids(api.searchPoiMarks(2001L, filter, "", "")));

		filter.type = "Food";
		// Each filter field narrows further: Food leaves three marks, and price level 1 leaves
		// only 3009.
		assertEquals(ids(3003, 3004, 3009), ids(api.searchPoiMarks(2001L, filter, "", "")));
		filter.priceLevel = "1";
		assertEquals(ids(3009), ids(api.searchPoiMarks(2001L, filter, "", "")));

		// within 5 km of West Lake: all but the show out of town
		filter = filter("all");
		filter.location = new Location();
		filter.location.coordinate = point(30.246, 120.148);
		// Distance is a metre count in a string, measured from filter.location.coordinate. 3007
		// lies beyond 5000.
		filter.distance = "5000";
		assertEquals(ids(3001, 3002, 3003, 3004, 3005, 3006, 3008, 3009),
				ids(api.searchPoiMarks(2001L, filter, "", "")));
	}

	@Test
	public void aBoxKeepsOnlyTheMarksInsideIt() {
		ServerApi api = new ServerApi();
		NESWBounds box = new NESWBounds();
		box.ne = point(30.30, 120.20);
		box.sw = point(30.20, 120.05);
		Filter filter = filter("all");
		// The box also holds the destination 2001 itself, but not 3007.
		assertEquals(ids(2001, 3001, 3002, 3003, 3004, 3005, 3006, 3008, 3009),
				ids(api.getPoiMarksInBounds(box, filter)));

		filter.belongCategory = 2001L;
		filter.type = "Shopping";
		// belongCategory limits the box to marks under 2001, and the type limits them to Shopping.
		assertEquals(ids(3005, 3006), ids(api.getPoiMarksInBounds(box, filter)));
	}

	@Test
	public void aRefusedRequestGivesNull() {
		assertEquals("Hangzhou", ServerApi.getPoiMarkById(2001L).nameEng);
		assertNull(ServerApi.getPoiMarkById(999L));
		// Both the static lookup and the cells call return null for an id the server refuses.
		assertNull(new ServerApi().getCellsByRootPoiId(999L));
	}

	private static Filter filter(String type) {
		Filter filter = new Filter();
		filter.type = type;
		filter.subtype = "all";
		filter.priceLevel = "all";
		filter.rating = "all";
		// 100000 is wide enough to keep every mark in the stub's data.
		filter.distance = "100000";
		return filter;
	}

	private static LocationCoordinate2D point(double latitude, double longitude) {
		LocationCoordinate2D point = new LocationCoordinate2D();
		point.latitude = latitude;
		point.longitude = longitude;
		return point;
	}

	private static Set<Long> ids(long... ids) {
		Set<Long> set = new HashSet<Long>();
		for (long id : ids) {
			set.add(id);
		}
		return set;
	}

	private static Set<Long> ids(List<PoiMark> marks) {
		Set<Long> set = new HashSet<Long>();
		for (PoiMark mark : marks) {
			set.add(mark.id);
		}
		return set;
	}
}
