/*
 * Writes the parent change locally once the server replies. A hash-tagged reply writes it with the
 * flag true, the same value the offline path uses; any other reply writes it with false. dataId is
 * read from the task's fragment at reply time, not when the save started.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SyncCallback implements StringCallback {
    final SaveAttributesTask task;
    private final CustomerBiz dao;
    private final String[] keys;

    SyncCallback(SaveAttributesTask saveAttributesTask, CustomerBiz customerBiz, String[] parentKeys) {
        task = saveAttributesTask;
        dao = customerBiz;
        keys = parentKeys;
    }

    @Override
    public void onResult(String text) {
        if (HtmlTextUtils.isHashTagged(text)) {
            dao.updateParent(task.fragment.dataId, keys[0], true);
        } else {
            dao.updateParent(task.fragment.dataId, keys[0], false);
        }
    }
}
