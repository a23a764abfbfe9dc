/*
 * Receives the string from the NoteBiz.syncFollowNote call that DetailNoteTask starts. It shows
 * the string as a toast only when HtmlTextUtils.isHashTagged accepts it.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DetailNoteSyncCallback implements StringCallback {
    final DetailNoteTask task;

    DetailNoteSyncCallback(DetailNoteTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            task.activity.toaster.showToast(result);
        }
    }
}
