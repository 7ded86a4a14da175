/*
 * Stand-in for the online server that can't be had: the answers of the 16 servlets that the
 * app's ServerApi calls, each computed from the request body and the stand-in's own data file
 * (data.json beside this class). A servlet or id the data does not know gets no answer (null),
 * which StubServer sends as the refusal {"result":false}.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ServerData {

	/** Keys of the data file that tie a record to its owner; the answers leave them out. */
	private static final String[] CELL_OWNERS = { "world", "country", "root", "parent" };
	private static final String[] MARK_EXTRAS = { "continent", "hot", "subtype", "d" };

	private final JsonObject data;
	/** The stand-in's own address ("http://127.0.0.1:port/"), for the addresses answers hold. */
	private final String baseUrl;

	private ServerData(JsonObject data, String baseUrl) {
		this.data = data;
		this.baseUrl = baseUrl;
	}

	static ServerData load(String baseUrl) throws IOException {
		try (InputStream in = ServerData.class.getResourceAsStream("data.json")) {
			if (in == null) {
				throw new IOException("data.json is not on the class path");
			}
			JsonObject data = JsonParser.parseReader(
					new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			return new ServerData(data, baseUrl);
		}
	}

	/**
	 * The "content" for a call of servlet with the request's body, or null to refuse it. A body
	 * that lacks a key the servlet reads throws, which the caller also turns into a refusal.
	 */
	JsonElement answer(String servlet, JsonObject body) {
		switch (servlet) {
		case "GetDesktopInfoServlet":
			return desktopInfo();
		case "GetTypeDefineServlet":
			return data.get("types").deepCopy();
		case "GetWorldFeatureListWithUseridServlet":
			return worldFeatures();
		case "GetFeatureByIdServlet":
			return feature(body.get("featureId").getAsLong());
		case "GetCellsByWorldIdServlet":
			return cells("world", body.get("worldId").getAsLong());
		case "GetCountriesByContinentIdServlet":
			return countries(body.get("continentId").getAsLong());
		case "GetCellsByCountryIdServlet":
			return known(body.get("countryId").getAsLong(), "Countries")
					? cells("country", body.get("countryId").getAsLong()) : null;
		case "GetPoiMarkByIdServlet":
			JsonObject mark = mark(body.get("poiId").getAsLong());
			return mark == null ? null : markOut(mark);
		case "GetCellsByRootPoiIdServlet":
			return known(body.get("rootPoiId").getAsLong(), "Dest")
					? cells("root", body.get("rootPoiId").getAsLong()) : null;
		case "GetSubtypeByPoiIdServlet":
			return subtypes(body.get("poiId").getAsLong());
		case "GetCellsByParentCellIdServlet":
			return cell(body.get("cellId").getAsLong()) == null ? null
					: cells("parent", body.get("cellId").getAsLong());
		case "GetWorldPoiMarkServlet":
			return hotDestinations();
		case "SearchPoiMarkServlet":
			return search(body);
		case "MapGetPoiMarksServlet":
			return marksInBox(body);
		case "GetPoiMarksByFeatureIdServlet":
			return featureMarks(body.get("featureId").getAsLong());
		case "GetAllPoisByTypePoiServlet":
			return pois(body.get("id").getAsLong());
		default:
			return null;
		}
	}

	// ---- the servlets

	/** The data's desktop row, with the picture address pointing at the stand-in itself. */
	private JsonObject desktopInfo() {
		JsonObject info = data.getAsJsonObject("desktop").deepCopy();
		info.addProperty("downloadContentImageServer", baseUrl + StubServer.IMAGE_PATH);
		return info;
	}

	private JsonArray worldFeatures() {
		JsonArray list = new JsonArray();
		int sequence = 0;
		for (JsonObject f : records("features")) {
			if (num(f, "world") != 1) {
				continue;
			}
			JsonObject wf = new JsonObject();
			wf.addProperty("id", num(f, "id"));
			wf.addProperty("featureId", num(f, "id"));
			wf.add("featureName", f.get("name"));
			wf.add("featureImage", f.get("image"));
			wf.add("featureImageAuthor", f.get("author"));
			wf.add("shortDesc", f.get("desc"));
			wf.add("featureDate", f.get("date"));
			wf.addProperty("sequence", ++sequence);
			list.add(wf);
		}
		return list;
	}

	private JsonObject feature(long id) {
		JsonObject f = find("features", id);
		if (f == null) {
			return null;
		}
		JsonObject out = new JsonObject();
		out.addProperty("id", id);
		out.add("name", f.get("name"));
		out.add("papers", papers("feature", id));
		return out;
	}

	/** The cells whose owner key (world, country, root or parent) is id; none known = refusal. */
	private JsonArray cells(String owner, long id) {
		JsonArray list = new JsonArray();
		for (JsonObject c : records("cells")) {
			if (c.has(owner) && num(c, owner) == id) {
				list.add(without(c, CELL_OWNERS));
			}
		}
		return owner.equals("world") && list.size() == 0 ? null : list;
	}

	/** The Countries marks of a continent: a continent is the contentId of a world cell. */
	private JsonArray countries(long continentId) {
		boolean known = false;
		for (JsonObject c : records("cells")) {
			known |= c.has("world") && num(c, "contentId") == continentId;
		}
		if (!known) {
			return null;
		}
		JsonArray list = new JsonArray();
		for (JsonObject m : records("marks")) {
			if ("Countries".equals(str(m, "category")) && num(m, "continent") == continentId) {
				list.add(markOut(m));
			}
		}
		return list;
	}

	private JsonArray subtypes(long poiId) {
		if (mark(poiId) == null) {
			return null;
		}
		JsonArray list = new JsonArray();
		for (JsonObject s : records("subtypes")) {
			if (num(s, "poi") == poiId) {
				list.add(without(s, "poi"));
			}
		}
		return list;
	}

	private JsonArray hotDestinations() {
		JsonArray list = new JsonArray();
		for (JsonObject m : records("marks")) {
			if (num(m, "hot") == 1) {
				list.add(markOut(m));
			}
		}
		return list;
	}

	/**
	 * The Points under rootPoiId (0 = under any) that pass the filter, at most limit of them when
	 * limit is a number. sort is not read: the answer keeps the data's order.
	 */
	private JsonArray search(JsonObject body) {
		long root = body.get("rootPoiId").getAsLong();
		if (root != 0 && mark(root) == null) {
			return null;
		}
		JsonObject filter = obj(body, "filter");
		String limit = str(body, "limit");
		int max = limit == null || limit.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limit);
		JsonArray list = new JsonArray();
		for (JsonObject m : records("marks")) {
			if (list.size() < max && "Points".equals(str(m, "category"))
					&& (root == 0 || num(m, "parentDest") == root) && passes(m, filter)) {
				list.add(markOut(m));
			}
		}
		return list;
	}

	/**
	 * Every mark inside the nesw box that passes the filter; filter.belongCategory, when not 0,
	 * keeps only the marks whose parentDest it is. filter.zoomLevel is not read.
	 */
	private JsonArray marksInBox(JsonObject body) {
		JsonObject nesw = body.getAsJsonObject("nesw");
		double north = nesw.getAsJsonObject("ne").get("latitude").getAsDouble();
		double east = nesw.getAsJsonObject("ne").get("longitude").getAsDouble();
		double south = nesw.getAsJsonObject("sw").get("latitude").getAsDouble();
		double west = nesw.getAsJsonObject("sw").get("longitude").getAsDouble();
		JsonObject filter = obj(body, "filter");
		long belong = filter == null ? 0 : num(filter, "belongCategory");
		JsonArray list = new JsonArray();
		for (JsonObject m : records("marks")) {
			double lat = dbl(m, "lat");
			double lon = dbl(m, "lon");
			// a box whose west edge lies east of its east edge spans the 180th meridian
			boolean inLon = west <= east ? lon >= west && lon <= east : lon >= west || lon <= east;
			if (lat >= south && lat <= north && inLon
					&& (belong == 0 || num(m, "parentDest") == belong) && passes(m, filter)) {
				list.add(markOut(m));
			}
		}
		return list;
	}

	/** The marks that the feature's papers link to, each once, in link order. */
	private JsonArray featureMarks(long featureId) {
		if (find("features", featureId) == null) {
			return null;
		}
		List<Long> ids = new ArrayList<Long>();
		for (JsonObject p : records("papers")) {
			if (num(p, "feature") == featureId && p.has("links")) {
				for (JsonElement l : p.getAsJsonArray("links")) {
					if (!ids.contains(l.getAsLong())) {
						ids.add(l.getAsLong());
					}
				}
			}
		}
		JsonArray list = new JsonArray();
		for (long id : ids) {
			list.add(markOut(mark(id)));
		}
		return list;
	}

	/** The POI of that id followed by the POIs whose parentDest it is, each with papers and detail. */
	private JsonArray pois(long id) {
		JsonObject first = mark(id);
		if (first == null) {
			return null;
		}
		JsonArray list = new JsonArray();
		list.add(poi(first));
		for (JsonObject m : records("marks")) {
			if (num(m, "parentDest") == id) {
				list.add(poi(m));
			}
		}
		return list;
	}

	// ---- pieces of the answers

	/** A PoiMark: the mark record without the data file's own keys. */
	private static JsonObject markOut(JsonObject m) {
		return without(m, MARK_EXTRAS);
	}

	private static JsonObject link(JsonObject m) {
		JsonObject link = new JsonObject();
		for (String key : new String[] { "id", "nameChs", "nameEng", "category", "parentDest" }) {
			if (m.has(key)) {
				link.add(key, m.get(key));
			}
		}
		return link;
	}

	/** The papers owned by the feature or poi of that id, their links made PoiLinks. */
	private JsonArray papers(String owner, long id) {
		JsonArray list = new JsonArray();
		for (JsonObject p : records("papers")) {
			if (num(p, owner) != id || !p.has(owner)) {
				continue;
			}
			JsonObject paper = without(p, "feature", "poi", "links");
			if (p.has("links")) {
				JsonArray links = new JsonArray();
				for (JsonElement l : p.getAsJsonArray("links")) {
					links.add(link(mark(l.getAsLong())));
				}
				paper.add("poiLinks", links);
			}
			list.add(paper);
		}
		return list;
	}

	/** A Poi: its link, its papers (an empty list when it has none) and its detail. */
	private JsonObject poi(JsonObject m) {
		JsonObject detail = m.has("d") ? m.getAsJsonObject("d").deepCopy() : new JsonObject();
		for (String key : new String[] { "lat", "lon", "rating", "priceLevel", "category", "type",
				"subtype" }) {
			if (m.has(key)) {
				detail.add(key, m.get(key));
			}
		}
		// a website path of the data names a page the stand-in serves
		String site = str(detail, "website");
		if (site != null && !site.isEmpty() && !site.startsWith("http")) {
			detail.addProperty("website", baseUrl + site);
		}
		JsonObject poi = new JsonObject();
		poi.add("link", link(m));
		poi.add("papers", papers("poi", num(m, "id")));
		poi.add("detail", detail);
		return poi;
	}

	/**
	 * Whether a mark passes the filter: type, subtype and priceLevel match exactly and rating is
	 * at least the filter's ("all", empty or absent = any); with filter.location and a numeric
	 * distance, the mark lies within that many metres of the location.
	 */
	private static boolean passes(JsonObject m, JsonObject filter) {
		if (filter == null) {
			return true;
		}
		String type = str(filter, "type");
		String subtype = str(filter, "subtype");
		String priceLevel = str(filter, "priceLevel");
		String rating = str(filter, "rating");
		String distance = str(filter, "distance");
		if (!any(type) && !type.equals(str(m, "type"))) {
			return false;
		}
		if (!any(subtype) && !subtype.equals(str(m, "subtype"))) {
			return false;
		}
		if (!any(priceLevel) && Integer.parseInt(priceLevel) != num(m, "priceLevel")) {
			return false;
		}
		if (!any(rating) && num(m, "rating") < Integer.parseInt(rating)) {
			return false;
		}
		JsonObject location = obj(filter, "location");
		JsonObject at = location == null ? null : obj(location, "coordinate");
		if (at != null && !any(distance)) {
			double metres = metresBetween(dbl(at, "latitude"), dbl(at, "longitude"),
					dbl(m, "lat"), dbl(m, "lon"));
			return metres <= Double.parseDouble(distance);
		}
		return true;
	}

	private static boolean any(String value) {
		return value == null || value.isEmpty() || value.equals("all");
	}

	/** Great-circle distance in metres (haversine on a sphere of the Earth's mean radius). */
	private static double metresBetween(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
	}

	// ---- reading the data

	private List<JsonObject> records(String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private JsonObject find(String key, long id) {
		for (JsonObject r : records(key)) {
			if (num(r, "id") == id) {
				return r;
			}
		}
		return null;
	}

	private JsonObject mark(long id) {
		return find("marks", id);
	}

	private JsonObject cell(long id) {
		return find("cells", id);
	}

	private boolean known(long id, String category) {
		JsonObject m = mark(id);
		return m != null && category.equals(str(m, "category"));
	}

	private static JsonObject without(JsonObject o, String... keys) {
		JsonObject copy = o.deepCopy();
		for (String key : keys) {
			copy.remove(key);
		}
		return copy;
	}

	private static long num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0L;
	}

	private static double dbl(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0.0;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static JsonObject obj(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
	}
}
