/*
 * Runs one HTTP GET or POST on a new thread and sends a {url, body} array through a
 * MessageForwardHandler to onResult. There a null body becomes httpRequestDidFail and any other
 * body becomes httpRequestDidFinish.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request off the main thread and hands the reply to its listener on the thread that made
 * the request. A request that gets no 200 answer fails.
 */
public class AppsHttpRequest implements ResultListener {

	private AppsHttpRequestListener listener;
	private final MessageForwardHandler handler = new MessageForwardHandler(this);

	public AppsHttpRequest(Context context) {
	}

	/**
	 * GET, with the params in the query.
	 */
	public void sendRequest(AppsHttpRequestListener listener, String url, Map params) {
		start(listener, url, params, false);
	}

	/**
	 * POST, with the params form-encoded in the body.
	 */
	public void post(AppsHttpRequestListener listener, String url, Map params) {
		start(listener, url, params, true);
	}

	private void start(AppsHttpRequestListener listener, final String url, final Map params, final boolean post) {
		this.listener = listener;
		new Thread() {
			@Override
			public void run() {
				// A null body from fetch is how every failure is carried, whether a non-200 status
				// or an IOException.
				handler.sendMessage(handler.obtainMessage(0, new String[] { url, fetch(url, params, post) }));
			}
		}.start();
	}

	private static String fetch(String url, Map params, boolean post) {
		try {
			StringBuilder query = new StringBuilder();
			for (Object key : params.keySet()) {
				// Pairs are joined with & and each key and value is URL-encoded in UTF-8, in the
				// map's key-set order; e.g. {page=2, tab=a b} gives page=2&tab=a+b.
				query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(String.valueOf(key), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			// For GET the query is appended after ?, even when empty, giving url?. For POST the
			// query is written as the body instead.
			HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (post) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(query.toString().getBytes("UTF-8"));
			}
			// Only 200 counts as success; any other status, such as 204 or 404, gives null before
			// the body is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			String response = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return response;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onResult(Object result) {
		String[] reply = (String[]) result;
		if (reply[1] == null) {
			listener.httpRequestDidFail(this, reply[0]);
		} else {
			listener.httpRequestDidFinish(this, reply[0], reply[1]);
		}
	}
}
