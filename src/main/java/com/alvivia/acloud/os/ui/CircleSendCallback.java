/*
 * Handles the result of sending a circle message. A hash-tagged string is shown as a toast, and
 * the screen stays open for another try. Any other result sets RESULT_OK and closes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CircleSendCallback implements ResultCallback {

    final NewCircleMsgActivity activity;

    CircleSendCallback(NewCircleMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        handleSendResult((String) result);
    }

    /**
     * 处理服务器返回的数据
     *
     * @param result 服务器返回的结果
     */
    public void handleSendResult(String result) {
        // A null result (nothing sent) is passed straight to isHashTagged, and the branch taken
        // depends on that method.
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toastHelper.show(result);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
