/*
 * Hosts the home-page tabs in a TabHost, each tab an embedded AppsFragmentContainerActivity, under
 * a custom bar of five buttons whose icons, titles and highlight come from app data. A button
 * click, or a direct jump requested through AppsUtils.directTabId, marks a button and calls
 * selectTab. selectTab switches the TabHost and sends onTabExit and onTabReenter to the embedded
 * activities. Every tab change resets the content frame's bottom margin, and the home tab forces
 * the bar into view. Embedded fragments call toggleTabBar, which slides the bar 49dp out of or
 * into view and ignores requests while a slide runs.
 */
package cn.tormerio.shell.home_page.layout14;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.tormerio.base.AppsFragmentContainerActivity;
import cn.tormerio.base.AppsMoreFragment;
import cn.tormerio.base.AppsTabFragmentContainerActivity;
import cn.tormerio.base.utilities.AppsUtils;
import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;

import java.util.ArrayList;
import java.util.List;

public class Home_PageLayout14FragmentActivity extends AppsTabFragmentContainerActivity implements OnClickListener, AnimationListener, OnTabChangeListener, HomePageListener{
	/**
	 * 保存的ImageView对象
	 */
	private ArrayList tabImageViews;
	/**
	 * 保存的TextView对象
	 */
	private ArrayList tabTextViews;
	
	/**
	 * False from the start of a slide until onAnimationEnd, a non-animated change or resetTabBar
	 * sets it back; while false, toggle requests are dropped.
	 */
	protected boolean tabBarAnimationIdle = true;
	
	/**
	 * setTabBarMargin("0") sets this true and then toggles it without animation, so the bar ends
	 * up shown on the home tab.
	 */
	protected boolean tabBarHidden = true;
	// 第一至五个Tab bar的图标
	private ArrayList normalTabIcons;
	// 选中后第一至五个Tab bar的图标
	private ArrayList selectedTabIcons;
	// 选中状态时，Tab bar图标的背景
	private Bitmap currentTabBarBitmap;
	 // Tab栏数据源             
	protected List fragmentInfoList = new ArrayList(); 
	
	/**
	 * The same five button layouts as tabLayouts; they are disabled whenever the bar is hidden.
	 */
	private ArrayList tabLayoutsToToggle;
	
	/**
	 * The five button layouts in bar order (home, two, three, four, more); index i here matches
	 * index i in tabImageViews, tabTextViews and both icon lists.
	 */
	private ArrayList tabLayouts;
	
	/**
	 * Stays -1 until the first selectTab; onTabChanged uses that to make the first selection, and
	 * selectTab skips onTabExit while it holds.
	 */
	private int lastTabIndex = -1;
	
	private int currentTabIndex = 0;
	
	/**
	 * Flags exist only for tabs 0 to 3, so the More slot (4) never gets onTabReenter.
	 */
	private boolean tab0Visited = false;
	private boolean tab1Visited = false;
	private boolean tab2Visited = false;
	private boolean tab3Visited = false;
	 
	private LinearLayout homeTabLayout;
	private LinearLayout twoInformationLayout;
	private LinearLayout threeInformationLayout;
	private LinearLayout fourInformationLayout;
	private LinearLayout moreInformationLayout;
	private ImageView homeTabImage;
	private ImageView twoInformationImage;
	private ImageView threeInformationImage;
	private ImageView fourInformationImage;
	private ImageView moreInformationImage;
	private TextView homeTabText;
	private TextView twoInformationText;
	private TextView threeInformationText;
	private TextView fourInformationText;
	private TextView moreInformationText;
	
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		Log.i("gg", "onCreate");
		super.onCreate( savedInstanceState );
		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(cn.tormerio.shell.hunanlaowu.R.layout.activity_home_page_layout14 );
		fragmentInfoList.clear();
		fragmentInfoList.addAll( AppsDataInfo.getInstance(this).getHomePageTabList() );
		tabHost = (TabHost)super.findViewById( android.R.id.tabhost );
		tabWidget = (TabWidget)super.findViewById( android.R.id.tabs );
		tabBarLayout = (LinearLayout)super.findViewById( cn.tormerio.shell.hunanlaowu.R.id.layout14_tabLayout );
		tabContentFrame = (FrameLayout)super.findViewById( android.R.id.tabcontent );
		// localActivityManager 用于管理各Tab的Activity
		localActivityManager = new LocalActivityManager( this, false );
		// The manager gets the saved state before tabHost.setup hands it to the TabHost, which
		// starts each tab's activity through it.
		localActivityManager.dispatchCreate( savedInstanceState );
		tabHost.setup( localActivityManager );
		normalTabIcons = new ArrayList();
		selectedTabIcons = new ArrayList();
		tabImageViews = new ArrayList();
		tabTextViews = new ArrayList();
		tabLayoutsToToggle = new ArrayList();
		tabLayouts = new ArrayList();
		// The five layouts, images and texts are gathered in one fixed order so position i in each
		// list is the same button.
		homeTabLayout = (LinearLayout) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_home_page_layout);
		tabLayouts.add(homeTabLayout);
		twoInformationLayout = (LinearLayout) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_two_information_layout);
		tabLayouts.add(twoInformationLayout);
		threeInformationLayout = (LinearLayout) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_three_information_layout);
		tabLayouts.add(threeInformationLayout);
		fourInformationLayout = (LinearLayout) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_four_information_layout);
		tabLayouts.add(fourInformationLayout);
		moreInformationLayout = (LinearLayout) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_more_information_layout);
		tabLayouts.add(moreInformationLayout);
		homeTabImage = (ImageView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_home_page_image);
		tabImageViews.add(homeTabImage);
		twoInformationImage = (ImageView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_two_information_image);
		tabImageViews.add(twoInformationImage);
		threeInformationImage = (ImageView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_three_information_image);
		tabImageViews.add(threeInformationImage);
		fourInformationImage = (ImageView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_four_information_image);
		tabImageViews.add(fourInformationImage);
		moreInformationImage = (ImageView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_more_information_image);
		tabImageViews.add(moreInformationImage);
		homeTabText = (TextView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_home_page_text);
		tabTextViews.add(homeTabText);
		twoInformationText = (TextView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_two_information_textview);
		tabTextViews.add(twoInformationText);
		threeInformationText = (TextView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_three_information_textview);
		tabTextViews.add(threeInformationText);
		fourInformationText = (TextView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_four_information_textview);
		tabTextViews.add(fourInformationText);
		moreInformationText = (TextView) findViewById(cn.tormerio.shell.hunanlaowu.R.id.layout14_more_information_textview);
		tabTextViews.add(moreInformationText);
		// 获取Tab bar中按钮的图标列表
		List homePageTabIconsList = AppsDataInfo.getInstance( this ).getHomePageTabIconsList();
		// 初始化tab bar
		AppsDataInfo.getInstance( this ).initTabBar( tabBarLayout, this );
		// 加载Tab bar按钮的普通和选中图标
		for( int i = 0; i < 5; ++i ) {
			// Each icon entry is itself a list: element 0 is the normal icon path and element 1
			// the selected one. The loop expects at least five entries.
			normalTabIcons.add( loadBitmap( (String)( (List)homePageTabIconsList.get( i ) ).get( 0 ) ) );
			selectedTabIcons.add( loadBitmap( (String)( (List)homePageTabIconsList.get( i ) ).get( 1 ) ) );
		}
		String fontColor = AppsDataInfo.getInstance( this ).getTabBarFont();
		// Black and white shorthands are widened to six digits because Color.parseColor takes
		// #RRGGBB or #AARRGGBB forms (or colour names); an empty setting falls back to black.
		if( TextUtils.isEmpty( fontColor ) || fontColor.equals( "#000" ) )
			fontColor = "#000000";
		if( fontColor.equals( "#fff" ) )
			fontColor = "#ffffff";
		
		for( int i = 0; i < 5; ++i ) 
		{
			// Every button first gets its normal icon. Titles come from the first five tab infos,
			// so with text shown the tab list needs at least five entries.
			setViewBackground( (View)tabImageViews.get( i ), loadBitmap( (String)( (List)homePageTabIconsList.get( i ) ).get( 0 ) ) );
			if( !AppsDataInfo.getInstance( this ).isHomePageTextHidden() ) {
				// 是否设置了homePageTextHidden隐藏tab名
				((TextView)tabTextViews.get( i )).setText( ((AppsFragmentInfo) fragmentInfoList.get( i ) ).getTitle());
				((TextView)tabTextViews.get( i )).setTextColor(Color.parseColor(fontColor));
			}
		}
		
		// 加载选中时Tab bar按钮背景图片
		currentTabBarBitmap = AppsDataInfo.getInstance( this ).getHomepageCurrentTabBarBitmap();
		// 将第一个Tab显示为选中状态
		showTabIcons(0);
		highlightTab(0);
		// Registered before addTabs, so the switch TabHost makes when the first tab is added
		// reaches onTabChanged, which runs setTabBarMargin("0") and the first selectTab(0).
		tabHost.setOnTabChangedListener( this );
		
		
		homeTabLayout.setOnClickListener(this);
		twoInformationLayout.setOnClickListener(this);
		threeInformationLayout.setOnClickListener(this);
		fourInformationLayout.setOnClickListener(this);
		moreInformationLayout.setOnClickListener(this);
		
		tabLayoutsToToggle.add(homeTabLayout);
		tabLayoutsToToggle.add(twoInformationLayout);
		tabLayoutsToToggle.add(threeInformationLayout);
		tabLayoutsToToggle.add(fourInformationLayout);
		tabLayoutsToToggle.add(moreInformationLayout);
		
		// setupTabHost and setupTabBar come from the base class and run once the tabs exist.
		addTabs();
		setupTabHost();	
		setupTabBar();
	}
	
	@Override
	public void onDestroy() {
		// Drops the icon drawables from the button images and empties the view lists before the
		// base teardown.
		if (tabImageViews != null && tabImageViews.size() > 0) {
			for(int i=0;i<tabImageViews.size();i++)
				((ImageView)tabImageViews.get(i)).setBackgroundDrawable(null);
			tabImageViews.clear();
			tabImageViews=null;
		}
		if (tabTextViews != null && tabTextViews.size() > 0) {
			tabTextViews.clear();
			tabTextViews=null;
		}
		super.onDestroy();
	}
	
	@Override
    public void onResume() {
		// A pending direct jump is handled once. The full tab list, More entries included, is
		// searched for the matching customize id, and the id is cleared afterwards whether or not
		// a match was found.
		String tabID = AppsUtils.directTabId;
		if (!TextUtils.isEmpty(tabID)) {
			AppsUtils.directing = true;
			List list = AppsDataInfo.getInstance(this).getAllTabWithMoreList();
			boolean hasMore = AppsDataInfo.getInstance(this).hasMore();
			for (int i = 0; i < list.size(); i++) {
				if (((AppsFragmentInfo) list.get(i)).getCustomizeTabId().equals(tabID)) {
					// The bar has five buttons, so a match at position 5 or later is marked on the
					// last (More) button; for example, position 7 marks button 4.
					if (i >= 5) {
						// 更新图标
						showTabIcons(4);
						// 更新选中背景
						highlightTab(4);
					} else {
						// 更新图标
						showTabIcons(i);
						// 更新选中背景
						highlightTab(i);
					}
					// With a More tab, positions past 4 map to TabHost index 4; for example, i = 6
					// selects tab 4, whose More fragment then gets sendDirect with the real id.
					int tabIndex = 0;
					if (hasMore) {
						if (i > 4) {
							tabIndex = 4;
						} else {
							tabIndex = i;
						}
					} else {
						tabIndex = i;
					}
					setTabBarMargin(""+tabIndex);
					
					// Re-enables the buttons, puts the bar at margin 0 and clears a running-slide
					// state before switching.
					resetTabBar();
					
					selectTab(tabIndex);
					// The embedded activity is found by the current tab's tag, which addTabs set
					// to the index string, and its fragment stack is popped to the root before any
					// redirect.
					AppsFragmentContainerActivity activity = (AppsFragmentContainerActivity)localActivityManager.getActivity(tabHost.getCurrentTabTag());
					activity.rootFragment.popToRoot();
					
					// 如果是More
					if (i >= 5) {
						((AppsMoreFragment) activity.rootFragment).sendDirect(tabID, true);
					} 
					break;
				}
			}
			AppsUtils.directTabId = null;
		}
		super.onResume();
	}
    
    
	/**
	 * Puts the selected background on the chosen layout and clears it from the other four; an
	 * index outside 0 to 4 clears all five.
	 */
	private void highlightTab( int tabIndex ){
		for( int i = 0; i < 5; i++ ) {
			if( i != tabIndex ) {
				setViewBackground((View)tabLayouts.get(i), null);
			} else {
				setViewBackground((View)tabLayouts.get(i), currentTabBarBitmap);
			}
		}
	}
	
	/**
	 * Gives the chosen button its selected icon and the others their normal ones; like
	 * highlightTab, it always covers exactly five buttons.
	 */
	private void showTabIcons( int tabIndex ) {
		for( int i = 0; i < 5; ++i ) {
			if( i != tabIndex ) {
				setViewBackground( (View)tabImageViews.get( i ), (Bitmap)normalTabIcons.get( i ) );
			} else {
				setViewBackground( (View)tabImageViews.get( i ), (Bitmap)selectedTabIcons.get( i ) );
			}
		}
	}
	
	/**
	 * Entry point for embedded fragments through HomePageListener; the change is always animated.
	 */
	@Override
	public final void toggleTabBar() {
		showOrHideTabBar( true );
	}
	
	private void showOrHideTabBar( boolean animate ) {
		Log.i("gg", "showOrHideTabBar---animated" + animate);
		// A request arriving mid-slide is dropped, not queued, so the state flips only once per
		// slide.
		if( !tabBarAnimationIdle ) {
			return;
		}
		tabBarAnimationIdle = false;
		// 控制tabBar
		tabBarHidden = !tabBarHidden;
		if( animate ) {
			// Hiding moves the bar 49dp down, and showing moves it 49dp up from its -49dp margin;
			// the layout margin itself changes only in onAnimationEnd.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0, 
					0, 
					0, 
					DisplayUtils.dipToPx( this, tabBarHidden ? 49 : -49) );//动画具体
			translateAnimation.setAnimationListener( this );//监听动画
			translateAnimation.setFillEnabled(true);
			translateAnimation.setDuration( 200 );
			tabBarLayout.startAnimation( translateAnimation );
			// Buttons are enabled or disabled as the slide starts, and again in onAnimationEnd.
			for( LinearLayout l : (ArrayList<LinearLayout>)tabLayoutsToToggle ) {
				l.setEnabled( !tabBarHidden );
			}
		} else {
			// Without animation, the margin is applied at once (-49dp when hidden, 0 when shown)
			// and the idle flag is restored straight away.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabBarLayout.getLayoutParams();
			lp.bottomMargin = DisplayUtils.dipToPx( this, tabBarHidden ? -49 : 0 );
			tabBarLayout.setLayoutParams( lp );
			tabBarAnimationIdle = true;
			for( LinearLayout l : (ArrayList<LinearLayout>)tabLayoutsToToggle ) {
				l.setEnabled( !tabBarHidden );
			}
		}
	}
	
	/**
	 * Switches the TabHost to tabIndex, sending onTabExit to the tab left and onTabReenter to a
	 * tab seen before. For example, selecting 2, then 1, then 2 gives no calls, then exit(2), then
	 * exit(1) and reenter(2).
	 */
	private void selectTab( int tabIndex ) {
		currentTabIndex = tabIndex;
		// On the very first selection no tab has been shown yet, so there is nothing to exit. The
		// tab left is the last one selected, as the tab bar may have switched the TabHost already.
		if( lastTabIndex != -1 )
		{
			((AppsFragmentContainerActivity)localActivityManager.getActivity( "" + lastTabIndex )).onTabExit();
		}
		tabHost.setCurrentTab( currentTabIndex );
		lastTabIndex = currentTabIndex;
		// 初始化为未访问
		boolean currentTabVisited=false;
		if(currentTabIndex==0){
			currentTabVisited=tab0Visited;
		}else if(currentTabIndex==1){
			currentTabVisited=tab1Visited;
		}
		else if(currentTabIndex==2){
			currentTabVisited=tab2Visited;
		}else if(currentTabIndex==3){
			currentTabVisited=tab3Visited;
		}
		// 再次访问该Tab时通知其Activity
		if(currentTabVisited){
			((AppsFragmentContainerActivity)localActivityManager.getActivity( tabHost.getCurrentTabTag() )).onTabReenter();
		}
		// 访问后，设置访问状态为true
		if(currentTabIndex==0){
			tab0Visited=true;
		}else if(currentTabIndex==1){
			tab1Visited=true;
		}else if(currentTabIndex==2){
			tab2Visited=true;
		}else if(currentTabIndex==3){
			tab3Visited=true;
		}
	}
	
	/**
	 * Sets the content frame's bottom margin from a tab tag: 49dp for tags "1" to "4", 0
	 * otherwise. Tag "0" also forces the bar shown, because the non-animated toggle flips the
	 * preset true to false. If a slide is running, the toggle returns early and the flag stays
	 * true.
	 */
	private void setTabBarMargin( String tabId ) 
	{
		int margin;
		if( tabId.equals( "0" ) )
		{
			tabBarHidden = true;
			showOrHideTabBar( false );
			margin = 0;
		}
		else if( tabId.equals( "1" ) || tabId.equals( "2" ) || tabId.equals( "3" ) || tabId.equals( "4" ) )
			margin = 49;
		else
			margin = 0;
		// The content frame sits in a RelativeLayout while the bar sits in a LinearLayout, hence
		// the different LayoutParams casts.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tabContentFrame.getLayoutParams();
		lp.bottomMargin = DisplayUtils.dipToPx( this, margin );
		tabContentFrame.setLayoutParams( lp );
	}
	
	// 动态添加Tab
	private void addTabs() {
		// Adds one tab per tab info, each an AppsFragmentContainerActivity whose extras name the
		// fragment class and tab data. Tag and indicator are the index as a string, which
		// selectTab and onResume use to find the embedded activity. The class lookup is the same
		// on every pass, so a lookup failure would leave no tabs added.
		try {
			for( int i = 0; i < fragmentInfoList.size(); ++i )
			{
				AppsFragmentInfo fragmentInfo = (AppsFragmentInfo)fragmentInfoList.get( i );
				Class className = Class.forName( "cn.tormerio.base.AppsFragmentContainerActivity" );
				Intent in = new Intent( this, className );
				in.putExtra( "fragment",  fragmentInfo.getClassName());// AppsFragmentContainerActivity携带的参数
				in.putExtra( "customizedTabId",  fragmentInfo.getCustomizeTabId());
				in.putExtra( "sysTabName",  fragmentInfo.getSysTabName());
				in.putExtra( "homePage",  fragmentInfo.getHomePage());
				in.putExtra( "title",  fragmentInfo.getTitle());
				in.putExtra( "index",  fragmentInfo.getIndex());
				tabHost.addTab(tabHost.newTabSpec("" + i).setIndicator(""+i).setContent(in));
			}
		} catch ( ClassNotFoundException e ) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick( View v ) {
		// Maps the clicked button to its index, and any other view leaves 0, the home tab. Only
		// buttons 0 and 1 switch the TabHost here; for 2 to 4 the switch happens inside selectTab.
		// Either way the switch reaches onTabChanged and so setTabBarMargin.
		int currentTab = 0;
		super.onClick(v);
		if(v == homeTabLayout) {
			currentTab = 0;
			tabHost.setCurrentTab(0);
		} else if (v == twoInformationLayout) {
			currentTab = 1;
			tabHost.setCurrentTab(1);
		} else if (v == threeInformationLayout) {
			currentTab = 2;
		} else if (v == fourInformationLayout) {
			currentTab = 3;
		} else if (v == moreInformationLayout) {
			currentTab = 4;
		}
		
		showTabIcons( currentTab );
		
		highlightTab( currentTab );
		
		selectTab(currentTab);
	}
	
	/**
	 * Enables every button, puts the bar at margin 0 and marks it idle, leaving tabBarHidden
	 * unchanged.
	 */
	private void resetTabBar() {
		for( LinearLayout l : (ArrayList<LinearLayout>)tabLayoutsToToggle ) {
			l.setEnabled( true );
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabBarLayout.getLayoutParams();
		lp.bottomMargin = DisplayUtils.dipToPx( this, 0 );
		tabBarLayout.setLayoutParams( lp );
		tabBarAnimationIdle = true;
	}

	/**
	 * Commits the slide. The translate animation only moves the drawing, so the margin is set here
	 * to -49dp or 0 to match tabBarHidden, and idle is restored so the next toggle is accepted.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		for( LinearLayout l : (ArrayList<LinearLayout>)tabLayoutsToToggle ) {
			l.setEnabled( !tabBarHidden );
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tabBarLayout.getLayoutParams();
		lp.bottomMargin = DisplayUtils.dipToPx( this, tabBarHidden ? -49 : 0 );
		tabBarLayout.setLayoutParams( lp );
		tabBarAnimationIdle = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * Runs on every TabHost switch, with tabId being the tag from addTabs. lastTabIndex is -1 only
	 * before the first selectTab, so this makes the first selection of tab 0.
	 */
	@Override
	public void onTabChanged(String tabId) {
		setTabBarMargin( tabId );
		
		// 最开始
		if(lastTabIndex==-1){
			selectTab(0);
		}
	}
	
}
