/*
 * Base for a paged list screen: it requests pages of photo-info items from the server and keeps
 * them in m_aPageInfos, while a subclass supplies the row adapter through getListViewAdapter.
 * onCreate prepares the context, loading dialog and server address. onCreateView builds the list,
 * then initData reuses m_aPageInfos, restores it from saved state, or requests page 1.
 * Pull-to-refresh calls onRefresh (page 1) and reaching the end calls onLoadMore (next page); both
 * go through onRefresh(int), whose reply arrives in httpRequestDidFinish. current and isLastPage
 * track paging, and onSaveInstanceState saves current together with the list.
 */
package cn.tormerio.shell.tabs.about_team.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.hunanlaowu.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队介绍基础Fragment
 * 
 */
public abstract class AboutTeamLayoutBaseFragment extends AppsRootFragment implements AppsHttpRequestListener, LoadingDialogListener, RefreshListener, ItemClickListener {

	/**
	 * 分页显示适配器的修改类型(重新加载适配器内容)
	 */
	protected static final byte LISTOPER_RELOAD = 0;
	/**
	 * 分页显示适配器的修改类型(追加指定的适配器内容)
	 */
	protected static final byte LISTOPER_ADD = 1;

	/**
	 * 请求的Url路径
	 */
	protected String mUrl;
	/**
	 * 上下文
	 */
	protected Context mContext;
	/**
	 * 已加载的列表数据集合
	 */
	protected List m_aPageInfos;
	/**
	 * 列表控件
	 */
	protected AppsRefreshListView m_vListView;
	/**
	 * 正在加载动画
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * 请求数据列表当前页码
	 */
	protected int current;

	/**
	 * 是否已经是加载的最后一页
	 */
	protected boolean isLastPage;
	/**
	 * 数据请求工具类对象
	 */
	protected AppsHttpRequest request;

	/**
	 * 根视图
	 */
	protected View rootView;
	/**
	 * 是否可加载更多
	 */
	protected Boolean isLoadMoreEnable = true;

	/**
	 * 没有数据时的UI
	 */
	protected AppsEmptyView mAppsEmptyView;

	/**
	 * 服务器地址
	 */
	protected String serverUrl;

	public AboutTeamLayoutBaseFragment() {
		super();
	}

	public AboutTeamLayoutBaseFragment(AppsFragmentActivity activity, int mTabHostIndex) {
		super(activity, mTabHostIndex);
	}

	/**
	 * 获取界面Customize_Tab_ID
	 * 
	 * @return
	 */
	protected String getCustomizeTabId() {
		// fragmentInfo is inherited and must be set before any request is built.
		return this.fragmentInfo.getCustomizeTabId();
	}

	/**
	 * 获取默认列表适配器内容
	 * 
	 * @param objects
	 *            列表数据集合
	 * @return 返回列表适配器
	 */
	protected abstract AppsBaseAdapter getListViewAdapter(List objects);

	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String url) {
		this.onCancelLoadingDialog();
		this.m_vListView.stopLoadMore();
		this.m_vListView.stopRefresh();
		// A failed later page is asked for again on the next load-more, and items already shown
		// stay.
		if (current > 1) {
			current--;
		}
		// When items are already shown, a failure only stops the dialog and list animations and
		// leaves the list visible.
		if (this.m_aPageInfos != null && this.m_aPageInfos.size() > 0) {
			return;
		}
		// With nothing loaded, the list is hidden and the empty view shows its error state.
		mAppsEmptyView.setVisibility(View.VISIBLE);
		m_vListView.setVisibility(View.GONE);
		// F5刷新 点击事件
		mAppsEmptyView.showError();
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String response) {
		// 取消正在加载动画
		this.onCancelLoadingDialog();
		// 分页
		this.m_vListView.stopLoadMore();
		this.m_vListView.stopRefresh(); // 刷新

		// 判断请求是否成功
		if (!TextUtils.isEmpty(response) && response != null) {
			// An empty response only stops the dialog and list animations; list and paging state
			// stay as they were.
			try {
				JSONObject json = JsonUtils.toJSONObject(response);
				PhotoInfoTabVO photoInfoTabVO = PhotoInfoTabVO.createFromJSON(json);
				// The page number returned by the server decides the merge: page 1 replaces the
				// list, and any other page is appended. For example, a reply for page 2 has
				// current 2, so its items are added after page 1's.
				byte oper = (photoInfoTabVO.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
				// 解析列表数据
				this.processPhotoInfoTabList(photoInfoTabVO.getPageInfolist(), oper);
				// Paging ends once the list holds at least count items, for example 20 loaded of a
				// count of 20, or when the list is still null.
				if (this.m_aPageInfos == null || this.m_aPageInfos.size() >= photoInfoTabVO.getCount()) {
					isLastPage = true;
					// 无数据显示
					this.m_vListView.setLastPage(true);
				} else {
					isLastPage = false;
					// 继续加载
					this.m_vListView.setLastPage(false);
					this.m_vListView.setPullLoadEnable(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				httpRequestDidFail(httpRequest, url);
			}
		}
	}

	/**
	 * 数据初始化
	 * 
	 * @param savedInstanceState
	 *            参数
	 */
	protected void initData(Bundle savedInstanceState) {
		// m_aPageInfos survives when only the view is rebuilt for the same instance, so the list
		// is shown again without a request.
		if (this.m_aPageInfos != null) {
			// 不是第一次显示此界面时，就再次显示列表
			this.m_vListView.setLastPage(this.isLastPage);
			this.processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
		} else {
			if (savedInstanceState == null) {
				// 第一次显示时请求列表数据
				this.onRefresh();
			} else {
				// The saved page number makes the next load-more ask for the page after the saved ones.
				isLastPage = false;
				current = savedInstanceState.getInt("current");
				// 取得 m_aPageInfos
				m_aPageInfos = (List) savedInstanceState.getSerializable("data");
				// A missing saved list falls back to a page-1 request, which also resets current
				// to 1.
				if (m_aPageInfos != null) {
					this.processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
				} else {
					this.onRefresh();
				}
			}
		}
	}

	/**
	 * 初始化监听事件
	 */
	public void initListener() {
		// 设置列表上刷新和加载更多事件的监听器
		this.m_vListView.setRefreshListener(this);
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 *            视图参数
	 */
	public void initView(View view) {
		// 列表控件
		this.m_vListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		// Load-more is switched on here and again by setRefreshListViewLoadMoreEnable below;
		// initListener sets the same refresh listener again.
		this.m_vListView.setPullLoadEnable(true);
		this.m_vListView.enablePullRefresh();
		this.m_vListView.setRefreshListener(this);
		// 去掉间隔线
		this.m_vListView.setDividerHeight(0);

		// 空界面
		this.mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		setRefreshListViewLoadMoreEnable();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Context, dialog and server address are prepared here, before onCreateView, because
		// initData may send the first request straight away.
		this.mContext = getActivity();
		loadingDialog = new LoadingDialog(mContext, this);
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views and listener are set up before initData, which may draw the list or start a
		// request whose reply updates m_vListView.
		this.rootView = inflater.inflate(R.layout.fragment_tabs_about_team_base, container, false);
		initView(rootView);
		initListener();
		initData(savedInstanceState);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions outside the loaded data are ignored; subclasses handle taps by overriding
		// onItemClick(VO), which does nothing here.
		if (this.m_aPageInfos != null && position < this.m_aPageInfos.size()) {
			onItemClick((VO) m_aPageInfos.get(position));
		}
	}

	/**
	 * 点击某个项目的事件处理
	 * 
	 * @param vo
	 *            vo
	 */
	protected void onItemClick(VO vo) {

	}

	/**
	 * 滚动到最后一个项目，加载更多<br />
	 * 不是最后一页时才请求下一页数据
	 */
	@Override
	public void onLoadMore() {
		// current is advanced before the request, and a failure steps it back. For example, with
		// pages 1 and 2 loaded, current goes from 2 to 3 and page 3 is requested.
		if (!isLastPage) {
			current++;
			this.onRefresh(current);
		}
	}

	protected void onPutArguments(Bundle args) {
	}

	/**
	 * 刷新列表
	 */
	@Override
	public void onRefresh() {
		// A refresh always starts again from page 1, whose reply replaces the whole list.
		this.onRefresh(1);
	}

	/**
	 * 刷新页面
	 * 
	 * @param current
	 *            当前页码
	 */
	protected void onRefresh(int current) {
		// 请求列表数据
		this.current = current;
		// The request object is created once and reused for every page.
		if (request == null) {
			request = new AppsHttpRequest(getActivity());
		}
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "apps123callback");
		mUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getPhotoInfoTabList.action").toString();
		if (loadingDialog != null) {
			// The loading dialog is shown for every page, load-more included.
			loadingDialog.show(StringUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, mUrl, params);
	}

	/**
	 * 保存请求数据
	 * 
	 * @param outState
	 * 
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存列表数据集合
		outState.putSerializable("data", (Serializable) m_aPageInfos);
		outState.putInt("current", current);
	}

	/**
	 * 停顿时操作
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 处理列表数据
	 * 
	 * @param pageInfos
	 *            列表集合
	 * @param oper
	 */
	protected void processPhotoInfoTabList(List pageInfos, byte oper) {
		// RELOAD replaces m_aPageInfos and sets a new adapter from the subclass, but is skipped
		// when the list is null or the fragment has no activity. ADD appends into the existing
		// list.
		if (oper == LISTOPER_RELOAD) {
			if (pageInfos != null && getActivity() != null) {
				this.m_aPageInfos = pageInfos;
				m_vListView.setAdapter(getListViewAdapter(pageInfos));
			}
		} else if (oper == LISTOPER_ADD) {
			if (pageInfos != null && pageInfos.size() > 0) {
				// m_aPageInfos is the same list object that was handed to the adapter on reload,
				// so items are appended into it directly with no adapter notify call here. This
				// needs a prior reload, or m_aPageInfos is null.
				this.m_aPageInfos.addAll(pageInfos);
			}
		} else {
			// Any oper value other than the two constants is rejected.
			throw new RuntimeException("oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}

		// The empty state is decided after every merge, so a reload with an empty page shows the
		// no-data view.
		if (this.m_aPageInfos == null || this.m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoData();
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns pull-to-load back on and records it in isLoadMoreEnable.
	 */
	public void setRefreshListViewLoadMoreEnable() {
		isLoadMoreEnable = true;
		this.m_vListView.setPullLoadEnable(true);
	}

}
