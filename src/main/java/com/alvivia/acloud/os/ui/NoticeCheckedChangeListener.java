package com.alvivia.acloud.os.ui;

import android.widget.CompoundButton;

/**
 * Enables the approver button while the approver box is checked
 */
class NoticeCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NoticeActivity noticeActivity;

    NoticeCheckedChangeListener(NoticeActivity activity) {
        noticeActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The approver can be picked only while the box is checked; with it checked, building the
        // notice requires an approver.
        noticeActivity.addFrame.setEnabled(isChecked);
    }
}
