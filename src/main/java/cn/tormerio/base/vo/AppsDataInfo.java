package cn.tormerio.base.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.utilities.SharedPrefs;
import cn.tormerio.shell.hunanlaowu.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The project configuration, read from the app's assets (projectinfo/www/config.json). Its first
 * five tabs fill the tab bar; with more than five, the fifth is the More tab and the rest are
 * listed under it.
 */
public class AppsDataInfo {

	/**
	 * Class loader path of the project's files, which the config's art paths are relative to.
	 */
	public static final String WWW = "assets/projectinfo/www/";

	private static AppsDataInfo instance;

	private final Context context;
	private final JSONObject config;
	private final List<AppsFragmentInfo> tabs = new ArrayList<AppsFragmentInfo>();

	private AppsDataInfo(Context context) {
		this.context = context;
		try {
			InputStream in = context.getAssets().open("projectinfo/www/config.json");
			config = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
			in.close();
			JSONArray list = config.getJSONArray("tabs");
			for (int i = 0; i < list.length(); i++) {
				tabs.add(new AppsFragmentInfo(list.getJSONObject(i)));
			}
		} catch (Exception e) {
			throw new IllegalStateException("projectinfo/www/config.json can't be read", e);
		}
		// The photo-info lists read this flag from the preferences.
		SharedPrefs.putPreference(context, "cache.data", "OpenCache", config.optBoolean("openCache"), 2);
	}

	/**
	 * One instance per application: the config is read when the application first asks for it.
	 */
	public static synchronized AppsDataInfo getInstance(Context ctx) {
		if (instance == null || instance.context != ctx.getApplicationContext()) {
			instance = new AppsDataInfo(ctx.getApplicationContext());
		}
		return instance;
	}

	public String getServer() {
		return config.optString("server");
	}

	public String getAppName() {
		return config.optString("appName");
	}

	public List<AppsFragmentInfo> getHomePageTabList() {
		return tabs.subList(0, Math.min(5, tabs.size()));
	}

	/**
	 * For each tab of the bar, its normal and its selected icon.
	 */
	public List<List<String>> getHomePageTabIconsList() {
		List<List<String>> icons = new ArrayList<List<String>>();
		for (AppsFragmentInfo tab : getHomePageTabList()) {
			icons.add(Arrays.asList(tab.getIcon(), tab.getSelectedIcon()));
		}
		return icons;
	}

	public void initTabBar(View tabBar, Context ctx) {
		tabBar.setBackgroundColor(ctx.getResources().getColor(R.color.tab_bar_background));
	}

	public String getTabBarFont() {
		return config.optString("tabBarFont");
	}

	public boolean isHomePageTextHidden() {
		return config.optBoolean("homePageTextHidden");
	}

	/**
	 * Background of the selected tab of the bar.
	 */
	public Bitmap getHomepageCurrentTabBarBitmap() {
		return BitmapCache.loadAsset(context, WWW + config.optString("currentTabBarBackground"));
	}

	/**
	 * All tabs: the bar's, then those under More, in the config's order.
	 */
	public List<AppsFragmentInfo> getAllTabWithMoreList() {
		return tabs;
	}

	public boolean hasMore() {
		return tabs.size() > 5;
	}

	public List<AppsFragmentInfo> getMoreTabList() {
		return tabs.subList(Math.min(5, tabs.size()), tabs.size());
	}

	/**
	 * File name of the home page background under projectinfo/www/homepage/bg/.
	 */
	public String getHomePageBackground() {
		return config.optString("homePageBackground");
	}

	public Bitmap getHomepageLayoutLogo() {
		return BitmapCache.loadAsset(context, WWW + config.optString("homePageLogo"));
	}

	/**
	 * The skin's folder as a class loader path; its pictures are under images/.
	 */
	public String getSkinPath() {
		return config.optString("skinPath");
	}
}
