/*
 * Stores circle posts in a provider table keyed by gzq_id and forwards circle actions to the
 * server through postGzqAction. saveCircles turns beans into rows with circleToValues and writes
 * them in one of three modes chosen by clear and from. deleteCircle drops the local row only after
 * the server accepts the delete. Errors come back as strings starting with "##", not as
 * exceptions.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.GzqColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.work.CircleBean;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleBiz extends BaseMsgDao {

	public CircleBiz(Context context) {
		super(context, TableContract.tbCircleUri);
	}

	@Override
	Object toEntity(Cursor cursor) {

		return cursorToCircle(cursor);
	}

	@Override
	ContentValues toContentValues(Object entity) {

		return circleToValues((CircleBean) entity);
	}

	@Override
	String getIdColumn() {

		return "gzq_id";
	}

	ContentValues circleToValues(CircleBean circle) {
		ContentValues values = new ContentValues();
		values.put("gzq_anonymouse", circle.gzq_anonymouse);
		values.put("gzq_body", circle.gzq_body);
		values.put("gzq_from", circle.gzq_from);
		values.put("gzq_fromname", circle.gzq_fromname);
		values.put("gzq_fromtype", circle.gzq_fromtype);
		values.put("gzq_id", circle.gzq_id);
		values.put("gzq_important", circle.gzq_important);
		values.put("gzq_location", circle.gzq_location);
		values.put("gzq_fromorg", circle.gzq_fromorg);
		values.put("Gzq_sta", circle.gzq_sta);
		values.put("gzq_ext", circle.gzq_ext);
		values.put("gzq_messagetype", circle.gzq_messagetype);
		values.put("gzq_voteend", circle.gzq_voteend);
		values.put("gzq_firstdate", circle.gzq_firstdate);
		values.put("gzq_websrv", circle.gzq_websrv);
		values.put("gzq_userphoto", circle.gzq_userphoto);
		values.put("gzq_messagestamp", circle.gzq_messagestamp);

		return values;
	}

	CircleBean cursorToCircle(Cursor cur) {

		return null;
	}

	public String createCircle(String circle) {
		return postGzqAction("create", circle);
	}

	/**
	 * 保存圈子
	 * 
	 * @param datas
	 * @param clear
	 *            是否清除工作数据，重新同步
	 * @param from
	 */
	public void saveCircles(CircleBean[] datas, final boolean clear,
			String from) {
		// A null or empty batch still honours clear: with a blank from it wipes the whole table,
		// otherwise only rows whose gzq_from equals from, and nothing is inserted.
		if (datas == null || datas.length == 0) {
			if (clear) {
				if (HtmlTextUtils.isBlank(from)) {
					clearAll();
				} else {
					String where = "gzq_from = ? ";
					String[] whereArgs = new String[] { from };
					deleteWhere(where, whereArgs);
				}
			}
			return;
		}
		List<ContentValues> items = new ArrayList<ContentValues>();
		for (CircleBean circle : datas) {
			items.add(circleToValues(circle));
		}
		// Three write modes: clear with a blank from replaces all rows with the batch; clear with
		// a sender deletes that sender's rows and then inserts the batch; without clear nothing is
		// deleted and the batch goes to upsertList.
		if (clear) {
			if (HtmlTextUtils.isBlank(from)) {
				replaceAllOf(items);
			} else {
				// Example: from "u1", clear true, two beans: every u1 row is deleted, the two
				// beans are inserted, and rows of other senders stay.
				String where = "gzq_from = ? ";
				String[] whereArgs = new String[] { from };
				deleteWhere(where, whereArgs);
				insertList(items);
			}
		} else {
			upsertList(items);
		}
	}

	public String deleteCircle(String gzqId) {
		String result;
		try {
			JSONObject json = new JSONObject();
			json.put("gzqID", gzqId);
			String param = json.toString();
			String methodName = "deleteGzq";
			result = postGzqAction(methodName, param);
			// A "##" reply is returned as is and the local row is kept.
			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}
			BaseMsg baseMsg = JsonUtils.fromJson(result, BaseMsg.class);
			int resultCode = baseMsg.getResultCode();
			// A negative result code keeps the local row and returns the server text as a "##"
			// error; zero or above deletes the row by gzq_id and returns null to signal success.
			if (resultCode < 0) {
				result = "##" + baseMsg.getResultText();
			} else {
				deleteByIds(new String[] { gzqId });
				result = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}
		return result;
	}

	public Cursor queryByFrom(String from) {
		// A blank from leaves the selection null so every post is returned; rows come newest first
		// by gzq_firstdate.
		String where = null;
		String[] whereArgs = null;
		if (!HtmlTextUtils.isBlank(from)) {
			where = "gzq_from = ? ";
			whereArgs = new String[] { from };
		}
		return queryCursor(GzqColumns.gzqAllColumns, where, whereArgs,
				"gzq_firstdate DESC ");
	}

	public String queryCircles(String stamp, String sessionId) {
		String result;
		try {
			// The preference key is a fixed prefix plus the session id, so each session keeps its
			// own stamp, and a missing stamp is sent as an empty string. The reply is returned raw
			// and the stamp is not updated here.
			final String key = "1c25712c18f19318ef7e3a88054f0347" + sessionId;
			String itemMessageStamp = PrefsUtils.getStringPref(context, key);
			if (HtmlTextUtils.isBlank(itemMessageStamp)) {
				itemMessageStamp = "";
			}
			JSONObject json = new JSONObject();
			json.put("userID", sessionId);
			json.put("gzqMessageStamp", itemMessageStamp);
			String methodName = "query";
			final String param = json.toString();
			result = postGzqAction(methodName, param);
		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}
		return result;
	}

}
