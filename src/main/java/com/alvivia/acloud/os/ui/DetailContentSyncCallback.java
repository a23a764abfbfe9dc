/*
 * Receives the string from the NoteBiz.queryNoteBody call that DetailContentTask starts. It shows
 * the string as a toast only when HtmlTextUtils.isHashTagged accepts it and ignores any other
 * result.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DetailContentSyncCallback implements StringCallback {
    final DetailContentTask task;

    DetailContentSyncCallback(DetailContentTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            task.activity.toaster.showToast(result);
        }
    }
}
