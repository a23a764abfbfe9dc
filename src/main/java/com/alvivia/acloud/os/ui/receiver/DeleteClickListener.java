/*
 * Close icon of the post-call note popup; like the cancel button, it clears the static caller info
 * and removes the floating window without saving.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.view.View;

import com.alvivia.acloud.os.utils.FloatWindowHelper;

class DeleteClickListener implements View.OnClickListener {

    final PhoneStatReceiver receiver;

    DeleteClickListener(PhoneStatReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        PhoneStatReceiver.itemInfo = null;
        FloatWindowHelper.removeView2(receiver.context);
    }
}
