/*
 * Opens DirectoryDialogActivity from the visit list with the extra _type set to 2 and request code
 * 1. The choice is delivered back to the list activity as an activity result.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class DirectoryClickListener implements android.view.View.OnClickListener {

    DirectoryClickListener(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DirectoryDialogActivity.class);
        intent.putExtra("_type", 2);
        activity.startActivityForResult(intent, 1);
    }

    final VisitListActivity activity;
}
