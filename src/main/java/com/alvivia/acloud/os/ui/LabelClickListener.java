/*
 * Calls the activity's loadLabels with true on each click.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class LabelClickListener implements View.OnClickListener {
    final SelectLabelActivity activity;

    LabelClickListener(SelectLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadLabels(true);
    }
}
