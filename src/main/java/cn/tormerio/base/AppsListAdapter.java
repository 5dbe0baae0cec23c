package cn.tormerio.base;

import android.content.Context;

import java.util.List;

/**
 * Rows of a list of items whose subclass picks its row layout itself.
 */
public abstract class AppsListAdapter extends AppsBaseAdapter {

	public AppsListAdapter(Context context, List dataList) {
		super(context, 0, dataList);
	}
}
