/*
 * Closes the folder screen on cancel without saving anything or setting a result.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class DirCancelClickListener implements View.OnClickListener {
    final NewDirActivity activity;

    DirCancelClickListener(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
