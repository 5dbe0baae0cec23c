/*
 * Parses one page of a team's member list from a server reply into a Pagination that holds the
 * page number, the total member count and one AboutTeamVO per entry of pageList. Neither class has
 * setters, so createAboutTeamFromJSON is the code that fills both.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a team: its number, the total count of members and its members.
 */
public class Pagination {

	private int current;
	private int count;
	private List<AboutTeamVO> aboutTeamPageList = new ArrayList<AboutTeamVO>();

	public static Pagination createAboutTeamFromJSON(JSONObject json) throws JSONException {
		if (json == null) {
			// JsonUtils.toJSONObject gives null for a reply that does not parse.
			throw new JSONException("not a JSON object");
		}
		Pagination page = new Pagination();
		// current, count and pageList are required: getInt and getJSONArray throw JSONException
		// when one is missing or of the wrong type, and nothing is returned.
		page.current = json.getInt("current");
		page.count = json.getInt("count");
		JSONArray list = json.getJSONArray("pageList");
		for (int i = 0; i < list.length(); i++) {
			// getJSONObject throws if an entry is not an object; within a member every field is
			// optional and comes out as an empty string when absent.
			JSONObject member = list.getJSONObject(i);
			AboutTeamVO vo = new AboutTeamVO();
			// The outer class can write the nested class's private fields directly, which is why
			// AboutTeamVO needs no constructor or setters.
			vo.picture1 = member.optString("picture1");
			vo.title = member.optString("title");
			vo.jobTitle = member.optString("jobTitle");
			vo.departmentEmail = member.optString("departmentEmail");
			vo.phone = member.optString("phone");
			page.aboutTeamPageList.add(vo);
		}
		return page;
	}

	public int getCurrent() {
		return current;
	}

	public int getCount() {
		return count;
	}

	public List<AboutTeamVO> getAboutTeamPageList() {
		return aboutTeamPageList;
	}

	/**
	 * A member of the team.
	 */
	public static class AboutTeamVO extends VO {

		private String picture1;
		private String title;
		private String jobTitle;
		private String departmentEmail;
		private String phone;

		public String getPicture1() {
			return picture1;
		}

		public String getTitle() {
			return title;
		}

		public String getJobTitle() {
			return jobTitle;
		}

		public String getDepartmentEmail() {
			return departmentEmail;
		}

		public String getPhone() {
			return phone;
		}
	}
}
