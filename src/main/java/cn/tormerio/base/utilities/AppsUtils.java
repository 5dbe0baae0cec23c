package cn.tormerio.base.utilities;

import cn.tormerio.base.vo.HomePageinfor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppsUtils {

	/**
	 * Customize-tab id of the tab to open when the tab activity resumes next; null when none.
	 */
	public static String directTabId;

	/**
	 * Set by the tab activity when it handles such a jump.
	 */
	public static boolean directing;

	/**
	 * The home page reply: its slides' addresses under "picArry".
	 */
	public static HomePageinfor parseHomePageInfo(JSONObject json) {
		HomePageinfor info = new HomePageinfor();
		JSONArray pics = json.optJSONArray("picArry");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			info.getPicArry().add(pics.optString(i));
		}
		return info;
	}
}
