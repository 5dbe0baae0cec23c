/*
 * Shows one photo-info item. onCreateView reads the item id from the arguments, shows a loading
 * dialog and posts the id as tabContentId to the server's tabs_getPhotoInfoTab.action. The
 * response arrives in httpRequestDidFinish, which parses it into the pageInfo field and fills the
 * title, date and HTML body, or swaps the scroll view for the empty view when no item comes back.
 * A failed request shows the empty view's error state instead. The share button is shown on
 * creation and hidden in onDestroyView, and it calls shareArticle, which does anything only once
 * pageInfo is set.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.views.ShareClickListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.hunanlaowu.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout1DetailFragment extends AppsNormalFragment implements LoadingDialogListener, AppsHttpRequestListener, ShareClickListener {
	private ScrollView scrollView;
	private TextView titleView;
	private TextView dateView;
	private WebView descriptionView;
	private AppsEmptyView emptyView;
	private String serverUrl;
	private Context context;
	protected cn.tormerio.base.views.LoadingDialog loadingDialog;
	private String requestUrl;
	AppsHttpRequest httpRequest;
	String contentId;
	/**
	 * Set only by httpRequestDidFinish after a successful parse; shareArticle does nothing while
	 * it is null.
	 */
	private PageInfo pageInfo;

	public Photo_Info_Tab_Level2Layout1DetailFragment() {
		super();
	}

	public Photo_Info_Tab_Level2Layout1DetailFragment(
			AppsRootFragment parentFragment) {
		super(parentFragment);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_layout1_detail,
				container, false);
		appsFragmentSetShareBtVisible();
		appsFragmentSetShareBtClickListener(this);// 要分享按钮是为了重写分享的方法
		context = getActivity();
		// Requires an argument bundle holding "id", as the list fragment's onItemClick sets it.
		contentId = (String) getArguments().get("id");
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();

		loadingDialog = new cn.tormerio.base.views.LoadingDialog(context, this);
		dateView = (TextView) view.findViewById(R.id.level2_layout1_textview_data);
		scrollView = (ScrollView) view
				.findViewById(R.id.level2_layout1_detail_scrollview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout1_detail_empty);
		titleView = (TextView) view.findViewById(R.id.level2_layout1_textview_title);
		descriptionView = (WebView) view
				.findViewById(R.id.level2_layout1_myshow_description);

		httpRequest = new AppsHttpRequest(getActivity());
		// The request carries the item id as tabContentId plus a fixed jsoncallback name.
		Map<String, String> params = new HashMap<String, String>();
		params.put("tabContentId", contentId);
		params.put("jsoncallback", "apps123callback");

		StringBuffer buffer = new StringBuffer();
		buffer.append(serverUrl).append("/Apps123/tabs_getPhotoInfoTab.action");
		requestUrl = buffer.toString();
		// The dialog is shown before sending, so both the finish and the fail path can close it
		// through onCancelLoadingDialog.
		if (loadingDialog != null) {
			loadingDialog.show(StringUtils.getStringResource(context,
					R.string.str_loading));
		}
		httpRequest.sendRequest(this, requestUrl, params);

		return view;
	}

	@Override
	public void httpRequestDidFinish(AppsHttpRequest siRequest, String url, String response) {
		// Dismissing first closes the dialog even when the response is empty or cannot be parsed.
		onCancelLoadingDialog();
		// An empty response leaves the views as they are: neither content nor the empty view is
		// shown.
		if (!TextUtils.isEmpty(response)) {
			try {
				try {
					JSONObject root = JsonUtils
							.toJSONObject(response);
					// A null root leaves pageInfo unchanged, and parse errors are only logged, so
					// both cases fall through to the null check below.
					if (root != null) {
						PageInfo pageInfo = PageInfo
								.createFromJSON(root);
						this.pageInfo = pageInfo;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This tests the field, not the local variable set above.
			if (pageInfo != null) {
				if (!TextUtils.isEmpty(pageInfo.getSharePic())) {
					// The share picture is requested here; shareArticle attaches a picture only if
					// a cached file with the same file name exists.
					imageLoader.loadBitmap(context, pageInfo.getSharePic(), new DetailImageLoadListener(this), true);
				}
				titleView.setText(pageInfo.getTitle());
				// The detail description is HTML and is rendered with an empty base URL.
				descriptionView.loadDataWithBaseURL("", pageInfo.getDetailDescription(), "text/html", "UTF-8","");
				dateView.setText(pageInfo.getDate());
			} else {
				scrollView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				emptyView.showNoData();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void httpRequestDidFail(AppsHttpRequest siRequest, String url) {
		onCancelLoadingDialog();
		// Any request failure hides the content and shows the error state.
		scrollView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.showError();

	}

	@Override
	public void onDestroyView() {
		appsFragmentSetShareBtInvisible();
		super.onDestroyView();
	}

	@Override
	public final void shareArticle() {
		// Without a loaded item the share button does nothing.
		if (pageInfo != null) {
			// 创建分享的Intent
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, pageInfo.getTitle());

			shareIntent.putExtra(Intent.EXTRA_TITLE, pageInfo.getSharePic());

			File sharePicFile = null;
			if ((!TextUtils.isEmpty(pageInfo.getSharePic()))) {

				BitmapCache.getInstance();
				String filePath = BitmapCache.ensureDir(context,
						context.getPackageName() + "/cachedImages");
				// The cache file name is the part of the share picture URL after its last slash;
				// for example ".../photos/a1.jpg" gives "a1.jpg" inside "<package>/cachedImages".
				sharePicFile = new File(filePath + "/"
						+ pageInfo.getSharePic().substring(pageInfo.getSharePic().lastIndexOf("/") + 1));
				Log.i("gg", "appsShareBtClickt---file.exists() " + sharePicFile.exists());
				// 本地缓存存在时才附带图片
				if (sharePicFile.exists()) {
					shareIntent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(sharePicFile));
				}
			}

			// 若有摘要，则拼接标题、摘要和应用名作为分享内容
			String Content = pageInfo.getBriefDescription();
			if (!TextUtils.isEmpty(Content)) {
				Content = StringUtils.stripHtml(Content);// 去掉html标签
				Content = StringUtils.decodeHtmlEntities(Content);// 字符实体解码
				String pageTitle = pageInfo.getTitle();
				// Text budget: 140, or 110 when a picture is attached, minus the half-width length
				// of the title plus share text. For example, with a picture and a title plus share
				// text of length 30, maxM is 80, and a summary of length 100 is cut by truncateGbk
				// to 2*80-16 = 144.
				int maxM = 140;
				if ((sharePicFile != null) && (sharePicFile.exists())) {
					// 带图片分享的话，限制为110个字
					maxM = 110;
				}
				// The "XXX" placeholder in the share_content string is replaced with the app name.
				String appsShareText = context.getResources().getString(R.string.share_content).replaceAll("(XXX)",
						AppsDataInfo.getInstance(getActivity()).getAppName());
				maxM -= StringUtils.halfWidthLength(pageTitle + appsShareText);

				if (StringUtils.halfWidthLength(Content) > maxM)
					Content = StringUtils.truncateGbk(Content, (2 * maxM-16));
				// The final text is the title, a space, the summary, "......" and then the share
				// text.
				Content = pageTitle + " " + Content + "......" + appsShareText;

			}
			// When there is no summary, the brief description is sent as it came, empty or null.
			shareIntent.putExtra(Intent.EXTRA_TEXT, Content);// 分享内容

			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// 启动带分享窗口的Activity
			context.startActivity(Intent.createChooser(shareIntent,
					pageInfo.getTitle() + pageInfo.getSharePic()));
		}
	}


}
