/*
 * Shows a tab's home page as a swipeable slideshow. When onResume finds no slides, it posts the
 * tab id to the server's home-page action. A JSON reply with pictures becomes one AppsImageView
 * per ViewPager page, and AppsPageControl tracks the current page. A reply without pictures shows
 * the skin's theme icon instead, and a failed request hides the slideshow. The nav button, list
 * item clicks and slide clicks all ask the host tab activity, through HomePageListener, to show or
 * hide its tab bar. selectPosition lets a later resume restore the slide, and bitmaps kept in
 * imageMap are recycled on destroy.
 */
package cn.tormerio.shell.home_page.layout14;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.AppsRootFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ViewClickListener;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.utilities.AppsHttpRequest;
import cn.tormerio.base.utilities.AppsHttpRequestListener;
import cn.tormerio.base.utilities.JsonUtils;
import cn.tormerio.base.views.AppsGallery;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The lint suppression covers the extra constructor. The class is its own listener for pager
 * changes, the nav button, slide clicks, the HTTP request and the loading dialog, so every
 * callback lands here.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout14Fragment extends AppsRootFragment implements OnPageChangeListener,OnClickListener,ViewClickListener,AppsHttpRequestListener,LoadingDialogListener{
	
	/**
	 * 图片轮播控件
	 */
	ViewPager viewPager;
	/**
	 * 图片指示器
	 */
	private AppsPageControl mPageIndicator;
	/**
	 * 适配器
	 */
	private AppsShowPageAdapter mAppsShowPageAdapter;
	/**
	 * 列表数据源
	 */
	private List dataSource=new ArrayList();
	/**
	 * Created lazily in initData and reused for every later reload.
	 */
	AppsHttpRequest request;
	//导航图片按钮
	private ImageView mShowNav;
	/**
	 * The host activity, taken in onCreate and used for views, the dialog and asset loading.
	 */
	private Context mContext;
	//存放图片
	private HashMap imageMap=new HashMap();
	//当前显示幻灯片位置
	private int selectPosition=0;
	/**
	 * 加载图片列表
	 */
	private ArrayList AppsImageViewList;
	/**
	 * 加载对话框
	 */
	protected LoadingDialog loadingDialog;
	/**
	 * 服务器地址
	 */
	private String serverUrl;
	/**
	 * Replaced by each parsed reply; RefreshViewShow reads its picture list.
	 */
	private HomePageinfor mHomePageinfor;
	ArrayList list;
	private GalleryViewAdapter galleryViewAdapter;
	/**
	 * 图片轮播
	 */
	private AppsGallery gallery;
	
	private ImageView logoImageView;
	
	/**
	 * The no-argument constructor lets the system re-create the fragment; the other passes the
	 * owning activity and tab index to AppsRootFragment.
	 */
	public Home_PageLayout14Fragment (){
		
	}
	
	public Home_PageLayout14Fragment(AppsFragmentActivity activity,
			int index) {
		super(activity, index);
	}
	
	/**
	 * Stays null unless the hosting activity's parent is the layout-14 tab activity; every toggle
	 * call checks for null first.
	 */
	private HomePageListener homePageListener;
	private LinearLayout topNavLayout;
	private Resources resources;
	
	/**
	 * Builds the adapter around the still-empty slide list before any view exists, so initView can
	 * attach it and later loads only refill that same list.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//轮播图片列表
		AppsImageViewList = new ArrayList();
		//获取上下文
		mContext=getActivity();
		//初始化适配器
		
		mAppsShowPageAdapter=new AppsShowPageAdapter(mContext,AppsImageViewList);
		mAppsShowPageAdapter.setViewClickListener(this);
		// Base address that initData prefixes to the home-page action path.
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
	}
	
	/**
	 * 在 onCreate 之后调用
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_page_layout14, container, false);
		// A fresh, empty info object for each view creation; the server reply replaces it.
		mHomePageinfor = new HomePageinfor();
		initView(view);
		initListener();//页面监听事件
		return view;
	}
	

	/**
	 * 初始化控件
	 * @param view
	 */
	public void initView(View view){
		// Page changes move the indicator, and the nav button click toggles the tab bar.
		viewPager = (ViewPager)view.findViewById(R.id.layout14_viewPager);
		viewPager.setOnPageChangeListener(this);
		mShowNav = (ImageView)view.findViewById(R.id.layout14_show_nav);
		mShowNav.setOnClickListener(this);
		viewPager.setAdapter(mAppsShowPageAdapter);
		mPageIndicator = (AppsPageControl)view.findViewById(R.id.layout14_indicate_linearlayou);
		
		// Created here, before onResume calls initData, so the dialog exists when the first
		// request is sent.
		loadingDialog = new LoadingDialog(mContext, this);
		topNavLayout = (LinearLayout)view.findViewById(R.id.layout14_topNavLayout);
		logoImageView = (ImageView)view.findViewById(R.id.layout14_logoImageView);
		 // 设置背景
		Bitmap bitmap = BitmapCache.getInstance().loadAsset(getActivity(), "assets/projectinfo/www/homepage/bg/" 
				+ AppsDataInfo.getInstance(getActivity()).getHomePageBackground());
		// The logo setting may yield no bitmap, hence the null check below.
		Bitmap logoBitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (logoBitmap != null) {
			logoImageView.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		}
		topNavLayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
		logoImageView.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		
	}
	/**
	 * 在initView之后调用
	 */
	public void initData(){
		// Posts the tab id and a fixed JSONP callback name to serverUrl plus the home-page action.
		// The reply arrives in httpRequestDidFinish or httpRequestDidFail, and both close the
		// dialog shown here.
		if(request==null)
			request = new AppsHttpRequest(getActivity());
		Map parames=new HashMap();
		parames.put("customizetabId", fragmentInfo.getCustomizeTabId());
		parames.put("jsoncallback", "apps123callback");
		StringBuffer url=new StringBuffer().append(serverUrl).append("/Apps123/tabs_getHomePage.action");
		if(loadingDialog!=null){
			loadingDialog.show(StringUtils.getStringResource(mContext, R.string.str_loading));
		}
		request.sendRequest(this, url.toString(), parames);
	}
	/**
	 * 在initView之后调用
	 */
	public void initListener() {
		// When the hosting activity is embedded in the layout-14 tab activity, getParent() returns
		// that activity, which implements HomePageListener and so receives the toggle requests.
		Home_PageLayout14FragmentActivity homePageLayout14FragmentActivity = (Home_PageLayout14FragmentActivity)getActivity().getParent();
		if (homePageLayout14FragmentActivity != null) {
			homePageListener = homePageLayout14FragmentActivity;
		}
	}
	/**
	 * List item clicks, nav button clicks and slide clicks (didClick) all do the same thing: ask
	 * the host to toggle its tab bar.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (homePageListener != null) {
			homePageListener.toggleTabBar();
		}
		
	}

	/**
	 * 页面滚动事件，本界面没有用到
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	/**
	 * 设置选中指示器
	 */
	@Override
	public void onPageSelected(int position) {
		// Keeps the indicator and selectPosition in step with swipes so onResume can bring back
		// the same slide.
		mPageIndicator.setCurrentPage(position);
		selectPosition=position;
	}
	
	@Override
	public void onResume() {
		// If slides are loaded, the remembered slide is restored. With none (first showing, a
		// failed request, an unparsable reply or a fallback image that did not load), a new
		// request is sent, so every resume with an empty list retries.
		if(AppsImageViewList!=null&&AppsImageViewList.size()>0){
			//判断切换当前界面时，图片点的显示
			viewPager.setCurrentItem(selectPosition);
			mPageIndicator.setCurrentPage(selectPosition);
		}else{
			//刷新切换界面时重新加载界面
			initData();
		}
		super.onResume();
		super.showNavigationBar(false);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout14_show_nav:
			Log.i("gg", "onClick");
			if (homePageListener != null) {
				homePageListener.toggleTabBar();
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void httpRequestDidFinish(AppsHttpRequest httpRequest, String httpMethod,
			String response) {
		// The dialog closes first so it goes away whatever the reply holds. A reply that is not
		// valid JSON changes nothing else, leaving any earlier slides in place.
		onCancelLoadingDialog();
		JSONObject json= JsonUtils.toJSONObject(response);
		if (json != null) {
			mHomePageinfor = AppsUtils.parseHomePageInfo(json);
			// Only a non-empty picture list counts as data; a missing or empty list falls through
			// to the local default below.
			if (mHomePageinfor != null&&mHomePageinfor.getPicArry()!=null&&mHomePageinfor.getPicArry().size()>0) {
				//加载图片
				if (mHomePageinfor != null&&mHomePageinfor.getPicArry()!=null&&mHomePageinfor.getPicArry().size()>0) {
					RefreshViewShow();
					// Shown again here because an earlier httpRequestDidFail may have hidden them.
					mPageIndicator.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
				} 
				
			}else {
				/**
				 * 加载不到数据时加载本地默认数据
				 */
				//清除图片
				AppsImageViewList.clear();
				// Notifying right after clearing lets the pager drop the old pages before the
				// fallback view is added.
				mAppsShowPageAdapter.notifyDataSetChanged();
				// The fallback path is the skin folder plus /images/themeIcon.png. If that asset
				// does not load, the list stays empty and the next resume retries the request.
				String imagePath = AppsDataInfo.getInstance(mContext).getSkinPath()+ "/images/themeIcon.png";
				Bitmap bitmap = BitmapCache.getInstance().loadAsset(mContext, imagePath);
				if (bitmap != null) {
					AppsImageView oImageView = new AppsImageView(mContext);
					oImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
					AppsImageViewList.add(oImageView);
					mAppsShowPageAdapter.setImageViews(AppsImageViewList);
					// An earlier failure may have hidden the slideshow; the indicator shows the one
					// slide.
					mPageIndicator.setPageCount(AppsImageViewList.size());
					mPageIndicator.setCurrentPage(0);
					selectPosition=0;
					mPageIndicator.setVisibility(View.VISIBLE);
					viewPager.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}
	@Override
	public void httpRequestDidFail(AppsHttpRequest httpRequest, String errorMessage) {
		Log.i("gg", "httpRequestDidFail");
		onCancelLoadingDialog();
		// The slideshow is hidden but the nav button stays visible, so the tab bar can still be
		// toggled; the empty slide list makes the next onResume retry.
		mPageIndicator.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		mShowNav.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void onDestroy() {
		// imageMap is the map handed to every AppsImageView.loadImage. Its bitmaps are recycled
		// here, skipping null or already recycled ones.
		Iterator it = imageMap.entrySet().iterator();
        while (it.hasNext()) {
        	Map.Entry entry = (Map.Entry) it.next();
        	Bitmap bitmap = (Bitmap) entry.getValue();
        	if (bitmap != null && !bitmap.isRecycled()) {
        		bitmap.recycle();
			}
        }
		super.onDestroy();
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}
	
	/**
	 * Rebuilds the slideshow from mHomePageinfor. It copies the pictures into dataSource, clears
	 * the old views with a notify so the pager forgets them, then creates and loads one
	 * AppsImageView per picture. For example, three pictures give three pages, a page count of 3
	 * and the first slide selected.
	 */
	public void RefreshViewShow(){
		if(mHomePageinfor!=null&&mHomePageinfor.getPicArry()!=null&&mHomePageinfor.getPicArry().size()>0){
			dataSource.clear();
			dataSource.addAll(mHomePageinfor.getPicArry());
			//刷新幻灯片
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			for(int i=0;i<dataSource.size();i++){
				AppsImageView oImageView = new AppsImageView(mContext);
				oImageView.loadImage(mHomePageinfor.getPicArry().get(i), imageMap);
				AppsImageViewList.add(oImageView);
			}
			mAppsShowPageAdapter.setImageViews(AppsImageViewList);
			//设置图片显示指示器
			if (AppsImageViewList!=null&&AppsImageViewList.size() > 0) {
				  mPageIndicator.setPageCount(AppsImageViewList.size());
				  mPageIndicator.setCurrentPage(0);
				  // Reset together with the indicator so onResume never restores an index from the
				  // old set, such as 4 after a new reply of two pictures.
				  selectPosition=0;
			}
		}
	}
	@Override
	public void didClick(View view, int isCollectOrShare) {
		if (homePageListener != null) {
			homePageListener.toggleTabBar();
		}
	}

}
