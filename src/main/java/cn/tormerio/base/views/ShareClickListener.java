package cn.tormerio.base.views;

public interface ShareClickListener {

	/**
	 * The share button of the title bar was tapped.
	 */
	public void shareArticle();
}
