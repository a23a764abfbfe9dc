/*
 * Starts VisitActivity without the _itemId extra, using request code 2, the same code used to open
 * an existing record from the list.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class NewVisitClickListener implements android.view.View.OnClickListener {

    NewVisitClickListener(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, VisitActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    final VisitListActivity activity;
}
