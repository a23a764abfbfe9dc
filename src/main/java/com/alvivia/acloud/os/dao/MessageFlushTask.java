/*
 * Saves the captured list through a new WarnDao on whichever thread runs this task.
 */
package com.alvivia.acloud.os.dao;

import java.util.List;

/**
 * 在后台保存一批记录
 */
class MessageFlushTask implements Runnable {

	private final List msgList;
	final NoteBiz noteBiz;

	MessageFlushTask(NoteBiz noteBiz, List msgList) {
		this.noteBiz = noteBiz;
		this.msgList = msgList;
	}

	@Override
	public void run() {
		new WarnDao(this.noteBiz.context).saveAll(this.msgList);
	}
}
