/*
 * Updates the get-code button from countdown messages, whose arg1 holds the seconds left.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;

class CountdownHandler extends Handler {

	final RegisterActivity activity;

	CountdownHandler(RegisterActivity registerActivity) {
		super();
		this.activity = registerActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		int secondsLeft = msg.arg1;
		// Zero or below, including the -1 stop signal, re-enables the button and restores its
		// label. Otherwise it shows the count followed by the again text, e.g. "42" plus that
		// text.
		if (secondsLeft <= 0) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.code);
		} else {
			activity.getCodeButton
					.setText(new StringBuilder(String.valueOf(secondsLeft))
							.append(activity.againText).toString());
		}
	}
}
