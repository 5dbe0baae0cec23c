package cn.tormerio.base.views;

import android.widget.AdapterView;

/**
 * Taps on the rows of an AppsRefreshListView, by position in its data (the header not counted).
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
