/*
 * Resends a stored chat message: it reloads the message by id, sets its send state to 0 and hands
 * it to ChatHelper.sendQueuedMessage; the model passed on is the one read before the state update.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.models.ChatModel;

/**
 * 重新发送消息
 * 
 */
class GroupSyncTask implements Runnable {
	private final String messageId;
	private final Context context;

	GroupSyncTask(Context context, String messageId) {
		this.context = context;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		ChatMessageDao dao = new ChatMessageDao(context);

		ChatModel msg = dao.findById(messageId);
		dao.updateSendState(messageId, 0);
		// 上传消息
		ChatHelper.sendQueuedMessage(context, msg);
	}
}
