package cn.tormerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.tormerio.base.utilities.DisplayUtils;
import cn.tormerio.shell.hunanlaowu.R;

/**
 * A list of pages: pulled down past its header it refreshes, scrolled to its end while it is not on
 * the last page it loads the next page, both through its RefreshListener.
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView header;
	private final TextView footer;
	private RefreshListener refreshListener;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean lastPage;
	private boolean refreshing;
	private boolean loadingMore;
	private float downY;

	public AppsRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = addRow(true);
		footer = addRow(false);
		stopRefresh();
		stopLoadMore();
		setOnScrollListener(this);
	}

	/**
	 * A row whose text can be hidden to leave no room.
	 */
	private TextView addRow(boolean isHeader) {
		TextView text = new TextView(getContext());
		int padding = DisplayUtils.dipToPx(getContext(), 12);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		LinearLayout row = new LinearLayout(getContext());
		row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (isHeader) {
			addHeaderView(row, null, false);
		} else {
			addFooterView(row, null, false);
		}
		return text;
	}

	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void enablePullRefresh() {
		pullRefreshEnable = true;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footer.setVisibility(pullLoadEnable && !lastPage ? VISIBLE : GONE);
	}

	/**
	 * Called once a page has been taken into the adapter's list: the rows follow it, and the footer
	 * goes on the last page.
	 */
	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
		setPullLoadEnable(pullLoadEnable);
		if (getAdapter() != null) {
			((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		}
	}

	public void setItemClickListener(final ItemClickListener listener) {
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position - getHeaderViewsCount(), id);
			}
		});
	}

	/**
	 * Shows the header as refreshing; the caller loads the first page.
	 */
	public void startRefresh() {
		refreshing = true;
		header.setText(R.string.str_refreshing);
		header.setVisibility(VISIBLE);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText(R.string.str_pull_refresh);
		header.setVisibility(GONE);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footer.setText(R.string.str_load_more);
	}

	/**
	 * Back to the top of a first page, for a list of other content.
	 */
	public void reset() {
		lastPage = false;
		stopLoadMore();
		setPullLoadEnable(pullLoadEnable);
		setSelection(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
			float pulled = event.getY() - downY;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downY = event.getY();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE && pulled > 0) {
				header.setVisibility(VISIBLE);
			} else if (event.getAction() == MotionEvent.ACTION_UP && pulled > header.getHeight() && refreshListener != null) {
				startRefresh();
				refreshListener.onRefresh();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				stopRefresh();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && pullLoadEnable && !lastPage && !loadingMore
				&& refreshListener != null) {
			loadingMore = true;
			footer.setText(R.string.str_loading);
			refreshListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
