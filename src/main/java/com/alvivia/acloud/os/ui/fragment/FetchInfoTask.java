/*
 * Asks the server for a user number on behalf of MemberEditFragment when the network is available,
 * and hands the reply to FetchInfoCallback. Without a network it only shows a network-error toast.
 * It returns null, because its effect comes only through the callback.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

/**
 * FetchInfoTask - task to fetch user info
 */
class FetchInfoTask implements Callable<Void> {

    final MemberEditFragment fragment;

    FetchInfoTask(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    @Override
    public Void call() {
        ItemDao userApi = new ItemDao(fragment.context);
        if (userApi.isNetworkAvailable()) {
            StringCallback originalCallback = new FetchInfoCallback(this);
            // The reply arrives through the callback, which either sets fragment.itemId or reports
            // the error.
            userApi.fetchUserNo(originalCallback);
        } else {
            fragment.notifier.showToast(R.string.error_network);
        }
        return null;
    }
}
