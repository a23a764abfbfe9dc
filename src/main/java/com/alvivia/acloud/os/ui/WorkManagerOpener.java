/*
 * Click handler that starts WorkManagerActivity from IndexActivity with an explicit intent that
 * carries no extras.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class WorkManagerOpener implements View.OnClickListener {

    final IndexActivity activity;

    WorkManagerOpener(IndexActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, WorkManagerActivity.class);
        activity.startActivity(intent);
    }
}
