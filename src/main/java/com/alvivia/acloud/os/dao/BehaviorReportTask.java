/*
 * Runnable that reports one channel and action event to the AppSrv.asmx service's GodBehavior
 * method, tagging it with osType Android; RegisterHelper.reportBehavior queues it on
 * BackgroundExecutor.
 */
package com.alvivia.acloud.os.dao;

import com.alvivia.acloud.os.http.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BehaviorReportTask implements Runnable {
	private final String channel;
	private final String actionType;

	BehaviorReportTask(String channel, String actionType) {
		this.channel = channel;
		this.actionType = actionType;
	}

	@Override
	public void run() {
		JSONObject param = new JSONObject();
		try {
			param.put("channel", channel);
			param.put("actionType", actionType);
			param.put("osType", "Android");
			// The server response is discarded; only a JSONException while building the parameters
			// is caught and printed.
			HttpUtil.postJson("http://" + HttpUtil.serverHost + "/AppSrv.asmx",
					"GodBehavior", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
