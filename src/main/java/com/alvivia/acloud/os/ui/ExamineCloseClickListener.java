/*
 * Finishes the examine dialog when its close view is tapped.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * 关闭此页面
 */
class ExamineCloseClickListener implements View.OnClickListener {

    final ExamineDialogActivity activity;

    ExamineCloseClickListener(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
