package cn.tormerio.base.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A spinner with a message while a request runs; cancelling it tells the listener.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, final LoadingDialogListener listener) {
		// A tab's activity has no window token of its own: the dialog goes on the tab activity.
		super(context instanceof Activity && ((Activity) context).getParent() != null ? ((Activity) context).getParent() : context);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onCancelLoadingDialog();
			}
		});
	}

	public void show(String message) {
		setMessage(message);
		show();
	}
}
