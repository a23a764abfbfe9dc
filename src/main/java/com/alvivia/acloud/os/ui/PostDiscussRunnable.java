/*
 * Calls DiscussDao.saveComment for one item, with null as the second argument; PostDiscussTask
 * queues it on BackgroundExecutor after storing a discussion.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.DiscussDao;

/**
 * 表示一个发表讨论任务执行任务
 * 
 */
class PostDiscussRunnable implements Runnable {
	final PostDiscussTask task;

	private final DiscussDao helper;

	private final String itemId;

	PostDiscussRunnable(PostDiscussTask task, DiscussDao helper, String itemId) {
		this.task = task;
		this.helper = helper;
		this.itemId = itemId;
	}

	@Override
	public void run() {
		helper.saveComment(itemId, null);
	}
}
