/*
 * Commits the department selection by calling submit() on MultiselectDeptActivity when its view is
 * clicked.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * 点击后提交选择
 *
 */
class DeptDoneClickListener implements View.OnClickListener {

    final MultiselectDeptActivity activity;

    DeptDoneClickListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
