/*
 * Reads a category's code and name from one server JSON object; a missing key gives an empty
 * string rather than null.
 */
package cn.tormerio.base.vo;

import org.json.JSONObject;

/**
 * A category of a level-2 photo-info tab.
 */
public class CategoryVO extends VO {

	private String code;
	private String name;

	public CategoryVO(JSONObject json) {
		code = json.optString("code");
		name = json.optString("name");
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
