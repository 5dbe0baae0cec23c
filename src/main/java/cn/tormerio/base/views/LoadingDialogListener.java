package cn.tormerio.base.views;

public interface LoadingDialogListener {

	/**
	 * The loading dialog was cancelled, or the load it showed for is over.
	 */
	public void onCancelLoadingDialog();
}
