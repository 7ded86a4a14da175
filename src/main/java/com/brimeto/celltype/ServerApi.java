/*
 * Client-side calls to named server servlets, where each method builds the same request envelope
 * and decodes the same response shape. A method puts a head map and a body map into one map. The
 * head holds deviceId and version from ClientInfo plus a fresh random salt, and the body holds the
 * fields for that call. It serializes the map with Gson, posts it under a servlet name through
 * AppHelper.post and parses the returned text. When the response's result flag is true, the
 * content element is mapped to the return type, either directly or through a TypeToken subclass
 * for lists, while a false flag or any thrown exception yields null. The only state shared between
 * calls is the Random behind the salt.
 */
package com.brimeto.celltype;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.WorldFeature;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ServerApi {

	/**
	 * Seeded from System.nanoTime so the salt sequence depends on start time; every request built
	 * in this class draws from it.
	 */
	private static final Random random = new Random(System.nanoTime());

	/**
	 * Builds a 16-character salt by picking each character from the 62-character alphabet below
	 * with a reduced nextInt; for example a draw of 100 gives 100 % 62 = 38, which is 'C' (a-z
	 * take 0-25, the digits 26-35, A-Z 36-61).
	 */
	private static String randomSalt() {
		StringBuilder sb = new StringBuilder();
		String baseChars = "abcdefghijklmnopqrstuvwxyz1234567890"
				+ "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		for (int i = 0; i < 16; i++) {
			char ch = baseChars.charAt(Math.abs(random.nextInt())
					% baseChars.length());
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * Fetches one Feature by id from GetFeatureByIdServlet; the content object is mapped straight
	 * to Feature, so a false result, no reply or malformed JSON all end in null.
	 */
	public static Feature getFeatureById(int featureId) {
		try {
			String servletName = "GetFeatureByIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				// The head is rebuilt on every call with the ClientInfo values current at that
				// moment, and the salt is regenerated, so two identical calls still send different
				// JSON.
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				// Body keys are the names the servlet reads, so renaming featureId here changes
				// the wire format.
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("featureId", featureId);
				data.put("body", body);
			}
			String json;
			// The date pattern applies to any Date fields both when writing the request and when
			// reading the content back.
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				// The servlet name is passed alongside the serialized request; the reply text, or
				// null, is all the rest of the method works from.
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				// A null reply is only logged here; JsonParser.parse then throws on the null
				// string and the catch turns it into a null return.
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			// Expects a JSON object with a boolean result and a content member; a missing result
			// gives a NullPointerException, which is caught like any other failure.
			JsonObject root = parser.parse(json).getAsJsonObject();
			// result picks between decoding content and a plain null, and content is read only
			// when result is true.
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(root.get("content").getAsJsonObject(),
						Feature.class);
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, since every path through the try returns.
		return null;
	}

	/**
	 * Same envelope as getFeatureById, but the id goes out under the key poiId and the content
	 * object maps to a PoiMark.
	 */
	public static PoiMark getPoiMarkById(long id) {
		try {
			String servletName = "GetPoiMarkByIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("poiId", id);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(root.get("content").getAsJsonObject(),
						PoiMark.class);
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Asks GetDesktopInfoServlet for a DesktopInfo object decoded from the content member, or null
	 * on refusal or failure.
	 */
	public static DesktopInfo getDesktopInfo(long userId) {
		try {
			String servletName = "GetDesktopInfoServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// 请求总是发送 0，不使用参数
				body.put("userId", 0L);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(root.get("content").getAsJsonObject(),
						DesktopInfo.class);
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requests the type definitions and reads content as an array into a List<PoiType> using
	 * PoiTypeListToken's type, because a raw List class would leave the elements as Gson's generic
	 * maps.
	 */
	public final List<PoiType> getPoiTypes() {
		try {
			String servletName = "GetTypeDefineServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);

			}
			{
				// An empty body map is still sent so the envelope keeps both head and body keys;
				// it serializes as {}.
				Map<String, Object> body = new HashMap<String, Object>();

				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				// getAsJsonArray throws if content is not an array, and the catch then returns
				// null.
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new PoiTypeListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the cells of a world from GetCellsByWorldIdServlet as a List<Cell>, with the element
	 * type taken from WorldCellListToken, which is built with this instance.
	 */
	public final List<Cell> getCellsByWorldId(int worldId) {
		try {
			String servletName = "GetCellsByWorldIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// 固定的世界编号，不使用参数
				body.put("worldId", 3921);
				data.put("body", body);
			}
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			String json;
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				// An empty content array yields an empty list, not null; null comes only from a
				// false result or a failure.
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new WorldCellListToken(this).getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the countries of a continent as PoiMark entries; continentId is sent as a long, and
	 * content is decoded with ContinentPoiMarkListToken.
	 */
	public final List<PoiMark> getCountriesByContinentId(long continentId) {
		try {
			String servletName = "GetCountriesByContinentIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("continentId", continentId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new ContinentPoiMarkListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Searches PoiMarks under a root POI and decodes the content array with
	 * SearchPoiMarkListToken.
	 */
	public final List<PoiMark> searchPoiMarks(long rootPoiId, Filter filter,
			String limit, String sort) {
		try {
			String servletName = "SearchPoiMarkServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				// Keys mirror the parameters one to one: Gson serializes filter field by field,
				// while limit and sort go as plain strings whose format is left to the servlet.
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("rootPoiId", rootPoiId);
				body.put("filter", filter);
				body.put("limit", limit);
				body.put("sort", sort);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new SearchPoiMarkListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Loads the PoiMarks inside a map area from MapGetPoiMarksServlet and decodes the content
	 * array with MapPoiMarkListToken.
	 */
	public final List<PoiMark> getPoiMarksInBounds(NESWBounds nesw,
			Filter filter) {
		try {
			String servletName = "MapGetPoiMarksServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// nesw and filter are nested as JSON objects, so their field names become part of
				// the request format.
				body.put("nesw", nesw);
				body.put("filter", filter);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new MapPoiMarkListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the world-level PoiMarks with an empty body; the list, or null, comes from decoding
	 * content with WorldPoiMarkListToken.
	 */
	public final List<PoiMark> getWorldPoiMarks() {
		try {
			String servletName = "GetWorldPoiMarkServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);

				}

			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new WorldPoiMarkListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the child cells of a cell as a List<Cell>, decoded with ParentCellListToken, which is
	 * also built with this instance.
	 */
	public final List<Cell> getCellsByParentCellId(int parentCellId) {
		try {
			String servletName = "GetCellsByParentCellIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());

				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// The parent id travels under the key cellId.
				body.put("cellId", parentCellId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new ParentCellListToken(this).getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the cells of a country as a List<Cell>, decoded with CountryCellListToken.
	 */
	public final List<Cell> getCellsByCountryId(long countryId) {
		try {
			String servletName = "GetCellsByCountryIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());

				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("countryId", countryId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				// The raw reply is printed before the null check, so a missing reply prints null
				// first and then the no-response message.
				System.out.println(json);
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new CountryCellListToken(this).getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the cells under a root POI, with the same flow as the other cell lookups, and decodes
	 * them with RootPoiCellListToken.
	 */
	public final List<Cell> getCellsByRootPoiId(long rootPoiId) {
		try {
			String servletName = "GetCellsByRootPoiIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());

				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("rootPoiId", rootPoiId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				
				if (json == null) {
					System.out.println("远程服务器没有响应：" + servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new RootPoiCellListToken(this).getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Lists the PoiMarks for a feature id, which is an int here as in getFeatureById; content is
	 * decoded with FeaturePoiMarkListToken.
	 */
	public final List<PoiMark> getPoiMarksByFeatureId(int featureId) {
		try {
			String servletName = "GetPoiMarksByFeatureIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("featureId", featureId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应："
							+ servletName);
				}
			}
			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new FeaturePoiMarkListToken()
								.getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns full Poi objects, not PoiMarks, for a type from GetAllPoisByTypePoiServlet, decoded
	 * with PoiListToken.
	 */
	public final List<Poi> getPoisByTypeId(long typeId) {
		try {
			String servletName = "GetAllPoisByTypePoiServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// The type id is sent under the generic key id.
				body.put("id", typeId);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应："
							+ servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new PoiListToken().getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Fetches the world feature list as a List<WorldFeature>; the body key is lowercase userid,
	 * unlike userId in getDesktopInfo.
	 */
	public final List<WorldFeature> getWorldFeatures(long userId) {
		try {
			String servletName = "GetWorldFeatureListWithUseridServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				// 请求总是发送 0，不使用参数
				body.put("userid", 0L);
				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				// The reply is echoed to standard output with a label before the null check, so it
				// also prints null when nothing came back.
				System.out.println("jsonREsult -->" + json);
				if (json == null) {
					System.out.println("远程服务器没有响应："
							+ servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new WorldFeatureListToken()
								.getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Gets the PoiDistSubtype list for one POI; poiid goes out under the key poiId, and the
	 * content array is decoded with PoiDistSubtypeListToken.
	 */
	public final List<PoiDistSubtype> getPoiDistSubtypes(long poiid) {
		try {
			String servletName = "GetSubtypeByPoiIdServlet";
			Map<String, Object> data = new HashMap<String, Object>();
			{
				Map<String, Object> head = new HashMap<String, Object>();
				head.put("deviceId", ClientInfo.deviceId);
				head.put("version", ClientInfo.version);
				head.put("salt", randomSalt());
				data.put("head", head);
			}
			{
				Map<String, Object> body = new HashMap<String, Object>();
				body.put("poiId", poiid);

				data.put("body", body);
			}
			String json;
			Gson gson = new GsonBuilder()
					.setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
			{
				String request = gson.toJson(data);
				json = android.support.v4.a.AppHelper
						.post(servletName, request);
				if (json == null) {
					System.out.println("远程服务器没有响应："
							+ servletName);
				}
			}

			JsonParser parser = new JsonParser();
			JsonObject root = parser.parse(json).getAsJsonObject();
			if (root.get("result").getAsBoolean()) {
				return gson.fromJson(
						root.get("content").getAsJsonArray(),
						new PoiDistSubtypeListToken()
								.getType());
			} else {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
