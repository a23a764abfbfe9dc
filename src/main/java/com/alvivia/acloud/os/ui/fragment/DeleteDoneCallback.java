/*
 * Runs after DeleteTask finishes and reloads the department tree without a server sync, but only
 * when DeleteResultCallback has flagged the delete as accepted.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeleteDoneCallback implements ResultCallback {
    final DeptTreeFragment fragment;

    DeleteDoneCallback(DeptTreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        onDeleteDone((Void) result);
    }

    public void onDeleteDone(Void result) {
        if (this.fragment.deleting)
            this.fragment.loadTree(false);
    }
}
