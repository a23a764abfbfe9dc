/*
 * Save button handler that chooses the save route by which editor is showing.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class SaveBodyClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SaveBodyClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // The plain text editor opens the save dialog. Otherwise the body is in the web view, and
        // its page's saveBody() JavaScript function is called instead.
        if (UiUtils.isVisible(activity.editSignContent)) {
            activity.showSaveDialog();
        } else {
            activity.signWebView.loadUrl("javascript:saveBody()");
        }
    }
}
