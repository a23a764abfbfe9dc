/*
 * Runs a 60-second countdown off the UI thread, posting the seconds left to the handler once per
 * second.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

class CountdownThread extends Thread {

	final RegisterActivity activity;
	private final Handler handler;

	CountdownThread(RegisterActivity registerActivity, Handler handler) {
		super();
		this.activity = registerActivity;
		this.handler = handler;
	}

	@Override
	public void run() {
		for (int i = 0; i < 60; i++) {
			// Once timerRunning has been set, the thread sends -1 so the handler resets the
			// button, then clears the flag and stops early.
			if (activity.timerRunning) {
				Message message = new Message();
				message.arg1 = -1;
				message.what = 1;
				handler.sendMessage(message);
				activity.timerRunning = false;
				break;
			}
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message message = new Message();
			message.arg1 = 60 - 1 - i;
			message.what = 1;
			handler.sendMessage(message);
		}
	}
}
