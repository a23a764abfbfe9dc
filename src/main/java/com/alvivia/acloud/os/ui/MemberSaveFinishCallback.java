/*
 * Runs after MemberSaveTask and closes SelectMemberActivity only when multiSelect was left true,
 * so a failed save keeps the user on the screen.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MemberSaveFinishCallback implements ResultCallback {
    final MemberConfirmListener parent;

    MemberSaveFinishCallback(MemberConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object result) {
        onFinished((Void) result);
    }

    public void onFinished(Void result) {
        if (parent.activity.multiSelect) {
            parent.activity.finish();
        }
    }
}
