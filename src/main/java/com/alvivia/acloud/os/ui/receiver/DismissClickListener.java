/*
 * Close icon of the call-time info popup built by PhoneInfoCallback; it removes the floating
 * window but leaves PhoneStatReceiver.itemInfo set, so the post-call popup can still use it.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.view.View;

import com.alvivia.acloud.os.utils.FloatWindowHelper;

class DismissClickListener implements View.OnClickListener {

    final PhoneInfoCallback parent;

    DismissClickListener(PhoneInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        FloatWindowHelper.removeView2(parent.receiver.context);
    }
}
