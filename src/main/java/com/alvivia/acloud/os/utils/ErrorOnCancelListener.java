/*
 * When a dialog is cancelled, reports failure to the stored ResultCallback as a fresh Exception
 * with no message, then dismisses the dialog.
 */
package com.alvivia.acloud.os.utils;

import android.content.DialogInterface;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorOnCancelListener implements DialogInterface.OnCancelListener {
	private final ResultCallback callback;

	ErrorOnCancelListener(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		callback.onResult(new Exception());
		dialog.dismiss();
	}

}
