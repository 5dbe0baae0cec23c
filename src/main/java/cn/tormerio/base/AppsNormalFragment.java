package cn.tormerio.base;

import android.view.View;

import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.views.ShareClickListener;

/**
 * A screen pushed over a tab's screens, such as a detail; it may ask for the share button.
 */
public class AppsNormalFragment extends AppsFragment {

	protected ImageLoader imageLoader = new ImageLoader();

	public AppsNormalFragment() {
	}

	public AppsNormalFragment(AppsRootFragment parent) {
	}

	public void appsFragmentSetShareBtVisible() {
		container.sharedButton.setVisibility(View.VISIBLE);
	}

	public void appsFragmentSetShareBtInvisible() {
		container.sharedButton.setVisibility(View.INVISIBLE);
	}

	public void appsFragmentSetShareBtClickListener(final ShareClickListener listener) {
		container.sharedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.shareArticle();
			}
		});
	}
}
