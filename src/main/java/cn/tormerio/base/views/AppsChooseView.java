package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A strip that scrolls sideways, showing the views of an adapter side by side.
 */
public class AppsChooseView extends HorizontalScrollView {

	public AppsChooseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		LinearLayout row = new LinearLayout(getContext());
		for (int i = 0; i < adapter.getCount(); i++) {
			row.addView(adapter.getView(i, null, row));
		}
		removeAllViews();
		addView(row);
	}

	public void scrollByOffset(int dx) {
		smoothScrollBy(dx, 0);
	}
}
