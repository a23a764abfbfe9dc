package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeleteDoneCallback implements ResultCallback {
    final DeptTreeFragment fragment;

    DeleteDoneCallback(DeptTreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object) {
        onDeleteDone((Void) object);
    }

    /**
     * Reloads local data only when the delete succeeded, since the local row was already removed.
     */
    public void onDeleteDone(Void paramVoid) {
        if (this.fragment.deleting)
            this.fragment.loadTree(false);
    }
}
