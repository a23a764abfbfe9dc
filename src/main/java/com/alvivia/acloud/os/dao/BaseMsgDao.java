/*
 * Abstract base for message DAOs. postGzqAction wraps an action name and base64-encoded data
 * together with the session id, posts them as JsonGzqSet to the message server, and returns the
 * raw response, or "##" plus the message on a JSON error.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;
import android.net.Uri;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息基本接口
 * 
 */
public abstract class BaseMsgDao extends BaseProviderDao {

	public BaseMsgDao(Context context, Uri contentUri) {
		super(context, contentUri);
	}

	/*
	 * 向消息服务提交 JsonGzqSet 操作
	 */
	protected String postGzqAction(String act, String data) {
		String res = null;
		try {
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", getSessionId());
			jsonParameters.put("action", act);
			jsonParameters.put("jsonParamters", HtmlTextUtils.encodeBase64(data));
			res = postJson(getMsgServerAddress(), "JsonGzqSet", jsonParameters);
		} catch (JSONException err) {
			err.printStackTrace();
			res = "##"+err.getMessage();
		} // end of try/catch.
		return res;
	}

}
