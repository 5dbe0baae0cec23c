package cn.tormerio.base.vo.nh;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The merchant of a tab: its name, its HTML description and its pictures.
 */
public class CompanyInfors {

	private String name;
	private String detailDescription;
	private List<String> picArry = new ArrayList<String>();

	/**
	 * Null for an empty object, the server's answer for a tab without a merchant.
	 */
	public static CompanyInfors createFromJSON(JSONObject json) {
		if (json.length() == 0) {
			return null;
		}
		CompanyInfors company = new CompanyInfors();
		company.name = json.optString("name");
		company.detailDescription = json.optString("detailDescription");
		JSONArray pics = json.optJSONArray("picArry");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			company.picArry.add(pics.optString(i));
		}
		return company;
	}

	public String getName() {
		return name;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public List<String> getPicArry() {
		return picArry;
	}
}
