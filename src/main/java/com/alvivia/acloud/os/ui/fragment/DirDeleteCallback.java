/*
 * Receives the server's answer to a directory removal and records the outcome in the fragment's
 * loading flag, which DirReloadCallback reads to decide whether to reload.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.BookBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DirDeleteCallback implements StringCallback {
	final DirDeleteTask task;
	private final BookBiz dao;
	private final String dirId;

	DirDeleteCallback(DirDeleteTask task, BookBiz dao, String dirId) {
		this.task = task;
		this.dao = dao;
		this.dirId = dirId;
	}

	@Override
	public void onResult(String result) {
		// A hash-tagged result is an error message. It is shown with code 10010 and the list is
		// not reloaded.
		if (HtmlTextUtils.isHashTagged(result)) {
			task.fragment.loading = false;
			task.fragment.notifier.showError(10010, result);
		} else {
			// On success the local subtree is deleted and its parent is refreshed.
			task.fragment.loading = true;
			dao.deleteSubtree(dirId);
			NoteBiz noteBiz = new NoteBiz(task.fragment.host);
			noteBiz.refreshParent(dirId);
		}
	}

}
