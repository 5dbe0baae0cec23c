/*
 * Category-filtered list of photo-info items. The base fragment supplies list loading, the
 * category strip and the fields used here; this subclass adds the row adapter, the category
 * selection handlers and item navigation. Choosing a category by tapping it or with the left and
 * right arrows clears the old highlight and colors the new label and underline. It then stores the
 * category code and position, resets the list and calls onRefresh. The arrows also scroll the
 * strip by the width of the item stepped over, read from the strip adapter's itemOffsets, and
 * tapping a row opens the detail fragment for that item's id.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.hunanlaowu.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2Layout_Choose_BaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level2Layout1Fragment extends
		Photo_Info_Tab_Level2Layout_Choose_BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected cn.tormerio.base.AppsListAdapter getListViewAdapter(
			List pageInfoList) {
		// Rows are drawn by PhotoInfoLevel2Layout1Adapter over the same list.
		return new PhotoInfoLevel2Layout1Adapter(this.getActivity(),
				pageInfoList);
	}


	@Override
	public void setListener() {
		// Registers this fragment so that didClick receives taps on the category strip.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter.setListener(this);
	}

	@Override
	public void didClick(final View v, int position) {
		// The old label and underline are reset only when both are held.
		if (mSelectTextView != null && mCategorySelectLine != null) {
			mSelectTextView.setTextColor(getActivity().getResources().getColor(
					R.color.black));
			mSelectTextView.setBackgroundColor(0);
			mCategorySelectLine.setBackgroundColor(0);
		}
		// The underline comes from the view the strip adapter returns for this position, while the
		// label is the tapped view v itself.
		LinearLayout mSelectView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.getView(position, null, null);
		ImageView mSelectImageView = (ImageView) mSelectView
				.findViewById(R.id.gallery_line);
		mSelectImageView.setBackgroundColor(mContext.getResources().getColor(
				R.color.category_select_color));
		mCategorySelectLine = mSelectImageView;

		mSelectTextView = (TextView) v;
		mSelectTextView.setBackgroundColor(0);
		mSelectTextView.setTextColor(getActivity().getResources().getColor(
				R.color.category_select_color));

		// The chosen category's code and position are stored, then the list is reset and reloaded
		// through onRefresh.
		mCategorycode = mCategoryVOList.get(position).getCode();
		this.mSelectposition = position;
		m_vCategoryListView.reset();
		m_vCategoryListView.startRefresh();
		onRefresh();
	}

	@Override
	public void leftImageClick(final View v) {
		// Moves only when a previous category exists; at position 0 nothing happens.
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0
				&& mSelectposition - 1 >= 0) {
			// The arrow is disabled while the selection changes and enabled again at the end.
			v.setEnabled(false);
			if (mSelectTextView != null && mCategorySelectLine != null) {
				mSelectTextView.setTextColor(getActivity().getResources()
						.getColor(R.color.black));
				mSelectTextView.setBackgroundColor(0);
				mCategorySelectLine.setBackgroundColor(0);
			}
			mSelectposition = mSelectposition-1;
			LinearLayout mSelectView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
					.getView(mSelectposition, null, null);

			mSelectTextView = (TextView) mSelectView
					.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(0);
			mSelectTextView.setTextColor(getActivity().getResources().getColor(
					R.color.category_select_color));
			ImageView mSelectImageView = (ImageView) mSelectView
					.findViewById(R.id.gallery_line);
			mSelectImageView.setBackgroundColor(mContext.getResources()
					.getColor(R.color.category_select_color));
			mCategorySelectLine = mSelectImageView;
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null
					&& mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null
					&& mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
							.size()) {
				// Scrolls back by the width of the newly selected item. With itemOffsets [0, 80,
				// 200] and the selection moving from 2 to 1, the width is 200 - 80 = 120, so the
				// strip scrolls by -120.
				int previousPositionWidth = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
						.get(mSelectposition + 1)
						- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.get(mSelectposition);

				mAppsChooseView.scrollByOffset(-previousPositionWidth);
			}
			m_vCategoryListView.reset();
			m_vCategoryListView.startRefresh();
			onRefresh();
			v.setEnabled(true);
		}
	}

	@Override
	public void rightImageClick(final View v) {
		// Moves only when a next category exists, that is, when the position is below getCount() -
		// 1.
		if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0
				&& mSelectposition + 1 <= mPhotoInfoTabLevel2layout2ChooseBaseAdapter
						.getCount() - 1) {
			v.setEnabled(false);
			if (mSelectTextView != null && mCategorySelectLine != null) {
				mSelectTextView.setTextColor(getActivity().getResources()
						.getColor(R.color.black));
				mSelectTextView.setBackgroundColor(0);
				mCategorySelectLine.setBackgroundColor(0);
			}

			mSelectposition = mSelectposition+1;
			LinearLayout mSelectView = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter
					.getView(mSelectposition, null, null);
			if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null
					&& mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null
					&& mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
							.size()) {
				// Scrolls forward by the width of the item just left. With itemOffsets [0, 80,
				// 200] and the selection moving from 0 to 1, the width is 80 - 0 = 80.
				int previousPositionWidth = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
						.get(mSelectposition)
						- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets
								.get(mSelectposition - 1);

				mAppsChooseView.scrollByOffset(previousPositionWidth);
			}
			mSelectTextView = (TextView) mSelectView
					.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(0);
			mSelectTextView.setTextColor(getActivity().getResources().getColor(
					R.color.category_select_color));
			ImageView mSelectImageView = (ImageView) mSelectView
					.findViewById(R.id.gallery_line);
			mSelectImageView.setBackgroundColor(mContext.getResources()
					.getColor(R.color.category_select_color));
			mCategorySelectLine = mSelectImageView;
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			m_vCategoryListView.reset();
			m_vCategoryListView.startRefresh();
			onRefresh();
			v.setEnabled(true);
		}
	}

	@Override
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions beyond the loaded items are ignored.
		if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			onItemClick(m_aPageInfos.get(position));
		}
	};

	protected void onItemClick(PageInfo pageInfo) {
		Bundle bundle = new Bundle();
		// The id is stored under "id", the key the detail fragment reads in onCreateView.
		bundle.putSerializable("id", pageInfo.getId());
		Photo_Info_Tab_Level2Layout1DetailFragment detailFragment = new Photo_Info_Tab_Level2Layout1DetailFragment(
				this);
		detailFragment.setArguments(bundle);
		// The detail fragment is built with this fragment as its parent and pushed as the next
		// screen.
		pushNext(detailFragment, true);
	}

}
