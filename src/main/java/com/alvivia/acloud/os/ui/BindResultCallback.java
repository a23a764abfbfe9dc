/*
 * Handles the string returned by the bind step: a hash-tagged result is shown as message text, and
 * any other result counts as success.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class BindResultCallback implements ResultCallback {
	final BindCodeActivity activity;
	
	BindResultCallback(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		handleResult((String)data);
	}
	
	public void handleResult(String result){
		if (HtmlTextUtils.isHashTagged(result)) {
			activity.messageHandler.showMessageText(result);
		} else {
			// Finishing first is fine, because the success toast is queued on MessageHandler and
			// shown through the application context, not this activity.
			activity.finish();
			activity.messageHandler.showMessageById(R.string.bind_success);
		}
	}

}
