package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Rows of a list of items; the subclass inflates its row layout and fills it.
 */
public abstract class AppsBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List dataList;

	public AppsBaseAdapter(Context context, int layout, List dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
