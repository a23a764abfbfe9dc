/*
 * Handles a received group message. If the user is not viewing that group's chat, the group is
 * loaded, and fetched from the server when it is missing locally. A notification is then shown
 * unless group_offpush is 1 or silent is set. In every case the group session is saved, and the
 * message is marked read when its group is the open chat.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.ui.ChatActivity;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 处理消息
 * 
 */
class IncomingMessageTask implements Runnable {
	private final String groupId;
	private final Context context;
	private final boolean silent;
	private final String content;
	private final ChatMessageDao messageDao;
	private final String messageId;
	private final String fromId;

	/**
	 * @param groupId
	 * @param context
	 * @param silent 为 true 时不显示通知
	 * @param content
	 * @param fromId
	 * @param messageDao
	 * @param messageId
	 */
	IncomingMessageTask(String groupId, Context context, boolean silent, String content,
			String fromId, ChatMessageDao messageDao, String messageId) {
		super();
		this.groupId = groupId;
		this.context = context;
		this.silent = silent;
		this.content = content;
		this.fromId = fromId;
		this.messageDao = messageDao;
		this.messageId = messageId;
	}

	@Override
	public void run() {

		// 当前未在该群组的聊天界面时才提示
		if (TextUtils.isEmpty(ChatActivity.chatTarget) || !ChatActivity.chatTarget.equals(groupId)) {
			GroupDao groupDao = new GroupDao(context);
			GroupModel group = groupDao.getGroup(groupId);

			// 本地没有群组时从服务端查询后再读取
			if (null == group || TextUtils.isEmpty(group.group_id)) {
				// The local row is read again only if the response is unflagged; a flagged
				// response leaves group as it was, and if that is null the error toast is shown.
				String response = groupDao.queryGroup(groupId);
				if (!HtmlTextUtils.isHashTagged(response)) {
					group = groupDao.getGroup(groupId);
				}
			}
			if (group == null) {
				UiUtils.showToast(context, R.string.error_unknow);
			} else {
				if (group.group_offpush != 1) {
					if (!silent) {
						ChatHelper.showNotification(context, groupId, content);
					}
				}
			}
		}
		ChatHelper.saveGroupSession(context, groupId, fromId, content, 0);

		if (!HtmlTextUtils.isBlank(groupId) && groupId.equals(ChatActivity.chatTarget)) {
			messageDao.markRead(messageId);
		}
	}
}
