/*
 * Pushes the prepared currentBook to the server when online and hands the reply to DirSaveCallback
 * with the screen's parentId. Offline, it clears isEditMode and shows a network error. currentBook
 * must already be filled in, as DirSaveTask does.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

class DirCheckTask implements Callable<Void> {
    final NewDirActivity activity;

    DirCheckTask(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public Void call() {

        BookBiz bookBiz = new BookBiz(NewDirActivity.context);
        String parentId = activity.getParentId();
        if (bookBiz.isNetworkAvailable()) {
            DirSaveCallback callback = new DirSaveCallback(this, parentId, bookBiz);
            bookBiz.syncItem(activity.currentBook, callback);
        } else {
            activity.isEditMode = false;
            activity.messages.showMessage(R.string.error_network);
        }

        return null;
    }


}
