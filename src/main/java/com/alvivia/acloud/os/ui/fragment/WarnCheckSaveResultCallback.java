/*
 * Runs after a reminder check box save. When the fragment's editBlocked flag is set, it shows a
 * no-edit toast and flips the box back.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.CheckBox;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class WarnCheckSaveResultCallback implements ResultCallback {
    final WaitFutureFragment fragment;
    private final CheckBox checkBox;

    WarnCheckSaveResultCallback(WaitFutureFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    public void revertIfBlocked(Void result) {
        if (fragment.editBlocked) {
            fragment.listener.showToast(R.string.no_edit);
            // Setting the opposite of the current state restores the value the box had before the
            // click.
            checkBox.setChecked(!checkBox.isChecked());
        }
    }

    @Override
    public void onResult(Object result) {
        revertIfBlocked((Void) result);
    }
}
