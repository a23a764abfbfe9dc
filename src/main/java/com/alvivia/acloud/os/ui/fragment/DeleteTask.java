/*
 * Background job that asks ItemDao to remove one department record on the server, with the reply
 * going to DeleteResultCallback. When the device is offline it clears the fragment's deleting flag
 * and shows the network error toast, so no reload follows.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class DeleteTask implements Callable<Void> {
    final DeptTreeFragment fragment;
    private final String recordId;

    DeleteTask(DeptTreeFragment fragment, String recordId) {
        this.fragment = fragment;
        this.recordId = recordId;
    }

    public Void deleteRecord() {
        ItemDao dao = new ItemDao(this.fragment.appContext);
        if (dao.isOnline()) {
            dao.removeItems(this.recordId, new DeleteResultCallback(this, dao, recordId));
        } else {
            this.fragment.deleting = false;
            this.fragment.listener.showToast(R.string.error_network);
        }
        return null;
    }

    @Override
    public Void call() {
        return deleteRecord();
    }

}
