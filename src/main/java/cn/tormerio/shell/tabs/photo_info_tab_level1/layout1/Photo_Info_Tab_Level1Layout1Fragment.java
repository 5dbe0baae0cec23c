package cn.tormerio.shell.tabs.photo_info_tab_level1.layout1;

import android.os.Bundle;

import cn.tormerio.base.AppsBaseAdapter;
import cn.tormerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;
import cn.tormerio.shell.tabs.photo_info_tab_level2.layout1.PhotoInfoLevel2Layout1Adapter;

import java.util.List;

/**
 * The level-1 photo-info list with the rows of the level-2 list; its pages show their price.
 */
public class Photo_Info_Tab_Level1Layout1Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {

	@Override
	protected AppsBaseAdapter getListViewAdapter(List aPageInfos) {
		return new PhotoInfoLevel2Layout1Adapter(getActivity(), aPageInfos);
	}

	@Override
	protected void onPutArguments(Bundle bundle) {
		bundle.putBoolean("show_price", true);
	}
}
