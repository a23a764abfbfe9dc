/*
 * Turns the name-check codes posted by DirSaveTask into actions on the handler's thread: code 1
 * saves at once, code 2 first asks the user to confirm a repeated name, and other codes are
 * ignored.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class DirMessageHandler extends Handler {
    final NewDirActivity activity;

    DirMessageHandler(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.save();
                break;
            case 2:
                UiUtils.showConfirmDialog(activity, R.string.tip, R.string.dir_repeat_issave,
                        new DirRepeatYesListener(this),
                        new DirRepeatNoListener(this), null);
                break;
            default:
                break;
        }
    }
}
