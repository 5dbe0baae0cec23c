package cn.tormerio.base;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.vo.AppsDataInfo;

/**
 * A TabHost whose tabs are activities, run by a LocalActivityManager that follows this activity's
 * lifecycle, under a tab bar of the subclass's own.
 */
public class AppsTabFragmentContainerActivity extends Activity implements View.OnClickListener {

	protected TabHost tabHost;
	protected TabWidget tabWidget;
	protected LinearLayout tabBarLayout;
	protected FrameLayout tabContentFrame;
	protected LocalActivityManager localActivityManager;

	/**
	 * A picture of the app's art, by its path under projectinfo/www.
	 */
	protected Bitmap loadBitmap(String name) {
		return BitmapCache.loadAsset(this, AppsDataInfo.WWW + name);
	}

	/**
	 * A null bitmap clears the background.
	 */
	protected void setViewBackground(View view, Bitmap bitmap) {
		view.setBackgroundDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
	}

	/**
	 * A button of the tab bar: the subclass selects its tab.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * The tab bar stands in for the TabHost's own tab row.
	 */
	protected void setupTabHost() {
		tabWidget.setVisibility(View.GONE);
	}

	/**
	 * The tab bar shows once its tabs are set up.
	 */
	protected void setupTabBar() {
		tabBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}
}
