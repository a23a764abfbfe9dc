/*
 * Click listener that forwards every click to the activity's refreshIcons, whichever view was
 * clicked.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/** Refreshes the activity's icons on click */
class CustomListRefreshListener implements android.view.View.OnClickListener {
    CustomListRefreshListener(CustomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshIcons();
    }

    final CustomListActivity activity;
}
