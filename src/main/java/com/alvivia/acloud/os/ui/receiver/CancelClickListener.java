/*
 * Cancel button of the post-call note popup: it drops the cached caller info without saving
 * anything and removes the floating window through the receiver's context.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.view.View;

import com.alvivia.acloud.os.utils.FloatWindowHelper;

class CancelClickListener implements View.OnClickListener {

    final PhoneStatReceiver receiver;

    CancelClickListener(PhoneStatReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        PhoneStatReceiver.itemInfo = null;
        FloatWindowHelper.removeView2(receiver.context);
    }
}
