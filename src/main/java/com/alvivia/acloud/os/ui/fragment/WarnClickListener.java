/*
 * Handles clicks on warn rows: the text of the view's tag goes to the fragment's saveWarn, and
 * untagged views are ignored.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class WarnClickListener implements android.view.View.OnClickListener {

    @Override
    public void onClick(View view) {
        if(view.getTag() != null) {
            String data = view.getTag().toString();
            callback.fragment.saveWarn(data);
        }
    }

    final WarnCursorCallback callback;

    WarnClickListener(WarnCursorCallback callback) {
        this.callback = callback;
    }
}
