/*
 * Uploads the note with the given id through SyncHelper. It runs on BackgroundExecutor after
 * MarkCompleteCallable has updated the note locally.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.SyncHelper;

class NotifyRunnable implements Runnable {
	final MarkCompleteCallable task;//任务保存到SERVER
	private final String curId;

	NotifyRunnable(MarkCompleteCallable task, String curId) {
		this.task = task;
		this.curId = curId;
	}
	
	@Override
	public void run() {
		SyncHelper.uploadNote(this.task.fragment.appContext, curId);
	}
}
