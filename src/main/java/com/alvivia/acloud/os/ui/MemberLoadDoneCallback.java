/*
 * Runs once member loading completes. It casts the result to Void, ignores it, and calls
 * SelectMemberActivity.loadMembers.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 项目成员加载完成后的回调
 * 
 * 
 */
class MemberLoadDoneCallback implements ResultCallback {

    final SelectMemberActivity activity;

    MemberLoadDoneCallback(SelectMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        onLoaded((Void) result);
    }

    public void onLoaded(Void result) {
        activity.loadMembers();
    }
}
