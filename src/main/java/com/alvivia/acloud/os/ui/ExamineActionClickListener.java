/*
 * Reads the action code from the third entry of the launching intent's "_data" array. It calls the
 * activity's agree() for 52 and refuse() for 53.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 *　通过按钮的监听器
 */
class ExamineActionClickListener implements View.OnClickListener {

    final ExamineDialogActivity activity;

    ExamineActionClickListener(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled before dispatch. It is re-enabled here only when the code matches
        // neither branch, e.g. "7", or a value that parseIntOrZero turns into 0.
        activity.agreeButton.setEnabled(false);
        String[] params = activity.getIntent()
                .getStringArrayExtra("_data");
        int action = HtmlTextUtils.parseIntOrZero(params[2]);
        if (action == 52) {
            // 通过
            activity.agree();
        } else if (action == 53) {
            // 驳回
            activity.refuse();
        } else {
            activity.agreeButton.setEnabled(true);
        }
    }

}
