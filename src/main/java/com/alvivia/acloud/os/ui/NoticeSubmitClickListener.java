/*
 * Forwards a tap on the submit control to NoticeActivity.submitNotice(), which runs the whole
 * submission; the tapped view is ignored.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Notice the submit
 */
class NoticeSubmitClickListener implements View.OnClickListener {

    final NoticeActivity noticeActivity;

    NoticeSubmitClickListener(NoticeActivity activity) {
        noticeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        noticeActivity.submitNotice();
    }
}
