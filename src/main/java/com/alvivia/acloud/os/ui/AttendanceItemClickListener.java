/*
 * Handles taps on AttendanceActivity's calendar grid: the tapped view's tag holds a
 * CheckCalendarHolder whose date becomes the activity's selected item, goes to the optional item
 * callback, and then to handleItemSelected.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.calendar.CheckCalendarHolder;

class AttendanceItemClickListener implements AdapterView.OnItemClickListener {
    final AttendanceActivity activity;

    AttendanceItemClickListener(AttendanceActivity outer) {
        activity = outer;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Object tag = view.getTag();
        // Views without a tag are ignored and leave the selection unchanged.
        if (null != tag) {
            CheckCalendarHolder holder = (CheckCalendarHolder) tag;
            activity.selectedItem = holder.date;
            if (null != activity.itemCallback) {
                activity.itemCallback.onItemSelected(activity.selectedItem);
            }
            activity.handleItemSelected(holder.date);
        }
    }
}
