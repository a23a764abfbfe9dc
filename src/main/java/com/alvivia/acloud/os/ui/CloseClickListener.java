/*
 * Click listener that closes the week selection dialog by finishing its activity, without setting
 * any result.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * 关闭按钮点击监听器
 * 
 * 
 */
class CloseClickListener implements View.OnClickListener {

    final SelectWeekDialogActivity activity;

    CloseClickListener(SelectWeekDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
