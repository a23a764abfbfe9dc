/*
 * Background job that calls LinkManBiz.deleteMan for one contact id; TagClearTask queues it only
 * when the network is available.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.LinkManBiz;

class TagClearRunnable implements Runnable {
	final TagClearTask task;
	private final LinkManBiz store;
	private final String manId;

	TagClearRunnable(TagClearTask tagClearTask, LinkManBiz linkManBiz,
			String manId) {
		this.task = tagClearTask;
		this.store = linkManBiz;
		this.manId = manId;
	}

	@Override
	public void run() {
		store.deleteMan(manId, null);
	}
}
