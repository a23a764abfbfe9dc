/*
 * On a member-list load error it only ends the list's refresh state, if the list view exists; the
 * exception is not inspected.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class MemberListLoadErrorCallback implements ResultCallback<Exception> {
    final MemberListFragment fragment;

    MemberListLoadErrorCallback(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Exception e) {
        if (fragment.listView != null) {
            fragment.listView.onRefreshComplete();
        }
    }
}
