/*
 * Receives loaded contacts for ImportManActivity: a non-empty list gets a new ImportManAdapter
 * attached to the list view, while a null or empty list only shows the not_linkman_or_no_auth
 * toast.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.ImportManAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class LinkmanListCallback implements ResultCallback<List> {

    final ImportManActivity activity;

    LinkmanListCallback(ImportManActivity activity) {
        this.activity = activity;
    }

    public void onLinkmenLoaded(List menList) {
        if (menList != null && !menList.isEmpty()) {
            // On an empty result, any adapter that is already attached stays in place.
            activity.adapter = new ImportManAdapter(activity, activity.listView, menList);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.messageHandler.showToast(R.string.not_linkman_or_no_auth);
        }
    }

    @Override
    public void onResult(List result) {
        onLinkmenLoaded(result);
    }
}
