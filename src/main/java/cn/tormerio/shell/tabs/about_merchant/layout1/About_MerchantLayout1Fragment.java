/*
 * Loads one company profile from the server and shows its name, HTML description and first
 * picture. onCreateView finds the views, reads the server address and sizes the image to the
 * screen width. onResume then requests the data while companyInfors is null, or redraws from the
 * stored companyInfors otherwise. The reply arrives in httpRequestDidFinish or httpRequestDidFail,
 * which dismiss the loading dialog and switch between the scroll view and the empty view. A parsed
 * result stays in companyInfors, so later resumes skip the network.
 */
package cn.tormerio.shell.tabs.about_merchant.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.views.AppsEmptyView;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 默认布局 Fragment
 * 
 * 
 */

public class About_MerchantLayout1Fragment extends AppsRootFragment implements AppsHttpRequestListener, LoadingDialogListener {

	/**
	 * 数据请求工具类对象
	 */
	private AppsHttpRequest request;

	/**
	 * 请求URL链接
	 */
	private String mUrl;

	/**
	 * 选项卡Tab
	 */
	public int mChooseTab = 2;

	/**
	 * 正在加载动画
	 */
	private LoadingDialog loadingDialog;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * 服务器地址
	 */
	private String serverUrl;

	/**
	 * 资源
	 */
	private Resources resources;

	/**
	 * 企业信息
	 */
	private CompanyInfors companyInfors;

	/**
	 * 没数据处理
	 */
	private AppsEmptyView mAppsEmptyView;

	// 公司名
	private TextView mCompanyName;
	// 邮政编码
	private TextView mPostCode;
	// 描述
	public WebView webView;

	public View popView;

	private ScrollView mScrollView;

	// 主图片
	private AppsImageView mImageViewIcon;

	/**
	 * Uses serverUrl, mContext and loadingDialog set in onCreateView, so it may only run after that
	 * method. onResume keeps this order.
	 */
	private void initData() {
		// The request object is created once and reused on later calls.
		if (request == null) {
			request = new AppsHttpRequest(getActivity());
		}
		// 请求参数
		Map<String, String> params = new HashMap<String, String>();
		// fragmentInfo is inherited and must already be set when this runs.
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "apps123callback");
		// The endpoint is the server address followed by this fixed path.
		mUrl = new StringBuffer().append(serverUrl).append("/Apps123/tabs_getAboutMerchant.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(StringUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, mUrl, params);
	}

	/**
	 * On failure the content is hidden and the empty view shows its error state.
	 */
	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String url) {
		// 取消正在加载动画
		this.onCancelLoadingDialog();
		// 显示空界面
		mScrollView.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		// F5刷新 点击事件
		mAppsEmptyView.showError();
	}

	/**
	 * An empty response only dismisses the dialog and leaves both views as they were.
	 */
	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String url, String response) {
		// 取消正在加载动画
		this.onCancelLoadingDialog();
		// 判断请求是否成功
		if (!TextUtils.isEmpty(response) && response != null) {
			// A parse error leaves companyInfors as it was, which is null on a first load, so the
			// branch below then shows the no-data view.
			try {
				JSONObject json = JsonUtils.toJSONObject(response);
				companyInfors = CompanyInfors.createFromJSON(json);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (companyInfors != null) {
				mScrollView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				processData();
			} else {
				// 显示空界面
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				// 没数据处理
				mAppsEmptyView.showNoData();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout1, container, false);
		this.mContext = getActivity();

		// 公司名
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		// 描述
		webView = (WebView) view.findViewById(R.id.company_despretion);

		// initData builds its URL from this value, which is why it may only run after this method.
		serverUrl = AppsDataInfo.getInstance(mContext).getServer();

		// 空界面
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.about_merchant_layout1_emptyview);

		mScrollView = (ScrollView) view.findViewById(R.id.about_merchant_layout1_scrollview);

		// 初始化加载动画
		loadingDialog = new LoadingDialog(mContext, this);
		mImageViewIcon = (AppsImageView) view.findViewById(R.id.company_imageView);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);

		int mScreenWidth = metrics.widthPixels;
		// The height keeps a width-to-height ratio of about 2.13 to 1; for example, a
		// 1080-pixel-wide screen gives 1080 / 2.1333334 = 506 pixels after truncation.
		int imageHeight = (int) (mScreenWidth / 2.1333334F);

		// Sets the height on the view's existing layout params, which the inflated layout must
		// supply.
		mImageViewIcon.getLayoutParams().height = imageHeight;

		resources = mContext.getResources();

		return view;
	}

	@Override
	public void onResume() {
		// companyInfors lives as long as the fragment instance, so a view rebuilt for the same
		// instance is filled without a new request.
		if (companyInfors == null) {
			// 数据初始化
			initData();
		} else {
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}

		super.onResume();
	}

	/**
	 * Fills the views only when companyInfors is set; an empty name is shown as empty text.
	 */
	protected void processData() {
		if (companyInfors == null) {
			loadingDialog = new LoadingDialog(mContext, this);
		}
		if (companyInfors != null) {
			if (TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			} else {
				mCompanyName.setText(companyInfors.getName());
			}

			// The description is rendered as UTF-8 HTML without a base URL.
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8", null);

			// 主图片
			if (companyInfors != null && companyInfors.getPicArry() != null && companyInfors.getPicArry().size() > 0) {
				// Only the first picture is shown; a null or empty list leaves the image view
				// unchanged.
				mImageViewIcon.loadImage(companyInfors.getPicArry().get(0));
			}

		}
	}
}
