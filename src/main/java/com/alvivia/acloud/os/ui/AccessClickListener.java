/*
 * Forwards each click on the view it is attached to into AccessActivity.onAccessClick and holds no
 * other state.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class AccessClickListener implements View.OnClickListener {
    final AccessActivity activity;

    AccessClickListener(AccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onAccessClick();
    }
}
