/*
 * Fills each row of the photo-info list from the PageInfo at that position: the title, a
 * plain-text summary and the date.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.StringUtils;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.List;

public final class PhotoInfoLevel2Layout1Adapter extends AppsListAdapter {

	public PhotoInfoLevel2Layout1Adapter(Context ctx,
			List dataSource) {
		super(ctx, dataSource);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a recycled row has every
		// field rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout1_cell,
					null);
		}

		// Every item in the data list must be a PageInfo, or this cast throws.
		PageInfo pageInfo = (PageInfo) dataList.get(position);

		TextView titleView = (TextView) convertView
				.findViewById(R.id.level2_layout1_textview_title);
		titleView.setText(pageInfo.getTitle());

		TextView contentView = (TextView) convertView
				.findViewById(R.id.level2_layout1_textview_desc);
		// The brief description has its HTML tags stripped and then its entities decoded; an empty
		// one sets "" so a recycled row does not keep its old text.
		if (!TextUtils.isEmpty(pageInfo.getBriefDescription())) {
			contentView.setText(StringUtils.decodeHtmlEntities(StringUtils.stripHtml(pageInfo
					.getBriefDescription())));
		} else {
			contentView.setText("");
		}
		TextView dateView = (TextView) convertView
				.findViewById(R.id.level2_layout1_textview_date);

		dateView.setText(pageInfo.getDate());

		return convertView;
	}
}
