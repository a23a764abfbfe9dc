/*
 * Closes the department screen on cancel, without saving the typed name or setting a result.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class DeptCancelClickListener implements View.OnClickListener {
    final NewDeptActivity activity;

    DeptCancelClickListener(NewDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
