/*
 * Builds the More list's rows from the AppsFragmentInfo entries of the tab list, reusing a
 * recycled row view when the ListView offers one.
 */
package cn.tormerio.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.BitmapCache;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.List;

/**
 * A row per tab under More: its icon, where the config names one, and its title.
 */
public class MoreTabListAdapter extends AppsBaseAdapter {

	public MoreTabListAdapter(Context context, List tabs, ListView listView) {
		super(context, R.layout.adapter_more_tab_cell, tabs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_more_tab_cell, parent, false);
		}
		// Each entry must be an AppsFragmentInfo. The icon path is relative to projectinfo/www,
		// and a tab without one gets a null image, so a recycled row keeps no old icon.
		AppsFragmentInfo tab = (AppsFragmentInfo) dataList.get(position);
		((TextView) convertView.findViewById(R.id.more_tab_title)).setText(tab.getTitle());
		((ImageView) convertView.findViewById(R.id.more_tab_icon)).setImageBitmap(
				tab.getIcon() == null ? null : BitmapCache.loadAsset(context, AppsDataInfo.WWW + tab.getIcon()));
		return convertView;
	}
}
