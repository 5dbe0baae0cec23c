package cn.tormerio.base;

import android.view.View;

import cn.tormerio.base.vo.AppsFragmentInfo;

/**
 * The first screen of a tab, or a screen opened as a tab from the More list.
 */
public class AppsRootFragment extends AppsFragment {

	/**
	 * The tab that this screen shows.
	 */
	public AppsFragmentInfo fragmentInfo;

	public AppsRootFragment() {
	}

	public AppsRootFragment(AppsFragmentActivity activity, int index) {
	}

	/**
	 * Shows fragment over this tab's screens, with a back button.
	 */
	public void pushNext(AppsFragment fragment, boolean animated) {
		container.push(fragment);
	}

	/**
	 * Leaves only the tab's first screen.
	 */
	public void popToRoot() {
		container.popTo(1);
	}

	public void showNavigationBar(boolean show) {
		container.navigationBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
