/*
 * Opens OrgTreeActivity for a result under request code 1. It reuses the extras in the activity's
 * approvedBundle when one exists, and adds "_sub_type" 2 and "_type" 1.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the org tree with sub type 2
 */
class NoticeReceiverSelectClickListener implements View.OnClickListener {

    final NoticeActivity noticeActivity;

    NoticeReceiverSelectClickListener(NoticeActivity activity) {
        noticeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (noticeActivity.approvedBundle != null) {
            intent.putExtras(noticeActivity.approvedBundle);
        }
        intent.putExtra("_sub_type", 2);
        intent.putExtra("_type", 1);
        intent.setClass(noticeActivity, OrgTreeActivity.class);
        noticeActivity.startActivityForResult(intent, 1);
    }
}
