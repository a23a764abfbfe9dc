/*
 * Runnable that pushes a prepared NoticeBody through ChatHelper.pushNotice with argument 7, using
 * the activity held by the NoticeBodyCallback that created it.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.models.msg.NoticeBody;

class NoticeBodyPostTask implements Runnable {
    final NoticeBodyCallback callback;
    private final NoticeBody body;

    NoticeBodyPostTask(NoticeBodyCallback callback, NoticeBody body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        ChatHelper.pushNotice(callback.activity, body, 7);
    }
}
