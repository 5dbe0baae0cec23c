/*
 * Builds one page of a photo-info list from a server JSON object and hands its fields out
 * read-only; PhotoInfoTabVO calls createFromJSON once for each entry of a reply's pageList.
 */
package cn.tormerio.base.vo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of a photo-info tab.
 */
public class PageInfo extends VO {

	private String id;
	private String title;
	private String picture1;
	private double rating1;
	private String price;
	private String briefDescription;
	private String detailDescription;
	private String date;
	private String sharePic;

	/**
	 * Null for an empty object, the server's answer for a page it doesn't have.
	 */
	public static PageInfo createFromJSON(JSONObject json) throws JSONException {
		if (json.length() == 0) {
			return null;
		}
		PageInfo page = new PageInfo();
		// id is the only required key: getString throws JSONException when it is absent, which
		// fails the whole reply, while every other string field falls back to an empty string.
		page.id = json.getString("id");
		page.title = json.optString("title");
		page.picture1 = json.optString("picture1");
		// A missing or non-numeric rating becomes 0.
		page.rating1 = json.optDouble("rating1", 0);
		page.price = json.optString("price");
		page.briefDescription = json.optString("briefDescription");
		page.detailDescription = json.optString("detailDescription");
		page.date = json.optString("date");
		page.sharePic = json.optString("sharePic");
		return page;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPicture1() {
		return picture1;
	}

	public double getRating1() {
		return rating1;
	}

	public String getPrice() {
		return price;
	}

	public String getBriefDescription() {
		return briefDescription;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getDate() {
		return date;
	}

	public String getSharePic() {
		return sharePic;
	}
}
