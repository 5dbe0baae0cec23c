package cn.tormerio.base.utilities;

import org.json.JSONObject;

public final class JsonUtils {

	/**
	 * The server answers JSONP, apps123callback({...}): returns the object inside, or null when the
	 * reply can't be parsed.
	 */
	public static JSONObject toJSONObject(String response) {
		try {
			return new JSONObject(response.substring(response.indexOf('(') + 1, response.lastIndexOf(')')));
		} catch (Exception e) {
			return null;
		}
	}
}
