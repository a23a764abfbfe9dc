/*
 * Runnable that pushes a prepared notice body through ChatHelper, using the activity held by the
 * submit callback that created it.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.ChatHelper;
import com.alvivia.acloud.os.models.msg.NoticeBody;

class NoticeSendRunnable implements Runnable {
	
	final NoticeSubmitCallback owner;
	
	private final NoticeBody noticeBody;

	NoticeSendRunnable(NoticeSubmitCallback submitCallback,
			NoticeBody body) {
		this.owner = submitCallback;
		noticeBody = body;
	}

	public void run() {
		// The activity is read through the owner when run() executes, not when the runnable is
		// built.
		ChatHelper.pushNotice(owner.noticeActivity, noticeBody, 7);
	}
}
