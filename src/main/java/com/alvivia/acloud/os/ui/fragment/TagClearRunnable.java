package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.LinkManBiz;

/**
 * Remote delete of the record marked deleted by TagClearTask.
 */
class TagClearRunnable implements Runnable {
	final TagClearTask task;
	private final LinkManBiz store;
	private final String tag;

	TagClearRunnable(TagClearTask tagClearTask, LinkManBiz linkManBiz,
			String str) {
		this.task = tagClearTask;
		this.store = linkManBiz;
		this.tag = str;
	}

	@Override
	public void run() {
		store.deleteMan(tag, null);
	}
}
