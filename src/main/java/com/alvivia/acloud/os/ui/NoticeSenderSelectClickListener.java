/*
 * Opens OrgTreeActivity for a result under request code 2. It is preloaded with the activity's
 * rangeBundle when one exists and sets "_sub_type" 1; unlike the other picker, it sets no "_type".
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/**
 * Opens the org tree with sub type 1
 */
class NoticeSenderSelectClickListener implements View.OnClickListener {

    final NoticeActivity noticeActivity;

    NoticeSenderSelectClickListener(NoticeActivity activity) {
        noticeActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (noticeActivity.rangeBundle != null) {
            intent.putExtras(noticeActivity.rangeBundle);
        }
        intent.putExtra("_sub_type", 1);
        intent.setClass(noticeActivity, OrgTreeActivity.class);
        noticeActivity.startActivityForResult(intent, 2);
    }
}
