/*
 * Opens DirectoryDialogActivity when the attendance screen's add control is clicked. It passes a
 * _type extra of 2 and request code 1, which the activity's result handler can match.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class AttendanceAddClickListener implements View.OnClickListener {
    final AttendanceActivity activity;

    AttendanceAddClickListener(AttendanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent add_intent = new Intent();
        add_intent.setClass(activity, DirectoryDialogActivity.class);
        add_intent.putExtra("_type", 2);
        activity.startActivityForResult(add_intent, 1);
    }
}
