package cn.tormerio.base;

import android.view.View;

public interface ViewClickListener {

	/**
	 * The view at position was tapped.
	 */
	public void didClick(View view, int position);
}
