/*
 * Handles clicks on wait-list rows: a tagged view writes an empty string to the "waitContent"
 * preference, and an untagged view is ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.utils.PrefsUtils;

class WaitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if(view.getTag() != null) {
            PrefsUtils.putStringPref(callback.fragment.context, "waitContent", "");
        }
    }

    final WaitCursorCallback callback;

    WaitClickListener(WaitCursorCallback callback) {
        this.callback = callback;
    }
}
