/*
 * Copies an existing chat message into another group as a new outgoing message. The original is
 * loaded by id and given a fresh id, stamp and dates, with the current login as sender. The copy
 * is then inserted, the group's session preview is refreshed and the message is queued through
 * ChatHelper.sendQueuedMessage.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Date;

/**
 * 将已有消息转发到群组
 * 
 */
class ForwardMessageTask implements Runnable {
	private final Context context;
	private final String messageId;
	private final String groupId;

	ForwardMessageTask(Context context, String messageId, String groupId) {
		this.context = context;
		this.messageId = messageId;
		this.groupId = groupId;
	}

	@Override
	public void run() {

		ChatMessageDao dao = new ChatMessageDao(context);

		String[] loginSession = dao.getLoginSession();

		ChatModel msg = dao.findById(messageId);

		msg.message_groupid = groupId;
		msg.msg_send_sta = 0;

		msg.message_id = HtmlTextUtils.generateUuid();
		msg.message_from = loginSession[0];
		msg.message_fromname = loginSession[2];
		msg.message_fromorg = loginSession[1];
		msg.message_fromtype = "1";
		msg.message_important = "0";
		msg.message_sta = 0;
		// The stamp is the time to the millisecond plus "_" plus the new id, so two copies made in
		// the same millisecond still differ.
		msg.message_stamp = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS") + "_"
				+ msg.message_id;
		msg.message_firstdate = DateUtils.getNowDateTime();
		msg.message_lastdate = DateUtils.getNowDateTime();
		dao.insertObject(msg);

		// A failure while updating the session is printed and swallowed, so the message is still
		// queued for sending.
		try {
			SessionDao sessionDao = new SessionDao(context);
			String sessionName = ChatHelper.formatMessageText(context, msg.message_body,
					msg.message_type, 1, "");
			sessionDao.updateSessionMessage(groupId, "", sessionName, false);
		} catch (Exception err) {
			err.printStackTrace();
		}
		ChatHelper.sendQueuedMessage(context, msg);
	}
}
