package cn.tormerio.base.vo;

import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One tab of the project: the fragment class that shows it and what the tab bar, the More list and
 * the container activity need to know of it.
 */
public class AppsFragmentInfo implements Serializable {

	private String className;
	private String customizeTabId;
	private String sysTabName;
	private String homePage;
	private String title;
	private int index;
	private String icon;
	private String selectedIcon;

	/**
	 * A tab as the config lists it.
	 */
	public AppsFragmentInfo(JSONObject tab) {
		className = tab.optString("className");
		customizeTabId = tab.optString("customizeTabId");
		sysTabName = tab.optString("sysTabName");
		homePage = tab.optString("homePage");
		title = tab.optString("title");
		index = tab.optInt("index");
		icon = tab.optString("icon", null);
		selectedIcon = tab.optString("selectedIcon", null);
	}

	/**
	 * A tab as it is handed on: the Intent extras that addTabs puts, or the arguments of a screen
	 * that the More list opens.
	 */
	public AppsFragmentInfo(Bundle data) {
		className = data.getString("fragment");
		customizeTabId = data.getString("customizedTabId");
		sysTabName = data.getString("sysTabName");
		homePage = data.getString("homePage");
		title = data.getString("title");
		index = data.getInt("index");
	}

	public String getClassName() {
		return className;
	}

	public String getCustomizeTabId() {
		return customizeTabId;
	}

	public String getSysTabName() {
		return sysTabName;
	}

	public String getHomePage() {
		return homePage;
	}

	public String getTitle() {
		return title;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Path of the tab's icon under projectinfo/www, or null when the config names none.
	 */
	public String getIcon() {
		return icon;
	}

	public String getSelectedIcon() {
		return selectedIcon;
	}
}
