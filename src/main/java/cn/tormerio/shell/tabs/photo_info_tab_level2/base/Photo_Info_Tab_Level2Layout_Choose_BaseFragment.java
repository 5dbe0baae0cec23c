/*
 * Drives a screen in two stages: a request for the tab's categories fills the strip, and the
 * choice of a category starts paged list requests whose replies replace or extend the list. Both
 * kinds of reply arrive at httpRequestDidFinish, which tells them apart by comparing the answering
 * object with categoryRequest. current, isLastPage and m_aPageInfos carry the paging state from
 * one reply to the next, and the failure path steps current back so that a failed load-more can be
 * asked for again.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.ViewClickListener;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.views.AppsChooseView;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsRefreshListView;
import cn.tormerio.base.views.ItemClickListener;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.RefreshListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A paged list of pages under a strip of categories with left and right arrows. The categories come
 * from the server; the first is chosen when they arrive, and choosing one reloads the list with its
 * pages. The subclass marks the chosen category and opens a page.
 */
public abstract class Photo_Info_Tab_Level2Layout_Choose_BaseFragment extends AppsRootFragment implements AppsHttpRequestListener,
		LoadingDialogListener, RefreshListener, ItemClickListener, ViewClickListener, View.OnClickListener {

	protected Context mContext;
	protected String serverUrl;
	protected AppsChooseView mAppsChooseView;
	protected Photo_Info_Tab_Level2Layout_Choose_BaseAdapter mPhotoInfoTabLevel2layout2ChooseBaseAdapter;
	protected AppsRefreshListView m_vCategoryListView;
	protected AppsEmptyView mAppsEmptyView;
	protected List<CategoryVO> mCategoryVOList = new ArrayList<CategoryVO>();
	/**
	 * Null until the first reply for page 1 supplies it; replies for later pages are added to it.
	 */
	protected List<PageInfo> m_aPageInfos;
	/**
	 * This class never sets it; while it is null, onRefresh sends no categoryCode.
	 */
	protected String mCategorycode;
	protected int mSelectposition;
	protected TextView mSelectTextView;
	protected ImageView mCategorySelectLine;
	/**
	 * Page number of the latest list request, set before the request is sent, so a failure handler
	 * sees the page that failed.
	 */
	protected int current;
	/**
	 * Recomputed from each list reply; while true, onLoadMore sends nothing.
	 */
	protected boolean isLastPage;
	protected LoadingDialog loadingDialog;
	/**
	 * One request object per endpoint, because httpRequestDidFinish chooses its parser by which
	 * object answered.
	 */
	private AppsHttpRequest categoryRequest;
	private AppsHttpRequest listRequest;

	protected abstract AppsListAdapter getListViewAdapter(List pageInfoList);

	/**
	 * Sets the category adapter's listener.
	 */
	public abstract void setListener();

	public abstract void leftImageClick(View v);

	public abstract void rightImageClick(View v);

	protected abstract String getCustomizeTabId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();
		loadingDialog = new LoadingDialog(mContext, this);
		categoryRequest = new AppsHttpRequest(mContext);
		listRequest = new AppsHttpRequest(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout_choose_base, container, false);
		mAppsChooseView = (AppsChooseView) view.findViewById(R.id.level2_choose_view);
		view.findViewById(R.id.level2_left_arrow).setOnClickListener(this);
		view.findViewById(R.id.level2_right_arrow).setOnClickListener(this);
		m_vCategoryListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		m_vCategoryListView.setPullLoadEnable(true);
		m_vCategoryListView.enablePullRefresh();
		m_vCategoryListView.setRefreshListener(this);
		m_vCategoryListView.setItemClickListener(this);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);
		// The category request goes out each time the view is created; its reply, not this method,
		// starts the first list request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		categoryRequest.sendRequest(this, serverUrl + "/Apps123/tabs_getPhotoInfoTabCategoryList.action", params);
		return view;
	}

	/**
	 * The arrows of the strip.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.level2_left_arrow) {
			leftImageClick(v);
		} else {
			rightImageClick(v);
		}
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always asks for page 1, and the reply for page 1 replaces the list and
		// its adapter.
		onRefresh(1);
	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			// Example: once page 2 has arrived current is 2, so this asks for page 3.
			onRefresh(current + 1);
		}
	}

	/**
	 * Requests page current of the chosen category.
	 */
	protected void onRefresh(int current) {
		this.current = current;
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		if (mCategorycode != null) {
			params.put("categoryCode", mCategorycode);
		}
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "apps123callback");
		loadingDialog.show(StringUtils.getStringResource(mContext, R.string.str_loading));
		listRequest.post(this, serverUrl + "/Apps123/tabs_getPhotoInfoTabList.action", params);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String response) {
		// Every reply closes the dialog and both pull indicators, whichever request it answers.
		onCancelLoadingDialog();
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();
		try {
			// toJSONObject gives null for an unparsable reply; the first use of json below then
			// throws, and the catch treats the reply as a failure.
			JSONObject json = JsonUtils.toJSONObject(response);
			if (httpRequest == categoryRequest) {
				JSONArray list = json.getJSONArray("categoryList");
				// Cleared before refilling so that a repeated reply does not duplicate categories.
				mCategoryVOList.clear();
				for (int i = 0; i < list.length(); i++) {
					mCategoryVOList.add(new CategoryVO(list.getJSONObject(i)));
				}
				// A new adapter is built for each category reply; setListener has to run before
				// any tap, since the adapter's click handlers call the listener it sets.
				mPhotoInfoTabLevel2layout2ChooseBaseAdapter = new Photo_Info_Tab_Level2Layout_Choose_BaseAdapter(mContext, mCategoryVOList);
				setListener();
				mAppsChooseView.setAdapter(mPhotoInfoTabLevel2layout2ChooseBaseAdapter);
				// With no categories the list is loaded without a categoryCode; otherwise the
				// first category is chosen as if its name view, which the adapter made once, had
				// been tapped.
				if (mCategoryVOList.isEmpty()) {
					onRefresh();
				} else {
					didClick(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(0, null, null).findViewById(R.id.gallery_bt), 0);
				}
				return;
			}
			PhotoInfoTabVO vo = PhotoInfoTabVO.createFromJSON(json);
			// Page 1 replaces the list and its adapter; any later page is added to the existing
			// list.
			if (vo.getCurrent() == 1) {
				m_aPageInfos = vo.getPageInfolist();
				m_vCategoryListView.setAdapter(getListViewAdapter(m_aPageInfos));
			} else {
				m_aPageInfos.addAll(vo.getPageInfolist());
			}
			// Example: with a count of 25 and ten items a page, the list holds 25 after page 3, so
			// isLastPage turns true and load-more stops.
			isLastPage = m_aPageInfos.size() >= vo.getCount();
			m_vCategoryListView.setLastPage(isLastPage);
			showList(!m_aPageInfos.isEmpty());
			if (m_aPageInfos.isEmpty()) {
				mAppsEmptyView.showNoData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure takes the same path as a network failure.
			httpRequestDidFail(httpRequest, url);
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();
		// A failed later page keeps the list and is asked for again on the next load-more.
		if (current > 1) {
			current--;
			return;
		}
		// Reached for a failed first page, and for a failed category request because current is
		// still 0 then: the list is hidden and the error view shown.
		showList(false);
		mAppsEmptyView.showError();
	}

	private void showList(boolean show) {
		// Exactly one of the list and the empty view is visible at a time.
		m_vCategoryListView.setVisibility(show ? View.VISIBLE : View.GONE);
		mAppsEmptyView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}
}
