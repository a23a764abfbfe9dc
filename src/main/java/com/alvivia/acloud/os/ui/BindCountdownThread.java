/*
 * Asks UserBiz to send a verify code to the phone, then posts one message a second for 60 seconds
 * to the handler, counting down the seconds left.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.dao.UserBiz;

class BindCountdownThread extends Thread {
	
	final BindCodeActivity activity;
	private final String phone;
	private final Handler handler;

	

	BindCountdownThread(BindCodeActivity activity, String phone, Handler handler) {
		this.activity = activity;
		this.phone = phone;
		this.handler = handler;
	}



	@Override  
    public void run() {
		int waitTime = 60;
		new UserBiz(activity).sendVerifyCode(phone, "");
		for (int i = 0; i < waitTime; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			// The count runs from 59 on the first tick down to 0 on the last (60 - (59 + 1)), and
			// 0 is what makes the handler re-enable the button. An interrupted sleep still posts
			// its tick, so the count can run faster.
			msg.arg1 = (waitTime - (i + 1));
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
}
