/*
 * Finishes the flow dialog when its close view is tapped, without setting a result.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FlowDialogCloseListener implements View.OnClickListener {

    final FlowDialogActivity activity;

    FlowDialogCloseListener(final FlowDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
