/*
 * Creates and sends a new outgoing group chat message. The ChatModel gets a fresh id, the login
 * session as sender and send state 0, and its body is filled according to messageType. The message
 * is inserted locally, the group's session preview is updated and the message is queued through
 * ChatHelper.sendQueuedMessage. For image, file and voice types the body carries a server-side
 * subpath built from the org, the message id and the file name.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.models.msg.FileBody;
import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.io.File;
import java.util.Date;

/**
 * 发送消息
 * 
 */
class MessageSendTask implements Runnable {
	private final Context context;
	private final int messageType;
	private final String groupId;
	private final String content;

	MessageSendTask(Context context, String groupId, int messageType, String content) {
		this.context = context;
		this.groupId = groupId;
		this.messageType = messageType;
		this.content = content;
	}

	@Override
	public void run() {
		ChatMessageDao dao = new ChatMessageDao(context);
		String[] loginSession = dao.getLoginSession();
		// 保存消息到 sqlite 数据库
		ChatModel msg = new ChatModel();
		msg.message_id = HtmlTextUtils.generateUuid();
		msg.message_from = loginSession[0];
		msg.message_fromname = loginSession[2];
		msg.message_fromorg = loginSession[1];
		msg.message_fromtype = "1";
		msg.message_groupid = groupId;
		msg.message_important = "0";
		msg.message_sta = 0;
		msg.message_to = "";
		msg.message_toorg = "";
		msg.message_type = messageType;
		msg.message_totype = "1";
		// 正在发送
		msg.msg_send_sta = 0;
		msg.message_ext = "";
		msg.message_websrv = HttpUtil.webServiceHost;
		msg.message_stamp = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS") + "_"
				+ msg.message_id;
		msg.message_firstdate = DateUtils.getNowDateTime();
		msg.message_lastdate = DateUtils.getNowDateTime();

		// 2: 图片, 3: 语音, 5: 文件
		if (3 == messageType || 5 == messageType
				|| 2 == messageType) {

			if (2 == messageType) {

				String filePath = content;

				String name = FileUtils.getFileName(filePath);
				// Example: org o1, message id u1 and file a.jpg give ~/data/o1/u1/a.jpg. localPath
				// becomes element 0 of the compressAndSave result for a copy in the .message
				// directory.
				String subPath = "~/data/" + msg.message_fromorg + "/" + msg.message_id + "/" + name;

				msg.message_body = subPath;
				File dest = FileUtils.createFileInDir(".message", name);

				msg.localPath = ImageUtils.compressAndSave(filePath, dest.getAbsolutePath(),
						ImageUtils.getMaxImageBytes( context ))[0];
			} else if (5 == messageType) {
				String filePath = content;

				String name = FileUtils.getFileName(filePath);
				String subPath = "~/data/" + msg.message_fromorg + "/" + msg.message_id + "/" + name;
				// For a file, localPath is the original path, and the body is FileBody JSON
				// holding the name, the subpath and the size taken from File.length.
				msg.localPath = filePath;
				FileBody body = new FileBody();

				File file = FileUtils.toFile(filePath);
				body.fileName = file.getName();
				body.filePath = subPath;
				body.fileSize = file.length();

				msg.message_body = JsonUtils.toJson(body);

			} else if (3 == messageType) {

				// content is VoiceBody JSON here; its filePath is moved to localPath and replaced
				// by the subpath before the body is re-serialised.
				VoiceBody voiceBody = JsonUtils.fromJson(content, VoiceBody.class);

				msg.localPath = voiceBody.filePath;

				String name = FileUtils.getFileName(voiceBody.filePath);
				String subPath = "~/data/" + msg.message_fromorg + "/" + msg.message_id + "/" + name;

				voiceBody.filePath = subPath;
				msg.message_body = JsonUtils.toJson(voiceBody);
			}

		} else {
			// For any other type, content becomes the body unchanged.
			msg.message_body = content;
		}

		dao.insertObject( msg);
		// A failure while updating the session preview is printed and swallowed, so the inserted
		// message is still queued.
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
