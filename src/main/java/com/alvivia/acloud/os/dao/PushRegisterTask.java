/*
 * Background job that waits for WarnPushReceiver.clientId to be set, then registers it for the
 * session with the message server.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.ui.receiver.WarnPushReceiver;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class PushRegisterTask implements Runnable {

	final UserBiz owner;

	private final String sessionId;

	PushRegisterTask(UserBiz owner, String sessionId) {
		this.owner = owner;
		this.sessionId = sessionId;
	}

	@Override
	public void run() {
		// 等待推送客户端 id 就绪
		while (HtmlTextUtils.isBlank(WarnPushReceiver.clientId)) {
			try {
				// Polls every 100 ms with no time limit; an interrupt restores the flag and ends
				// the task without registering.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				return;
			}
		}
		// Reads HttpUtil.msgServerAddress now; loginUser assigns it before starting this task.
		ChatHelper.registerClientId(HttpUtil.msgServerAddress, sessionId, WarnPushReceiver.clientId);
	}
}
