/*
 * Stand-in for the app's server: a small working replacement, written from the app's callers, of
 * the /Apps123/tabs_*.action endpoints that the screens call on AppsDataInfo.getServer(). It answers
 * from the data file named by the system property stub.data (default stubs/data.json), wraps each
 * reply in the jsoncallback function that the app sends, and serves the pictures under stubs/pics/.
 * The tests and the start command run it in-process on 127.0.0.1:18123, where the config points.
 */
package cn.tormerio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServerStandIn {

	public static final int PORT = 18123;

	private static HttpServer server;
	private static JSONObject data;

	private ServerStandIn() {
	}

	/** Starts it on the data file of the stub.data setting. */
	public static synchronized void start() throws Exception {
		start(System.getProperty("stub.data", "stubs/data.json"));
	}

	public static synchronized void start(String dataFile) throws Exception {
		stop();
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", ServerStandIn::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/pics/")) {
				reply(exchange, "image/png", Files.readAllBytes(Paths.get("stubs", path)));
				return;
			}
			Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
			params.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
			JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), params, base);
			if (answer == null) {
				reply(exchange, null, null);
				return;
			}
			String callback = params.getOrDefault("jsoncallback", "callback");
			reply(exchange, "text/javascript; charset=utf-8", (callback + "(" + answer + ")").getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			reply(exchange, null, null);
		}
	}

	private static JSONObject answer(String action, Map<String, String> params, String base) throws Exception {
		String tab = params.get("customizetabId");
		switch (action) {
		case "tabs_getHomePage.action":
			JSONArray pictures = data.getJSONObject("homePage").optJSONArray(tab);
			return new JSONObject().put("picArry", pictures == null ? new JSONArray() : addresses(pictures, base));
		case "tabs_getAboutMerchant.action": // {} for a tab without a merchant
			JSONObject merchant = data.getJSONObject("merchant").optJSONObject(tab);
			return merchant == null ? new JSONObject() : (JSONObject) addresses(merchant, base);
		case "tabs_getAboutTeamByPage.action":
			return page(data.getJSONObject("team").optJSONArray(tab), params, base);
		case "tabs_getPhotoInfoTabCategoryList.action":
			JSONArray categories = data.getJSONObject("categories").optJSONArray(params.get("customizeTabId"));
			return new JSONObject().put("categoryList", categories == null ? new JSONArray() : categories);
		case "tabs_getPhotoInfoTabList.action": // the pages of a tab, of one category when categoryCode is given
			JSONArray pages = data.getJSONObject("photoInfo").optJSONArray(params.get("customizeTabId"));
			JSONArray chosen = new JSONArray();
			for (int i = 0; pages != null && i < pages.length(); i++) {
				if (!params.containsKey("categoryCode") || params.get("categoryCode").equals(pages.getJSONObject(i).optString("categoryCode"))) {
					chosen.put(pages.get(i));
				}
			}
			return page(chosen, params, base);
		case "tabs_getPhotoInfoTab.action": // one page by its id, {} for an unknown id
			JSONObject tabs = data.getJSONObject("photoInfo");
			for (String key : (Iterable<String>) tabs::keys) {
				JSONArray tabPages = tabs.getJSONArray(key);
				for (int i = 0; i < tabPages.length(); i++) {
					if (tabPages.getJSONObject(i).optString("id").equals(params.get("tabContentId"))) {
						return (JSONObject) addresses(tabPages.getJSONObject(i), base);
					}
				}
			}
			return new JSONObject();
		default:
			return null;
		}
	}

	/** Page current (from 1) of items, pageSize items a page, with the total count. */
	private static JSONObject page(JSONArray items, Map<String, String> params, String base) throws Exception {
		int current = Integer.parseInt(params.get("current"));
		int size = data.getInt("pageSize");
		JSONArray list = new JSONArray();
		for (int i = (current - 1) * size; items != null && i < Math.min(current * size, items.length()); i++) {
			list.put(addresses(items.get(i), base));
		}
		return new JSONObject().put("current", current).put("count", items == null ? 0 : items.length()).put("pageList", list);
	}

	/** The data with its picture paths (pics/...) as addresses on this server. */
	private static Object addresses(Object json, String base) throws Exception {
		if (json instanceof String && ((String) json).startsWith("pics/")) {
			return base + json;
		}
		if (json instanceof JSONArray) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < ((JSONArray) json).length(); i++) {
				array.put(addresses(((JSONArray) json).get(i), base));
			}
			return array;
		}
		if (json instanceof JSONObject) {
			JSONObject object = new JSONObject();
			for (String key : (Iterable<String>) ((JSONObject) json)::keys) {
				object.put(key, addresses(((JSONObject) json).get(key), base));
			}
			return object;
		}
		return json;
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	/** A null body answers 404. */
	private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
