/*
 * Fills the activity's list view with a list delivered through the result callback. The first
 * delivery creates the adapter and attaches it to the list view. Later deliveries append to the
 * existing adapter, clearing it first when this callback was built for a refresh. It then records
 * the batch size on the list view and always ends the list's refresh state, even when updating
 * throws.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.AppListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class AppListCallback implements ResultCallback {
    final ApplicationActivity activity;
    private final boolean refresh;

    AppListCallback(ApplicationActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResult(Object data) {
        updateList((List) data);
    }

    public void updateList(List list) {
        try {
            if (activity.adapter == null) {
                activity.adapter = new AppListAdapter(activity,
                        list, activity.listView, this.activity, activity.userInfo);
                activity.listView.setAdapter(activity.adapter);
            } else {
                // With refresh the new items replace the old ones; without it they are appended as
                // a further page.
                if (refresh) {
                    activity.adapter.clear();
                }
                activity.adapter.addItems(list);
                activity.adapter.notifyDataSetChanged();
            }
            // A null or empty list gives minLoadCount 0; otherwise it is the batch size, so 20
            // items give 20.
            if (list == null || list.isEmpty()) {
                activity.listView.minLoadCount = 0;
            } else {
                activity.listView.minLoadCount = list.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This sits in finally so the refresh state ends on both success and failure.
            activity.listView.onRefreshComplete();
        }
    }
}
