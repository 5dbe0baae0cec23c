package cn.tormerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.base.ViewClickListener;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.shell.hunanlaowu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the strip. Each has one view, made once: the strip shows it and a selection
 * marks it. A tap on a category's name goes to the listener.
 */
public class Photo_Info_Tab_Level2Layout_Choose_BaseAdapter extends AppsBaseAdapter {

	/**
	 * Start of each category in the strip, in pixels from the strip's start.
	 */
	public List<Integer> itemOffsets = new ArrayList<Integer>();

	private ViewClickListener listener;

	public Photo_Info_Tab_Level2Layout_Choose_BaseAdapter(Context context, List<CategoryVO> categories) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level2_category, new ArrayList<View>());
		int offset = 0;
		for (int i = 0; i < categories.size(); i++) {
			final int position = i;
			View item = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_category, null);
			TextView name = (TextView) item.findViewById(R.id.gallery_bt);
			name.setText(categories.get(i).getName());
			name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.didClick(v, position);
				}
			});
			item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			itemOffsets.add(offset);
			offset += item.getMeasuredWidth();
			dataList.add(item);
		}
	}

	public void setListener(ViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) dataList.get(position);
	}
}
