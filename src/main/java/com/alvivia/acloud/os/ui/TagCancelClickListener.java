/*
 * Closes the tag screen on cancel, leaving any typed name unsaved and no result set.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class TagCancelClickListener implements View.OnClickListener {
    final NewTagActivity activity;

    TagCancelClickListener(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
