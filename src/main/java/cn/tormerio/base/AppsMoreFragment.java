package cn.tormerio.base;

import android.os.Bundle;

/**
 * The More tab: a list of the tabs that the bar has no room for, each opened inside this tab.
 */
public abstract class AppsMoreFragment extends AppsRootFragment {

	/**
	 * The More screen that the listed tabs are opened over.
	 */
	protected AppsMoreFragment navigationFragment;

	public AppsMoreFragment() {
	}

	public AppsMoreFragment(AppsFragmentActivity activity, int index) {
		super(activity, index);
	}

	/**
	 * Opens the screen of class className over this tab, with data as its arguments (the keys that
	 * the tab bar puts in a tab's Intent), and returns it.
	 */
	public AppsFragment pushMore(String className, boolean animated, Bundle data) {
		AppsFragment fragment = container.newFragment(className, data);
		pushNext(fragment, animated);
		return fragment;
	}

	/**
	 * Opens the listed tab at position.
	 */
	public abstract void select(int position);

	/**
	 * Opens the listed tab with that customize-tab id.
	 */
	public abstract void sendDirect(String customizeTabId, boolean backNavigation);
}
