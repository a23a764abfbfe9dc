/*
 * Handles the result of saving the grade switch. A hash-tagged result is shown as a toast and the
 * grade box is set back.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class GroupPushResultCallback implements ResultCallback {
    final GroupDetailsActivity activity;
    private final boolean enabled;

    GroupPushResultCallback(GroupDetailsActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onResult(Object result) {
        showPushResult((String) result);
    }

    public void showPushResult(String result) {
        // GroupPushSaveTask turns a success into an empty string, so only a failure reaches this
        // branch. Setting !enabled undoes the value that was requested.
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.show(result);
            activity.gradeCheckBox.setChecked(!enabled);
        }
    }
}
