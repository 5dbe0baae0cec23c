/*
 * Base for a paged list tab. It requests pages of photo-info entries, shows them through an
 * adapter that a subclass supplies, and falls back to a cached first page or an empty view.
 * onCreate reads the context, server address and cache flag. onCreateView wires the list, then
 * initData either reuses data already held or calls onRefresh. onRefresh posts the tab id and page
 * number, and httpRequestDidFinish parses the reply, saves page 1 to the cache when caching is on,
 * and hands the items to processPhotoInfoTabList. The fields current, isLastPage and m_aPageInfos
 * are shared by all these paths, and the list and page number are saved across restarts.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.base;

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
import cn.tormerio.base.database.CacheDbHelper;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.SharedPrefs;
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

/**
 * Subclasses must supply getListViewAdapter. They may override onItemClick or onPutArguments to
 * change what a tap opens.
 */
public abstract class Photo_Info_Tab_Level1LayoutBaseFragment extends
		AppsRootFragment implements
		AppsHttpRequestListener, LoadingDialogListener, RefreshListener, ItemClickListener {
	protected View rootView;
	protected Context mContext;
	protected String serverUrl;
	/**
	 * URL of the latest request. Together with the tab id, it is the key for both saving and
	 * reading the cache, and it stays null until the first request.
	 */
	protected String mUrl;
	protected AppsEmptyView mAppsEmptyView;

	protected AppsRefreshListView m_vListView;
	/**
	 * On reload this list object is handed to the adapter, and later pages are appended to the
	 * same object in place.
	 */
	protected List m_aPageInfos;

	protected AppsHttpRequest request;
	protected LoadingDialog loadingDialog;

	/**
	 * The two operation codes processPhotoInfoTabList accepts; any other value makes it throw.
	 */
	protected static final byte LISTOPER_RELOAD = 0x00;
	protected static final byte LISTOPER_ADD = 0x01;

	/**
	 * Page number of the last request, set back by one when a later page fails. onLoadMore
	 * increments it before asking for the next page.
	 */
	protected int current;
	/**
	 * When true, onLoadMore asks for nothing.
	 */
	protected boolean isLastPage;
	/**
	 * Read from preferences in onCreate. While it is false, the cache is neither read nor written.
	 */
	protected Boolean mOpenCache = false;
	
	// 上拉加载事件是否生效
	protected Boolean isLoadMoreEnable = true;

	/**
	 * noData true means the server answered with no data, and false means the request failed. It
	 * only selects which empty message appears when no cached page can be shown.
	 */
	public void DealCacheView(boolean noData) {
		// With caching on, a stored page is processed just like a fresh reply. For example, a
		// cached page 1 holding 10 items with a count of 30 keeps load-more enabled.
		if (mOpenCache) {
			PhotoInfoTabVO vo = readCacheData();
			if (vo != null) {
				processPhotoInfoTabList(
						vo.getPageInfolist(),
						(vo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD));
				if (m_aPageInfos != null
						&& m_aPageInfos.size() < vo.getCount()) {
					isLastPage = false;
					m_vListView.setLastPage(false);
					m_vListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vListView.setLastPage(true);
				}
			} else {
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vListView.setVisibility(View.GONE);
				if(noData){
					mAppsEmptyView.showNoData();
				}else{
					mAppsEmptyView.showError();
				}
			}
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			if(noData){
				mAppsEmptyView.showNoData();
			}else{
				mAppsEmptyView.showError();
			}
		}
	}

	/**
	 * Returns null when caching is off. Otherwise the result is whatever CacheDbHelper holds for
	 * the current mUrl and tab id.
	 */
	public PhotoInfoTabVO readCacheData() {
		PhotoInfoTabVO vo = null;
		if (mOpenCache) {
			CacheDbHelper instance = CacheDbHelper.getInstance();
			vo = instance.readPhotoInfoTab(mContext, mUrl,
					getCustomizeTabId());
		}
		return vo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These values must exist before onCreateView runs initData, which can send a request that
		// uses serverUrl, mContext and loadingDialog.
		mContext = getActivity();
		this.loadingDialog = new LoadingDialog(mContext, this);
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		// Caching stays off unless the stored OpenCache preference is true, and the value read is
		// cast to Boolean.
		mOpenCache = (Boolean) SharedPrefs.getPreference(mContext,
				"cache.data", "OpenCache", false, 2);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level1_base, container, false);
		rootView = root;
		
		// Views must be found before listeners are attached and before initData binds data to
		// m_vListView.
		initView(root);
		initListener();
		initData(savedInstanceState);
		return root;
	}
	
	public void initView(View rootView){
		m_vListView = (AppsRefreshListView) rootView.findViewById(R.id.listView);
		m_vListView.setPullLoadEnable(true);
		m_vListView.enablePullRefresh();
		m_vListView.setRefreshListener(this);
		m_vListView.setDividerHeight(0);
		
		mAppsEmptyView = (AppsEmptyView)rootView.findViewById(R.id.emptyview_base);
		setRefreshListViewLoadMoreEnable();
	}
	
	
	public void initListener(){
		
		m_vListView.setItemClickListener(this);
		m_vListView.setRefreshListener(this);
	}
	
	/**
	 * If the list is still held, it is rebound without a request. On a fresh start page 1 is
	 * loaded. On a restore the saved list and page number are reused, or page 1 is reloaded when
	 * nothing was saved.
	 */
	protected void initData(Bundle savedInstanceState) {		
		if (m_aPageInfos != null) {
			m_vListView.setLastPage(isLastPage);
			processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
		} else {
			if (savedInstanceState == null) {
				onRefresh();
			} else {
				// isLastPage is not saved, so it is reset here to allow load-more after a restore.
				isLastPage = false;
				// Bundle.getInt gives 0 when the key is missing.
				current = savedInstanceState.getInt("current");
				m_aPageInfos = (List) savedInstanceState
						.getSerializable("data");
				if (m_aPageInfos != null) {
					processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
				} else {
					onRefresh();
				}
			}

		}
	}
	
	
	/**
	 * 初始化上拉加载事件生效与否
	 */

	public void setRefreshListViewLoadMoreEnable() {
		isLoadMoreEnable = true;
		m_vListView.setPullLoadEnable(true);
	}
	
	@Override
	public void onLoadMore() {
		// For example, with current at 2 this asks for page 3, and a failure sets current back to
		// 2.
		if (!isLastPage) {
			current++;
			onRefresh(current);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts at page 1, and the reply to page 1 replaces the whole
		// list.
		onRefresh(1);
	}
	
	protected void onRefresh(int current) {
		// The page number is stored first, so httpRequestDidFail can step it back and the next
		// load-more counts on from it.
		this.current = current;
		if (request == null) {
			request = new AppsHttpRequest(getActivity());
		}

		Map post_params = new HashMap();
		post_params.put("customizeTabId", getCustomizeTabId());
		post_params.put("current", String.valueOf(current));
		post_params.put("jsoncallback", "apps123callback");
		StringBuffer buffer = new StringBuffer().append(serverUrl).append(
				"/Apps123/tabs_getPhotoInfoTabList.action");
		// Kept for the cache key used by readCacheData and saveResponse.
		mUrl = buffer.toString();

		// The dialog opens for every page request, and both reply handlers close it through
		// onCancelLoadingDialog.
		if (loadingDialog != null) {
			loadingDialog.show(StringUtils
					.getStringResource(mContext, R.string.str_loading));
		}
		// The result comes back to this fragment through httpRequestDidFinish or
		// httpRequestDidFail.
		request.post(this, mUrl, post_params);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions outside the held list are ignored.
		if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			onItemClick((VO) m_aPageInfos.get(position));
		}
	}
	
	protected void onItemClick(VO vo){
		Bundle bundle = new Bundle(); // bundle中传参数
		bundle.putSerializable("pageinfo", vo);
		// Lets a subclass add extra arguments, such as the show_price flag the detail fragment
		// reads.
		onPutArguments(bundle);
		Photo_Info_Tab_LayoutDetailFragment fragment = new Photo_Info_Tab_LayoutDetailFragment(
				this);
		fragment.setArguments(bundle);
		this.pushNext(fragment, true);
	}
	
	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String responseInfo) {
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		// A failed later page is asked for again on the next load-more, and items already shown
		// stay.
		if (current > 1) {
			current--;
		}
		// The empty or cached view is used only when nothing is shown yet; after a failed later
		// page, the current list stays.
		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			DealCacheView(false);
		}
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url,
			String responseInfo) {
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		// 当返回数据为空时
		if (TextUtils.isEmpty(responseInfo)) {
			// An empty reply counts as "no data", so a cached page is tried before the no-data
			// message.
			DealCacheView(true);
			return;
		}

		try {
			if (responseInfo != null) {
				PhotoInfoTabVO vo = PhotoInfoTabVO
						.createFromJSON(JsonUtils.toJSONObject(responseInfo));
				// Only page 1 is stored, so the cache holds the first page of the latest
				// successful reload for this URL and tab.
				if (mOpenCache && vo.getCurrent() == 1) {
					CacheDbHelper instance = CacheDbHelper.getInstance();
					instance.saveResponse(mContext, mUrl, getCustomizeTabId(),
									responseInfo);
				}

				// For example, a reply for page 1 replaces the list, and a reply for page 2 is
				// appended to it.
				processPhotoInfoTabList(vo.getPageInfolist(), (vo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD));
				// More pages remain while fewer items are held than the server's total. With 20 of
				// 45 held, load-more stays on; with 45 held, the list is marked last.
				if (m_aPageInfos != null
						&& m_aPageInfos.size() < vo.getCount()) {
					isLastPage = false;
					m_vListView.setLastPage(false);
					m_vListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vListView.setLastPage(true);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error is handled as a failure: current steps back, and the cache or an error
			// message is shown if the list is empty.
			httpRequestDidFail(httpRequest, url);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The cast requires the held list to be Serializable, and a null list is stored as null.
		outState.putSerializable("data", (Serializable) m_aPageInfos);
		outState.putInt("current", current);
	}
	
	/**
	 * Called on every reload with the new list, so each reload binds a fresh adapter.
	 */
	protected abstract AppsBaseAdapter getListViewAdapter(List aPageInfos);

	public Photo_Info_Tab_Level1LayoutBaseFragment() {
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	public Photo_Info_Tab_Level1LayoutBaseFragment(AppsFragmentActivity parentActivity, int fragmentId){
		super(parentActivity, fragmentId);
	}
	
	@SuppressWarnings("unchecked")
	protected void processPhotoInfoTabList(List aPageInfos, byte byOper) {
		
		if (byOper == LISTOPER_RELOAD) {
			// The reload is skipped when the new list is null or the fragment has no activity,
			// which leaves the previous list in place.
			if (aPageInfos != null && getActivity() != null) {
				m_aPageInfos = aPageInfos;
				m_vListView.setAdapter(getListViewAdapter(aPageInfos));
			}
		} else if (byOper == LISTOPER_ADD) {
			// Appending relies on a list already set by an earlier reload. An empty page changes
			// nothing.
			if (aPageInfos != null && aPageInfos.size() > 0) {
				m_aPageInfos.addAll(aPageInfos);
			}
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}

		// 检测列表是否为空
		if ((m_aPageInfos == null || m_aPageInfos.size() == 0)) {
			// Visibility is decided from the held list after either operation, so an empty first
			// page shows the no-data view.
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.showNoData();
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hook for subclasses; by default it adds no arguments.
	 */
	protected void onPutArguments(Bundle bundle){
		
	}

}
