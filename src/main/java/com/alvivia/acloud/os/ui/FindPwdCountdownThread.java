/*
 * Counts down in the background, sending one message to the handler each second for sixty seconds.
 * arg1 runs from 59 down to 0, so the last message is the one that restores the button.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

class FindPwdCountdownThread extends Thread {

    final FindPwdActivity activity;

    private final Handler handler;

    FindPwdCountdownThread(final FindPwdActivity activity,
            final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        int count = 0;
        do {
            count++;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.arg1 = 60 - count;
            msg.what = 1;
            this.handler.sendMessage(msg);
        } while (count < 60);
    }

}
