package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a photo-info list: its number, the total count of items and its items.
 */
public class PhotoInfoTabVO {

	private int current;
	private int count;
	private List<PageInfo> pageInfolist = new ArrayList<PageInfo>();

	public static PhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
		if (json == null) {
			// JsonUtils.toJSONObject gives null for a reply that does not parse.
			throw new JSONException("not a JSON object");
		}
		PhotoInfoTabVO vo = new PhotoInfoTabVO();
		vo.current = json.getInt("current");
		vo.count = json.getInt("count");
		JSONArray list = json.getJSONArray("pageList");
		for (int i = 0; i < list.length(); i++) {
			vo.pageInfolist.add(PageInfo.createFromJSON(list.getJSONObject(i)));
		}
		return vo;
	}

	public int getCurrent() {
		return current;
	}

	public int getCount() {
		return count;
	}

	public List<PageInfo> getPageInfolist() {
		return pageInfolist;
	}
}
