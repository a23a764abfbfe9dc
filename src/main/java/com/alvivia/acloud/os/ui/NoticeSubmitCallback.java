/*
 * Receives the built NoticeBody. A null body leaves the screen open and the static submitStep
 * unchanged. A non-null body resets submitStep to 1, reports RESULT_OK and finishes. It first
 * sends the notice in the background through NoticeSendRunnable, but only when the notice box is
 * unchecked.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Finishes the activity once the notice body is built
 */
class NoticeSubmitCallback implements ResultCallback {

    final NoticeActivity noticeActivity;

    NoticeSubmitCallback(NoticeActivity activity) {
        noticeActivity = activity;
    }

    /**
     * Called when the notice body is ready.
     */
    public void onNoticeBodyReady(NoticeBody body) {
        if (body != null) {
            if (!noticeActivity.noticeCheck.isChecked()) {
                BackgroundExecutor.execute(new NoticeSendRunnable(this, body));
            }
            // The reset must happen before finishing, so the next notice starts again at the
            // upload step.
            NoticeActivity.submitStep = 1;
            noticeActivity.setResult(Activity.RESULT_OK);
            noticeActivity.finish();
        }
    }

    @Override
    public void onResult(Object data) {
        onNoticeBodyReady((NoticeBody) data);
    }
}
