/*
 * Attaches the people cursor to SelectExaminePerson's member list. The first result creates a
 * CustomSelectAdapter that shares the activity's dataBundle for checked state. Later results only
 * ask the existing adapter to refresh its views.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;

import com.alvivia.acloud.os.ui.adapter.CustomSelectAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ExaminePersonCursorCallback implements ResultCallback {
    final SelectExaminePerson activity;

    ExaminePersonCursorCallback(SelectExaminePerson activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindCursor((Cursor) result);
    }

    public void bindCursor(Cursor cursor) {
        if (activity.adapter == null) {
            activity.adapter = new CustomSelectAdapter(activity, cursor, activity.dataBundle);
            activity.memberList.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
