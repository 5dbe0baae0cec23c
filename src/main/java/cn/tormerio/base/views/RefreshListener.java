package cn.tormerio.base.views;

public interface RefreshListener {

	/**
	 * The list was pulled down past its header: load the first page again.
	 */
	public void onRefresh();

	/**
	 * The list was scrolled to its end while more pages are left: load the next one.
	 */
	public void onLoadMore();
}
