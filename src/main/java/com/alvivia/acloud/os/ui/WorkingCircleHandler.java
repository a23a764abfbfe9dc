/*
 * Main-thread message handler for file attachments on the working-circle screen. Code 2 carries a
 * path and starts an asynchronous load through the activity's handler. Code 1 carries a local path
 * and either opens the file or reports file_not_found when its size is 0. Other codes are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class WorkingCircleHandler extends Handler {
    final WorkingCircleActivity activity;

    WorkingCircleHandler(WorkingCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object path = null;
        switch (msg.what) {
            case 1:
                path = msg.obj;
                // A size of 0 counts as missing, so an empty file that does exist also gets the
                // not-found message.
                if (FileUtils.getFileSize(path.toString()) == 0L) {
                    activity.messageHandler.showMessageById(R.string.file_not_found);
                } else {
                    DialogUtils.openFile(activity, path.toString());
                }
                break;
            case 2:
                path = msg.obj;

                if (path != null) {
                    // The trailing 1 equals the what code handled by the case above, and a null
                    // path skips the load.
                    UiUtils.loadFileAsync(activity, activity.handler, new MessageHandler(), path.toString(), 1);
                }
                break;
            default:
                break;
        }
    }
}
