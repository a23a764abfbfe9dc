package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Closes the contact screen with a success result after saving.
 */
class SaveManSuccessCallback implements ResultCallback<Void> {

	SaveManSuccessCallback(ManActivity manActivity) {
		activity=manActivity;
	}

	final ManActivity activity;

	@Override
	public void onResult(Void result) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

}
