package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DirSaveCallback implements StringCallback {
    private final String dirKey;
    private final BookBiz api;
    final DirCheckTask checker;

    DirSaveCallback(DirCheckTask checker, String dirKey, BookBiz api) {
        this.checker = checker;
        this.dirKey = dirKey;
        this.api = api;
    }

    /**
     * isEditMode mirrors the outcome so DirDoneCallback knows whether to close. A blank dirKey
     * gives currentBook itemNo 10, saves it locally and looks up its rights entry. It then
     * pushes parentBook, if any. Otherwise only renameDir runs.
     */
    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            checker.activity.isEditMode = false;
            checker.activity.messages.showMessage(result);
        } else {
            checker.activity.isEditMode = true;
            if (HtmlTextUtils.isBlank(dirKey)) {
                checker.activity.currentBook.itemNo = 10;
                api.insertObject(checker.activity.currentBook);
                
                AuthRightsStore store = new AuthRightsStore(NewDirActivity.context);
                store.copyRights(checker.activity.currentBook.appId,
                        checker.activity.currentBook.appParent);

                if (checker.activity.parentBook != null) {
                    DirSyncCallback callback = new DirSyncCallback(this, api);
                    api.pushItemUpdate(checker.activity.parentBook, callback, false);
                }

            } else {
                api.renameItem(dirKey, checker.activity.currentBook.appName);
            }
        }
    }
}
