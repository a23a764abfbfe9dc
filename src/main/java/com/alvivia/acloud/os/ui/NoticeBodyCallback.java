/*
 * Receives the NoticeBody for NoteDetailActivity: it re-enables the agree control and, for a
 * non-null body, reloads the note detail and pushes the notice through NoticeBodyPostTask on
 * BackgroundExecutor.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.msg.NoticeBody;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoticeBodyCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoticeBodyCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    public void onNoticeBodyLoaded(NoticeBody body) {
        // The control is enabled before the null check, so it is usable again whether or not a
        // body arrived.
        activity.agreeFrame.setEnabled(true);
        if (null != body) {
            activity.loadNoteDetail();
            BackgroundExecutor.execute(new NoticeBodyPostTask(this, body));
        }
    }

    @Override
    public void onResult(Object result) {
        this.onNoticeBodyLoaded((NoticeBody)result);
    }
}
