/*
 * Receives an attendance list as an untyped result and binds it to the attendance screen. It
 * toggles the activity's empty view depending on whether the list has entries. It then builds a
 * fresh SignAdapter from the list and the activity's default times and sets that adapter on the
 * list view.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.SignAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class AttendanceListCallback implements ResultCallback {
    final AttendanceActivity activity;

    AttendanceListCallback(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so the producer must deliver a List or null.
        showList((List) result);
    }

    public void showList(List list) {
        if (list == null || list.isEmpty()) {
            UiUtils.hideView(activity.emptyView);
        } else {
            UiUtils.showView(activity.emptyView);
        }
        // A new adapter replaces any previous one on every result, and it is stored on the
        // activity as well as set on the list.
        activity.adapter = new SignAdapter(activity, activity.listView, list, activity.defaultTimes);

        activity.listView.setAdapter(activity.adapter);
    }
}
