/*
 * Binds a searched candidate list to the group launch activity's list view and keeps the new
 * adapter in searchAdapter, replacing the adapter that was shown.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.FriendListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/* package */ class ForwardCandidatesCallback implements ResultCallback {
    final GroupLaunchActivity activity;

    ForwardCandidatesCallback(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindCandidates((List) result);
    }

    public void bindCandidates(List result) {
        // The header is removed while search results are shown, and FriendsCursorCallback adds it
        // back for the full friend list; the count check keeps the two in step.
        if (activity.listView.getHeaderViewsCount() > 0) {
            activity.listView.removeHeaderView(activity.headerView);
        }

        activity.searchAdapter = new FriendListAdapter(activity, activity.listView, result);
        activity.listView.setAdapter(activity.searchAdapter);
    }
}
