/*
 * Runs on the thread that created it and shows the countdown from BindCountdownThread on the
 * get-code button. arg1 is the number of seconds left; zero or less re-enables the button and
 * restores its label.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;

class BindCountdownHandler extends Handler {

	final BindCodeActivity activity;
	
	BindCountdownHandler(BindCodeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int secondsLeft = msg.arg1;
		if (secondsLeft <= 0) {
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setText(R.string.getcode);
		} else {
			activity.getCodeButton.setText(secondsLeft + activity.getCodeText);
		}
	}

}
