/*
 * Handles the server's reply to a department delete. A hash-tagged reply clears the fragment's
 * deleting flag and is forwarded to the listener as message 10010. Any other reply marks the
 * record deleted locally and sets the flag, so DeleteDoneCallback reloads the tree.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeleteResultCallback implements StringCallback {
    final DeleteTask task;
    private final ItemDao itemDao;
    private final String recordId;

    DeleteResultCallback(DeleteTask task, ItemDao itemDao, String recordId) {
        this.task = task;
        this.itemDao = itemDao;
        this.recordId = recordId;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            this.task.fragment.deleting = false;
            this.task.fragment.listener.sendMessage(10010, result);
        } else {
            itemDao.markItemDeleted(this.recordId);
            this.task.fragment.deleting = true;
        }
    }
}
