/*
 * Handles the reply to pushing parentBook. Error text clears isEditMode and is shown. On success,
 * parentBook is moved locally under its appParent, which is the dirId that DirSaveTask assigned.
 * It reads parentBook from the activity, so that field must still be set.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DirSyncCallback implements StringCallback {
    private final BookBiz api;
    final DirSaveCallback saver;

    DirSyncCallback(DirSaveCallback saver, BookBiz api) {
        this.saver = saver;
        this.api = api;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            saver.checker.activity.isEditMode = false;
            saver.checker.activity.messages.showMessage(result);
        } else {
            api.moveItemUnder(saver.checker.activity.parentBook.appId, saver.checker.activity.parentBook.appParent);
        }
    }
}
