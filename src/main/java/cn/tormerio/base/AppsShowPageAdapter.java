/*
 * Feeds a ViewPager from a list of views the caller builds. The page at a position is that list's
 * view: it is added to the pager when the page is instantiated and removed when it is destroyed,
 * so the view itself serves as the page's key object.
 */
package cn.tormerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a ViewPager made of given views; a tap on a page goes to the ViewClickListener.
 */
public class AppsShowPageAdapter extends PagerAdapter {

	private List views;
	private ViewClickListener viewClickListener;

	public AppsShowPageAdapter(Context context, List views) {
		this.views = views;
	}

	public void setViewClickListener(ViewClickListener viewClickListener) {
		this.viewClickListener = viewClickListener;
	}

	public void setImageViews(List views) {
		this.views = views;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = (View) views.get(position);
		// The listener is read at tap time, so one set after the page was built still gets the
		// tap. The position is the one captured when the page was built.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewClickListener != null) {
					viewClickListener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are rebuilt whenever the views change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
