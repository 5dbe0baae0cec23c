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
		switch (action) {
		case "tabs_getHomePage.action":
			return new JSONObject().put("picArry", pictures(data.getJSONObject("homePage").optJSONArray(params.get("customizetabId")), base));
		default:
			return null;
		}
	}

	/** The data's picture paths as addresses on this server. */
	private static JSONArray pictures(JSONArray paths, String base) {
		JSONArray urls = new JSONArray();
		for (int i = 0; paths != null && i < paths.length(); i++) {
			urls.put(base + paths.optString(i));
		}
		return urls;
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
