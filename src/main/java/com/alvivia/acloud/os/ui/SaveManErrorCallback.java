package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Reports a failed save to the activity's message handler.
 */
class SaveManErrorCallback implements ResultCallback<Exception> {
	final ManActivity activity;


	SaveManErrorCallback(ManActivity manActivity) {
	activity=manActivity;
	}


	@Override
	public void onResult(Exception e) {
		activity.messageHandler.sendEmptyMessage(10005);
		e.printStackTrace();
	}

}
