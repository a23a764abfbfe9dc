package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * The counts of the message centre could not be read.
 */
class LoadErrorCallback implements ResultCallback {
	final MsgFragmentActivity activity;

	LoadErrorCallback(MsgFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object error) {
		activity.toaster.show(R.string.error_data);
	}
}
