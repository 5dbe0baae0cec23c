package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.tormerio.shell.hunanlaowu.R;

/**
 * Stands in for a screen's content when there is none to show.
 */
public class AppsEmptyView extends TextView {

	public AppsEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The server has nothing to show.
	 */
	public void showNoData() {
		setText(R.string.str_no_data);
	}

	/**
	 * The request failed.
	 */
	public void showError() {
		setText(R.string.str_load_failed);
	}
}
