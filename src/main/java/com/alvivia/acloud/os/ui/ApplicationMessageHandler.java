/*
 * Shows the payload of each message sent to this handler as a toast on the ApplicationActivity it
 * was built with. The message code is ignored, and message.obj must be a String.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.utils.UiUtils;

public class ApplicationMessageHandler extends Handler {
    final ApplicationActivity activity;

    public ApplicationMessageHandler(ApplicationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        UiUtils.showToastText(activity, (String)message.obj);
    }
}
