/*
 * Shows the more-tab entries in a list and opens the chosen entry as a pushed fragment. onCreate
 * fills dataSource from AppsDataInfo's more-tab list, and onCreateView hands that same list to the
 * adapter, so the data is loaded before the view is built. A tap goes through onItemClick to
 * select, which always pushes a new fragment. sendDirect finds an entry by its customize-tab id
 * and, after a 200 ms delay, calls direct when backNavigation is true, or select otherwise. direct
 * reuses a fragment cached in fragmentMap, which is keyed by list position as text and written by
 * both paths.
 */
package cn.tormerio.shell.more.layout1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.tormerio.base.AppsFragment;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.MoreTabListAdapter;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认布局 Fragment
 * 
 * 
 */

@SuppressLint("ValidFragment")
public class MoreLayout1Fragment extends AppsMoreFragment implements OnItemClickListener {

	/**
	 * 选项列表控件
	 */
	private ListView listView;
	/**
	 * 列表适配器
	 */
	private MoreTabListAdapter listViewAdapter;
	/**
	 * 列表数据源
	 */
	private List dataSource = new ArrayList();

	/**
	 * 存放点击的fragment的集合
	 */
	private Map fragmentMap = new HashMap();

	public MoreLayout1Fragment() {
		super();
	}

	/**
	 * Sets the inherited navigationFragment to this instance; the no-argument constructor leaves
	 * it as the superclass sets it.
	 */
	public MoreLayout1Fragment(AppsFragmentActivity activity, int mTabHostIndex) {
		super(activity, mTabHostIndex);
		this.navigationFragment = this;
	}

	/**
	 * 用外部程序打开页面
	 * 
	 * @param url
	 *            页面 URL
	 */
	public void OpenUrl(String url) {
		// Hands the URL to whatever activity handles ACTION_VIEW for it; startActivity throws
		// ActivityNotFoundException when no activity can handle it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	/**
	 * Opens the entry at that position. If a fragment is already cached for it, that one is
	 * reactivated instead of pushing a new one. The cache key is the position as text, e.g. 3
	 * becomes "3".
	 */
	public void direct(int position) {
		// position must be a valid index into dataSource; the Bundle keys built below are the same
		// ones select builds.
		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource.get(position);
		String fragmentName = fragmentInfo.getClassName();
		Bundle data = new Bundle();
		data.putString("fragment", fragmentInfo.getClassName());
		data.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		data.putString("sysTabName", fragmentInfo.getSysTabName());
		data.putString("homePage", fragmentInfo.getHomePage());
		data.putString("title", fragmentInfo.getTitle());
		data.putInt("index", 0);

		// Flexi-Form entries also get a jumptoList flag; this needs a non-null sys tab name, or
		// equals throws.
		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			data.putString("jumptoList", "jumptoList");
		}

		// A cached fragment is brought back with selfShouldBeActive and does not receive the
		// Bundle built above.
		AppsFragment fragment = (AppsFragment) fragmentMap.get(position + "");
		if (fragment != null) {
			fragment.selfShouldBeActive();
		} else {
			// Only a newly pushed fragment is stored, so a position keeps its cached fragment
			// until select replaces it.
			fragment = super.pushMore(fragmentName, true, data);
			fragmentMap.put(position + "", fragment);
		}

	}

	public void initData() {
		// Clearing first makes a second call reload the list instead of appending duplicates.
		this.dataSource.clear();
		List<AppsFragmentInfo> list = AppsDataInfo.getInstance(getActivity()).getMoreTabList();
		/** 列表选项初始化 */
		dataSource.addAll(list);
	}

	public void initListener() {
		this.listView.setOnItemClickListener(this);
	}

	public void initView(View v) {
		this.listView = (ListView) v.findViewById(R.id.listView_layou1);
		/** 列表适配器初始化 */
		this.listViewAdapter = new MoreTabListAdapter(getActivity(), dataSource, listView);
		this.listView.setAdapter(this.listViewAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_more_layout1, container, false);
		this.initView(v);
		this.initListener();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps always go through select, so a tap pushes a fresh fragment even when one is cached
		// for that position.
		this.select(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set again on every resume, so it is restored after returning from a pushed
		// page.
		super.setTitle(StringUtils.getStringResource(getActivity(), R.string.tab_more_title));
	}

	@Override
	public void select(int position) {
		// Builds the same Bundle as direct but skips the cache lookup: each call pushes a new
		// fragment and overwrites the cached entry for that position.
		AppsFragmentInfo fragmentInfo = (AppsFragmentInfo) dataSource.get(position);
		String fragmentName = fragmentInfo.getClassName();
		Bundle data = new Bundle();
		data.putString("fragment", fragmentInfo.getClassName());
		data.putString("customizedTabId", fragmentInfo.getCustomizeTabId());
		data.putString("sysTabName", fragmentInfo.getSysTabName());
		data.putString("homePage", fragmentInfo.getHomePage());
		data.putString("title", fragmentInfo.getTitle());
		data.putInt("index", 0);

		if (fragmentInfo.getSysTabName().equals("Flexi-Form")) {
			data.putString("jumptoList", "jumptoList");
		}

		AppsFragment fragment = super.pushMore(fragmentName, true, data);
		fragmentMap.put(position + "", fragment);
	}

	/**
	 * 延时跳转到指定 customizeTabId 对应的页面
	 */
	@Override
	public void sendDirect(String customizeTabId, boolean backNavigation) {
		// Only the first entry whose customize-tab id equals customizeTabId is used; with no match
		// nothing happens. new Handler() binds to the calling thread's Looper, so the delayed
		// navigation runs 200 ms later on that thread.
		if (backNavigation) {
			for (int i = 0; i < dataSource.size(); i++) {
				if (((AppsFragmentInfo) dataSource.get(i)).getCustomizeTabId().equals(customizeTabId)) {
					final int pos = i;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							direct(pos);
						}
					}, 200);
					break;

				}

			}
		} else {
			// Same search as above, but the match is opened through select, which always pushes a
			// new fragment.
			for (int i = 0; i < dataSource.size(); i++) {
				if (((AppsFragmentInfo) dataSource.get(i)).getCustomizeTabId().equals(customizeTabId)) {
					final int pos = i;
					new Handler().postDelayed(new Runnable() {
						public void run() {
							select(pos);
						}
					}, 200);
					break;

				}

			}
		}

	}

}
