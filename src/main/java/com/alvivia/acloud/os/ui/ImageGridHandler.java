/*
 * Handles messages posted to the image grid's handler: code 0 shows the sum_nine toast and other
 * codes are ignored. It uses the looper of the thread that creates it.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/* package */ class ImageGridHandler extends Handler{
    final ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                UiUtils.showToast(activity, R.string.sum_nine);
                break;
        }
    }
}
