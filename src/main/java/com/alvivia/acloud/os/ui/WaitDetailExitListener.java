/*
 * Dialog button listener that dismisses the dialog and then finishes the detail activity, leaving
 * the page.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框并退出页面
 */
class WaitDetailExitListener implements DialogInterface.OnClickListener {

    final WaitDetailActivity activity;

    WaitDetailExitListener(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        activity.finish();
    }
}
