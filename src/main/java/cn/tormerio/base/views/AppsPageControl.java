/*
 * Shows one small square view per page, 8 dp wide with half that as each side margin, and colors
 * the current one differently. setPageCount must run before setCurrentPage, which only colors
 * existing children.
 */
package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.shell.hunanlaowu.R;

/**
 * A row of dots, one a page, the current one lit.
 */
public class AppsPageControl extends LinearLayout {

	public AppsPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int count) {
		removeAllViews();
		int size = DisplayUtils.dipToPx(getContext(), 8);
		for (int i = 0; i < count; i++) {
			LayoutParams params = new LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(new View(getContext()), params);
		}
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0..count-1 leaves every dot in the other color.
			getChildAt(i).setBackgroundResource(i == page ? R.color.page_current : R.color.page_other);
		}
	}
}
