/*
 * Forwards a click on a department button to MultiselectDeptActivity's handler. It wraps the
 * clicked view in a Message with what set to 1.
 */
package com.alvivia.acloud.os.ui;

import android.os.Message;
import android.view.View;

/**
 * 处理部门按钮事件
 *
 */
class DeptButtonMessageListener implements View.OnClickListener {

    final MultiselectDeptActivity activity;

    DeptButtonMessageListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 将被点击的视图交给界面的Handler处理
        Message msg = new Message();
        msg.obj = v;
        // The handler tells this message apart by what == 1, and msg.obj holds the clicked view.
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
