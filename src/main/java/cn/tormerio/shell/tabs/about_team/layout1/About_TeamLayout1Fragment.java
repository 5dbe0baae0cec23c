/*
 * Lists about-team entries page by page on top of a paging base fragment, supplying its own
 * endpoint, response parser and row adapter. onRefresh posts the tab id and the page number.
 * httpRequestDidFinish parses the reply into a Pagination, passes the entries on as a reload for
 * page 1 or an add for later pages, then decides whether more pages remain. Item taps are cast to
 * AboutTeamVO and sent to an overload that does nothing.
 */
package cn.tormerio.shell.tabs.about_team.layout1;

import android.text.TextUtils;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.base.vo.VO;
import cn.tormerio.shell.hunanlaowu.R;
import cn.tormerio.shell.tabs.about_team.base.AboutTeamLayoutBaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class About_TeamLayout1Fragment extends AboutTeamLayoutBaseFragment {

	@Override
	protected AppsBaseAdapter getListViewAdapter(List aboutteamList) {
		return new AboutTeamLayout1Adapter(getActivity(), aboutteamList);
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String responseInfo) {
		onCancelLoadingDialog();
		m_vListView.stopRefresh();
		m_vListView.stopLoadMore();
		// An empty reply returns here, after the spinners stop, without changing the list or the
		// paging state.
		if (TextUtils.isEmpty(responseInfo))
			return;
		try {
			if (responseInfo != null) {
				Pagination vo = Pagination
						.createAboutTeamFromJSON(JsonUtils.toJSONObject(responseInfo));
				// The page number in the reply picks the operation. Page 1 replaces the list, and
				// page 3, for example, is appended.
				processPhotoInfoTabList(vo.getAboutTeamPageList(), (vo
						.getCurrent() == 1L ? LISTOPER_RELOAD : LISTOPER_ADD));
				// More pages remain while the held list is shorter than the server's total. With
				// 20 of 45 held, load-more stays on; with 45 of 45, the list is marked last.
				if (m_aPageInfos != null && m_aPageInfos.size() < vo.getCount()) {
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
			// A reply that cannot be parsed is handled the same way as a failed request.
			httpRequestDidFail(httpRequest, url);
		}
	}

	protected void onItemClick(Pagination.AboutTeamVO vo) {
	}
	
	@Override
	protected void onItemClick(VO vo) {
		// Every item handed to the base handler must be an AboutTeamVO for this cast to succeed.
		onItemClick((Pagination.AboutTeamVO) vo);
	}
	
	@Override
	protected void onRefresh(int current) {
		// The page number is stored before the request is sent, so the reply and failure handlers
		// see the page that was asked for.
		this.current = current;
		if (request == null) {
			request = new AppsHttpRequest(getActivity());
		}

		Map postParams = new HashMap();
		postParams.put("customizetabId", getCustomizeTabId());
		postParams.put("current", String.valueOf(current));
		postParams.put("jsoncallback", "apps123callback");
		StringBuffer buffer = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getAboutTeamByPage.action");
		// The full URL of the latest request stays in mUrl for the base class to use.
		mUrl = buffer.toString();
		if (loadingDialog != null) {
			loadingDialog.show(StringUtils
					.getStringResource(mContext, R.string.str_loading));
		}
		request.post(this, mUrl, postParams);
	}

}
