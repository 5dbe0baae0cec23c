package cn.tormerio.base;

import android.app.Fragment;

/**
 * A screen inside a tab: the container activity of that tab stacks these.
 */
public class AppsFragment extends Fragment {

	/**
	 * The tab's container, set when the screen is put in it.
	 */
	AppsFragmentContainerActivity container;

	/**
	 * Shown in the container's title bar while this screen is on top; null keeps the title shown.
	 */
	String title;

	/**
	 * Brings this screen back to the top of its tab: the screens above it go, or it is pushed again
	 * when it had been left.
	 */
	public void selfShouldBeActive() {
		container.activate(this);
	}

	public void setTitle(String title) {
		this.title = title;
		container.refreshNavigationBar();
	}
}
