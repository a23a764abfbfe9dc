/*
 * Static entry points for account and reporting calls: register posts a JsonRegisterExB request to
 * the AppSrv.asmx service, submitNote runs a NoteSubmitTask behind a progress dialog, and
 * reportBehavior queues a BehaviorReportTask on BackgroundExecutor.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterHelper {

	/**
	 * The argument mapping differs from the names: myName is sent as godCode and godname as
	 * godName, with oemCode fixed at "1" and the channel read from the app's string resources.
	 * Returns the server response, or "##" plus the message of any exception.
	 */
	public static String register(Context context, String godname,
			String godPhone, String initPwd, String myName) {
		String errInfo = null;
		JSONObject param = new JSONObject();
		try {
			param.put("godPhone", godPhone);
			param.put("godCode", myName);
			param.put("godName", godname);
			param.put("godPwd", initPwd);
			param.put("oemCode", "1");
			DeviceInfo deviceInfo = new DeviceInfo(context);
			param.put("clientHost",  deviceInfo.toString());

			String channelStr = context.getResources()
					.getString(R.string.channel);
			param.put("channel", channelStr);

			errInfo = HttpUtil.postJson("http://" + HttpUtil.serverHost + "/AppSrv.asmx",
					"JsonRegisterExB", param);
		} catch (JSONException e) {
			e.printStackTrace();
			errInfo = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errInfo = "##" + e.getMessage();
		}
		return errInfo;
	}

	public static void submitNote(Context context, ResultCallback callback, String docId,
			String docName, final String[] toCcFlow) {
		NoteSubmitTask task = new NoteSubmitTask(toCcFlow, docId, context, docName);
		// ResultForwarder passes the task's String result on to callback, and a null callback just
		// drops it.
		DialogUtils.runWithProgress(context, R.string.nullvalue, R.string.saving, task, new ResultForwarder(callback));
	}


	public static void reportBehavior(Context context, String channel, String actionType ) {
		// Returns at once, and the report's outcome is not passed back to the caller.
		BackgroundExecutor.execute(new BehaviorReportTask(channel, actionType));
	}
}
