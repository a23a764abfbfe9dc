/*
 * Updates the get-code button from countdown messages. arg1 is the seconds left, shown as that
 * number followed by againText. At zero or below, the button is re-enabled with its getcode label.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;

class FindPwdCountdownHandler extends Handler {

    final FindPwdActivity activity;

    FindPwdCountdownHandler(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int timer = msg.arg1;
        if (timer <= 0) {
            // 倒计时已结束，则重设按钮的状态
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText(R.string.getcode);
        } else {
            // 每一秒的倒计时都更新一下按钮上面的数字
            activity.getCodeButton.setText(timer + activity.againText);
        }
    }

}
