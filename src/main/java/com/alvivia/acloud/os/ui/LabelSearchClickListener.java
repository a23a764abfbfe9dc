/*
 * Click handler that calls LabelActivity's tagFragment.applyCondition with null, whichever view
 * was clicked.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class LabelSearchClickListener implements View.OnClickListener {

    final LabelActivity activity;

    LabelSearchClickListener(LabelActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.tagFragment.applyCondition(null);
    }
}
