/*
 * Keeps chat messages in the local tb_chat table and exchanges them with the message server. Local
 * reads filter one group and order by message_stamp. A per-item pair of sender id and stamp, kept
 * through PrefsUtils, marks how far back history has been paged: queryLastStamp and
 * fetchNewMessages write it, and hasOlderMessages reads it. Send and fetch wrap Base64-encoded
 * parameters beside the session id and report failures as strings starting with "##". The mapping
 * methods turn ChatModel fields into columns and back for the base DAO hooks.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.MessageColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.ChatModel;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.models.msg.VoiceBody;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageDao extends BaseProviderDao {

	public ChatMessageDao(Context context) {
		super(context, TableContract.tbChatUri);
	}

	/**
	 * 查询时间戳，并保存该条消息的发送者和时间戳
	 */
	private String queryLastStamp(String groupID, String itemId) {
		// Returns the oldest stamp among the ten newest group messages below the saved stamp, or
		// among the ten newest overall when none is saved. It returns "" when the cursor is null
		// or no row matches.
		String lastStamp = "";
		String[] itemInfo = PrefsUtils.getItemInfo(context, itemId);
		// 查询已保存时间戳之前最近10条消息中最早的时间戳
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * FROM ").append("tb_chat");
		sql.append(" WHERE ").append("message_groupid")
				.append(" = ? ");
		// 查询本地数据库

		String[] selectionArgs = null;
		// Index 1 of the item info is the saved stamp; a missing array or a blank stamp drops the
		// upper bound.
		if (!HtmlTextUtils.isEmptyArray(itemInfo)
				&& !HtmlTextUtils.isBlank(itemInfo[1])) {
			sql.append(" AND ").append("message_stamp")
					.append(" < ? ");
			selectionArgs = new String[] { groupID, itemInfo[1] };
		} else {
			selectionArgs = new String[] { groupID };
		}

		sql.append(" ORDER BY ").append("message_stamp")
				.append(" DESC ");
		sql.append(" LIMIT 10 ");
		Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
		if (cursor == null) {
			return lastStamp;
		}

		// Rows come newest first, so the last row is the oldest of up to ten; with stamps 50 down
		// to 41 selected, lastStamp is 41.
		if (cursor.moveToLast()) {
			lastStamp = cursor.getString(cursor
					.getColumnIndex("message_stamp"));
			// 保存该条消息的发送者和时间戳
			String lastUserId = cursor.getString(cursor
					.getColumnIndex("message_from"));
			// The stamp is written to index 1, the slot the filter above reads, so a repeated call
			// looks below this row.
			PrefsUtils.saveItemInfo(context, itemId, new String[]{lastUserId, lastStamp});
		
		}
		cursor.close();
		return lastStamp;
	}

	/**
	 * Every column name matches its field except localPath, which is stored as msg_local_path;
	 * fromCursor reads the same set back.
	 */
	ContentValues toContentValues(ChatModel entity) {
		ContentValues cv = new ContentValues();
		cv.put("message_id", entity.message_id);
		cv.put("message_body", entity.message_body);
		cv.put("message_ext", entity.message_ext);
		cv.put("message_firstdate", entity.message_firstdate);
		cv.put("message_from", entity.message_from);
		cv.put("message_fromname", entity.message_fromname);
		cv.put("message_fromorg", entity.message_fromorg);
		cv.put("message_fromtype", entity.message_fromtype);
		cv.put("message_groupid", entity.message_groupid);
		cv.put("message_important", entity.message_important);
		cv.put("msg_send_sta", entity.msg_send_sta);
		cv.put("message_sta", entity.message_sta);
		cv.put("message_to", entity.message_to);
		cv.put("msg_local_path", entity.localPath);
		cv.put("message_toorg", entity.message_toorg);
		cv.put("message_totype", entity.message_totype);
		cv.put("message_type", entity.message_type);
		cv.put("message_lastdate", entity.message_lastdate);
		cv.put("message_stamp", entity.message_stamp);
		cv.put("message_websrv", entity.message_websrv);

		return cv;
	}

	/**
	 * Anything other than a ChatModel fails the cast with a ClassCastException.
	 */
	@Override
	ContentValues toContentValues(Object object) {
		return toContentValues((ChatModel) object);
	}

	@Override
	String getIdColumn() {
		return "message_id";
	}

	/**
	 * Columns are looked up by name, so the cursor needs every one listed; message_sta,
	 * message_type and msg_send_sta are read as ints and the rest as strings.
	 */
	ChatModel fromCursor(Cursor cursor) {
		ChatModel entity = new ChatModel();

		entity.message_body = cursor.getString(cursor
				.getColumnIndex("message_body"));
		entity.message_ext = cursor.getString(cursor
				.getColumnIndex("message_ext"));
		entity.message_firstdate = cursor.getString(cursor
				.getColumnIndex("message_firstdate"));
		entity.message_from = cursor.getString(cursor
				.getColumnIndex("message_from"));
		entity.message_fromname = cursor.getString(cursor
				.getColumnIndex("message_fromname"));
		entity.message_fromorg = cursor.getString(cursor
				.getColumnIndex("message_fromorg"));
		entity.message_fromtype = cursor.getString(cursor
				.getColumnIndex("message_fromtype"));
		entity.message_groupid = cursor.getString(cursor
				.getColumnIndex("message_groupid"));
		entity.message_id = cursor.getString(cursor
				.getColumnIndex("message_id"));
		entity.message_important = cursor.getString(cursor
				.getColumnIndex("message_important"));
		entity.message_lastdate = cursor.getString(cursor
				.getColumnIndex("message_lastdate"));
		entity.message_sta = cursor.getInt(cursor
				.getColumnIndex("message_sta"));
		entity.message_stamp = cursor.getString(cursor
				.getColumnIndex("message_stamp"));
		entity.localPath = cursor.getString(cursor
				.getColumnIndex("msg_local_path"));
		entity.message_to = cursor.getString(cursor
				.getColumnIndex("message_to"));
		entity.message_toorg = cursor.getString(cursor
				.getColumnIndex("message_toorg"));
		entity.message_totype = cursor.getString(cursor
				.getColumnIndex("message_totype"));
		entity.message_type = cursor.getInt(cursor
				.getColumnIndex("message_type"));
		entity.msg_send_sta = cursor.getInt(cursor
				.getColumnIndex("msg_send_sta"));
		entity.message_websrv = cursor.getString(cursor
				.getColumnIndex("message_websrv"));

		return entity;
	}

	/**
	 * Posts one message to JsonPushMessage and returns what postAndCheckResult gives back; the
	 * parameters travel as Base64-encoded JSON beside the plain session id.
	 */
	public String sendMessage(ChatModel chatModel) {
		try {
			JSONObject json = new JSONObject();
			String sessionID = getSessionId();
			JSONObject jsonParamters = new JSONObject();
			jsonParamters.put("groupID", chatModel.message_groupid);
			jsonParamters.put("userID", chatModel.message_to);
			jsonParamters.put("msgTxt", chatModel.message_body);
			jsonParamters.put("msgType", chatModel.message_type);
			jsonParamters.put("osType", 2);
			jsonParamters.put("extTxt", chatModel.message_ext);
			jsonParamters.put("important", chatModel.message_important);
			json.put("sessionID", sessionID);
			json.put("jsonParamters",
					HtmlTextUtils.encodeBase64(jsonParamters.toString()));
			return postAndCheckResult(getMsgServerAddress(), "JsonPushMessage",
					json.toString());

		} catch (JSONException e) {
			// Both catch arms turn the failure into "##" plus the exception message, so a caller
			// checks the string instead of catching.
			e.printStackTrace();
			return "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
	}

	/**
	 * Looks up one row by message_id, projected onto all message columns.
	 */
	public ChatModel findById(String message_id) {
		String[] selectionArgs = { message_id };
		return (ChatModel) queryFirstEntity(MessageColumns.messageAllColumns,
				_getIdSelection(), selectionArgs);
	}

	/**
	 * Returns the group's newest message by stamp. A non-blank itemId excludes messages whose
	 * sender equals it, so with itemId u1 the newest message from anyone else is chosen.
	 */
	public ChatModel findLatestMessage(String groupId, String itemId) {
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * FROM ").append("tb_chat");
		sql.append(" WHERE ").append("message_groupid")
				.append(" = ? ");
		// 查询本地数据库
		String[] selectionArgs = { groupId };
		if (!HtmlTextUtils.isBlank(itemId)) {
			sql.append(" AND ").append("message_from").append( // 排除该发送者的消息
					" <> ? ");
			selectionArgs = new String[] { groupId, itemId };
		}

		sql.append(" ORDER BY ").append("message_stamp")
				.append(" DESC ");
		sql.append(" LIMIT 1 ");
		return (ChatModel) queryFirstEntity(null, sql.toString(), selectionArgs);
	}

	/**
	 * Asks the server for group messages after the saved stamp, stores them locally and returns
	 * their count as a string, such as "3". A tagged response is returned as received, and a
	 * negative result code gives "##" plus the result text.
	 */
	public String fetchNewMessages(String groupID, String itemId) {
		int count = 0;
		String result = "";
		try {
			// 向服务器申请最新消息
			String[] itemInfo = PrefsUtils.getItemInfo(context, itemId);
			JSONObject jsonParamters = new JSONObject();
			jsonParamters.put("groupID", groupID);
			jsonParamters.put("userID", "");
			jsonParamters.put("messageStamp", itemInfo[1]);

			JSONObject json = new JSONObject();
			json.put("sessionID", getSessionId());
			json.put("jsonParamters",
					HtmlTextUtils.encodeBase64(jsonParamters.toString()));
			String response = postJson(getMsgServerAddress(), "JsonGetMessage", json);
			result = response;
			if (!HtmlTextUtils.isHashTagged(response)) {
				BaseMsg msg = JsonUtils.fromJson(response, BaseMsg.class);
				if (msg.getResultCode() < 0) {
					result = "##" + msg.getResultText();
				} else {
					List<ContentValues> rows = JsonUtils
							.parseTableColumns(msg.getResultText(),
									MessageColumns.messageAllColumns);
					count = rows == null ? 0 : rows.size();
					if (count > 0) {
						// The last row of the list as returned, not the largest stamp, becomes the
						// new saved position, and only when at least one row arrived.
						ContentValues lastItem = rows.get(rows
								.size() - 1);
						String lastStamp = lastItem
								.getAsString("message_stamp");
						String lastUserId = lastItem
								.getAsString("message_from");
						PrefsUtils.saveItemInfo(context, itemId, new String[]{lastUserId, lastStamp});
					}
					upsertList(rows);
					result = count + "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}

		return result;
	}

	public void updateSendState(String message_id, int state) {
		String[] selectionArgs = { message_id };
		ContentValues values = new ContentValues();
		values.put("msg_send_sta", state);
		update2(values, _getIdSelection(), selectionArgs);
	}

	/**
	 * The voice body is stored in its JSON form in message_body, replacing any text there.
	 */
	public void updateVoiceBody(String message_id, VoiceBody body) {
		String[] selectionArgs = { message_id };
		ContentValues values = new ContentValues();
		values.put("message_body", JsonUtils.toJson(body));
		update2(values, _getIdSelection(), selectionArgs);
	}

	private String _getIdSelection() {
		return "message_id = ? ";
	}

	/**
	 * Renames a sent row: the second underscore-separated part of stamp becomes the new id, so
	 * 12_m7 gives m7. A blank stamp changes nothing, and a stamp without an underscore throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void updateSendStateByStamp(String old_message_id, String stamp,
			int state) {
		String[] selectionArgs = { old_message_id };
		ContentValues values = new ContentValues();
		if (!HtmlTextUtils.isBlank(stamp)) {
			// 以 stamp 中的第二段作为新的消息 id
			String message_id = stamp.split("_")[1];
			values.put("message_id", message_id);
			values.put("msg_send_sta", state);
			values.put("message_stamp", stamp);
			update2(values, _getIdSelection(), selectionArgs);
		}
	}

	/**
	 * Returns id, stamp, sender, sender name and body of the group's newest message in that order,
	 * or null when the cursor is null or the group has no rows.
	 */
	public String[] getLatestSummary(String groupID) {
		String[] summary = null;
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * FROM ").append("tb_chat");
		sql.append(" WHERE ").append("message_groupid")
				.append(" = ? ");
		sql.append(" ORDER BY ").append("message_stamp")
				.append(" DESC ");
		sql.append(" LIMIT 1 ");
		String[] selectionArgs = { groupID };
		Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
		if (cursor != null) {
			if (cursor.moveToLast()) {
				summary = new String[5];
				String message_stamp = cursor
						.getString(cursor
								.getColumnIndex("message_stamp"));
				String message_id = cursor.getString(cursor
						.getColumnIndex("message_id"));
				String message_from = cursor.getString(cursor
						.getColumnIndex("message_from"));
				String message_fromname = cursor
						.getString(cursor
								.getColumnIndex("message_fromname"));
				String message_body = cursor.getString(cursor
						.getColumnIndex("message_body"));
				summary[0] = message_id;
				summary[1] = message_stamp;
				summary[2] = message_from;
				summary[3] = message_fromname;
				summary[4] = message_body;
			}
			cursor.close();
		}
		return summary;
	}

	/**
	 * Marks only the group's newest local message as read; nothing is sent when the group is
	 * empty.
	 */
	public void markLatestRead(String groupId) {
		String[] summary = getLatestSummary(groupId);
		if (!HtmlTextUtils.isEmptyArray(summary)) {
			String msgId = summary[0];
			markRead(msgId);
		}

	}

	/**
	 * Unlike send and fetch, the parameters go as plain JSON without Base64, the server reply is
	 * ignored and errors are only printed.
	 */
	public void markRead(String msgId) {
		JSONObject json;
		try {
			json = new JSONObject();
			String sessionID = getSessionId();
			json.put("sessionID", sessionID);
			json.put("messageID", msgId);
			json.put("isRead", "true");
			postJson(getMsgServerAddress(), "JsonSetMessageHaveRead", json);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves the saved stamp back one page through queryLastStamp, then returns every group message
	 * at or after that stamp in ascending order. With a saved stamp of 60 and stamps 1 to 70, it
	 * saves 50 and returns 50 to 70. The caller owns the returned cursor.
	 */
	public Cursor queryHistory(String groupId, String itemId) {
		String lastStamp = queryLastStamp(groupId, itemId);
		String selection = null;
		String[] selectionArgs = new String[] { groupId };
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * FROM ").append("tb_chat");
		sql.append(" WHERE ").append("message_groupid")
				.append(" = ? ");
		if (HtmlTextUtils.isBlank(lastStamp)) {
			selectionArgs = new String[] { groupId };
		} else {
			selectionArgs = new String[] { groupId, lastStamp };
			selection = "message_stamp" + " >= ? ";
			sql.append(" AND ").append(selection);
		}

		sql.append(" ORDER BY ").append("message_stamp")
				.append(" ASC ");

		return queryByWhere(sql.toString(), selectionArgs);
	}

	/**
	 * Each array entry is id:body:ext split on colons, so m1:hi:x updates row m1 with body hi and
	 * ext x. Parts past the third are dropped, fewer than three throw, and only these three
	 * columns are written.
	 */
	public void importMessages(String messagesJson) {
		if (HtmlTextUtils.isBlank(messagesJson)) {
			return;
		}

		String[] list = JsonUtils.fromJson(messagesJson,
				String[].class);
		List<ContentValues> valuesList = new ArrayList<ContentValues>();

		for (String item : list) {
			String[] row = item.split(":");
			ContentValues cv = new ContentValues();
			cv.put("message_id", row[0]);
			cv.put("message_body", row[1]);
			cv.put("message_ext", row[2]);
			valuesList.add(cv);
		}
		updateList(valuesList);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return fromCursor(cursor);
	}

	/**
	 * True when the group has a message below the saved stamp, or any message at all when no stamp
	 * is saved.
	 */
	public boolean hasOlderMessages(String groupID, String itemId) {

		String[] itemInfo = PrefsUtils.getItemInfo(context, itemId);

		StringBuilder sb = new StringBuilder();
		sb.append(" SELECT COUNT(_id) FROM ").append("tb_chat");
		sb.append(" WHERE ").append("message_groupid").append(" = ? ");

		String[] selectionArgs = null;
		if (!HtmlTextUtils.isEmptyArray(itemInfo)
				&& !HtmlTextUtils.isBlank(itemInfo[1])) {
			sb.append(" AND ").append("message_stamp").append(" < ? ");
			selectionArgs = new String[] { groupID, itemInfo[1] };
		} else {
			selectionArgs = new String[] { groupID };
		}

		int count = queryCount(sb.toString(), selectionArgs);
		if (count > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes every local row of the group without contacting the server.
	 */
	public void deleteByGroup(String message_groupid) {
		String selection = "message_groupid = ? ";
		String[] selectionArgs = { message_groupid };
		deleteWhere(selection, selectionArgs);

	}

}
