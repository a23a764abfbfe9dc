/*
 * Finishes the find-password screen when the close view is tapped.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class FindPwdCloseClickListener implements View.OnClickListener {

    final FindPwdActivity activity;

    FindPwdCloseClickListener(final FindPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
