/*
 * Keeps a local provider table of groups (TableContract.tbGroupUri) in step with the server's
 * group actions and maps its rows to and from GroupModel. Most network methods put their
 * parameters in a JSON object and send it through sendGroupSetRequest, which base64-encodes it
 * into a "JsonGroupSet" request tagged with the session id and action name. They then parse the
 * reply as a BaseMsg and, on success, copy the change into the table with update2, replaceAllOf,
 * replaceKeysWith, upsertList or deleteWhere. Results come back as strings: a group id or "" on
 * success, or "##" plus a message on failure. A reply that isHashTagged is returned unchanged.
 * getGroup, queryNonSpecialGroups and queryCustomGroups read only the local table.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.GroupColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.GroupModel;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.ui.receiver.WarnPushReceiver;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDao extends BaseProviderDao {

	public GroupDao(Context context) {
		super(context, TableContract.tbGroupUri);
	}

	/**
	 * Copies every stored GroupModel field into a column of the same name; readGroup reads this
	 * same set of columns back, so a field added here needs a matching line there.
	 */
	ContentValues toContentValues(GroupModel group) {
		ContentValues values = new ContentValues();
		values.put("group_id", group.group_id);
		values.put("group_name", group.group_name);
		values.put("group_anonymous", group.group_anonymous);
		values.put("group_city", group.group_city);
		values.put("group_communitytype", group.group_communitytype);
		values.put("group_memberscount", group.group_memberscount);
		values.put("group_firstdate", group.group_firstdate);
		values.put("group_flag", group.group_flag);
		values.put("group_grade", group.group_grade);
		values.put("group_lastcustomer", group.group_lastcustomer);
		values.put("group_lastdate", group.group_lastdate);
		values.put("group_limit", group.group_limit);
		values.put("group_local_img", group.group_local_img);
		values.put("group_microcommunity", group.group_microcommunity);
		values.put("group_offpush", group.group_offpush);
		values.put("group_org", group.group_org);
		values.put("group_own", group.group_own);
		values.put("group_photo", group.group_photo);
		values.put("group_project", group.group_project);
		values.put("group_public", group.group_public);
		values.put("group_qrcode", group.group_qrcode);
		values.put("group_alias", group.group_alias);
		values.put("group_sta", group.group_sta);
		values.put("group_thum_img", group.group_thum_img);
		values.put("group_type", group.group_type);
		values.put("group_isown", group.group_isown);
		return values;
	}

	/**
	 * Bridge for the base class's untyped write path; an entity that is not a GroupModel fails
	 * here with ClassCastException.
	 */
	@Override
	ContentValues toContentValues(Object entity) {
		return toContentValues((GroupModel)entity);
	}

	/**
	 * Delegates unchanged to the base class; setGroupGrade, setGroupOffPush, renameGroup and
	 * updateGroupPhoto use it to patch single columns of one group row.
	 */
	@Override
	public int update2(ContentValues values, String selection, String[] selectionArgs) {
		return super.update2(values, selection, selectionArgs);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return readGroup(cursor);
	}
	
	/**
	 * Finds each column by name rather than by position, so the cursor may use any projection
	 * order, but it must sit on a row and carry all 26 columns read below.
	 */
	GroupModel readGroup(Cursor cursor) {
		GroupModel group = new GroupModel();
		final int idx_group = cursor.getColumnIndex("group_id");
		final int idx_name = cursor.getColumnIndex("group_name");
		final int idx_group_anonymous = cursor.getColumnIndex("group_anonymous");
		final int idx_group_city = cursor.getColumnIndex("group_city");
		final int idx_group_communitytype = cursor.getColumnIndex("group_communitytype");
		final int idx_group_memberscount = cursor.getColumnIndex("group_memberscount");
		final int idx_group_firstdate = cursor.getColumnIndex("group_firstdate");
		final int idx_group_flag = cursor.getColumnIndex("group_flag");
		final int idx_group_grade = cursor.getColumnIndex("group_grade");
		final int idx_group_lastcustomer = cursor.getColumnIndex("group_lastcustomer");
		final int idx_group_lastdate = cursor.getColumnIndex("group_lastdate");
		final int idx_group_limit = cursor.getColumnIndex("group_limit");
		final int idx_group_local_img = cursor.getColumnIndex("group_local_img");
		final int idx_group_microcommunity = cursor.getColumnIndex("group_microcommunity");
		final int idx_group_offpush = cursor.getColumnIndex("group_offpush");
		final int idx_group_org = cursor.getColumnIndex("group_org");
		final int idx_group_own = cursor.getColumnIndex("group_own");
		final int idx_group_photo = cursor.getColumnIndex("group_photo");
		final int idx_group_project = cursor.getColumnIndex("group_project");
		final int idx_group_public = cursor.getColumnIndex("group_public");
		final int idx_group_qrcode = cursor.getColumnIndex("group_qrcode");
		final int idx_group_sta = cursor.getColumnIndex("group_sta");
		final int idx_group_thum_img = cursor.getColumnIndex("group_thum_img");
		final int idx_group_type = cursor.getColumnIndex("group_type");
		final int idx_group_alias = cursor.getColumnIndex("group_alias");
		final int idx_group_isown = cursor.getColumnIndex("group_isown");
		group.group_id = cursor.getString(idx_group);
		group.group_name = cursor.getString(idx_name);
		group.group_anonymous = cursor.getString(idx_group_anonymous);
		group.group_city = cursor.getString(idx_group_city);
		group.group_communitytype = cursor.getString(idx_group_communitytype);
		group.group_memberscount = cursor.getInt(idx_group_memberscount);
		group.group_firstdate = cursor.getString(idx_group_firstdate);
		group.group_flag = cursor.getString(idx_group_flag);
		group.group_grade = cursor.getInt(idx_group_grade);
		group.group_lastcustomer = cursor.getString(idx_group_lastcustomer);
		group.group_lastdate = cursor.getString(idx_group_lastdate);
		group.group_limit = cursor.getString(idx_group_limit);
		group.group_local_img = cursor.getString(idx_group_local_img);
		group.group_microcommunity = cursor.getString(idx_group_microcommunity);
		group.group_offpush = cursor.getInt(idx_group_offpush);
		group.group_org = cursor.getString(idx_group_org);
		group.group_own = cursor.getString(idx_group_own);
		group.group_photo = cursor.getString(idx_group_photo);
		group.group_project = cursor.getString(idx_group_project);
		group.group_public = cursor.getInt(idx_group_public);
		group.group_qrcode = cursor.getString(idx_group_qrcode);
		group.group_sta = cursor.getInt(idx_group_sta);
		group.group_thum_img = cursor.getString(idx_group_thum_img);
		group.group_type = cursor.getInt(idx_group_type);
		group.group_alias = cursor.getString(idx_group_alias);
		group.group_isown = cursor.getInt(idx_group_isown);
		return group;
	}
	
	/**
	 * Key column of this table; queryGroup passes it to replaceKeysWith so that only rows with the
	 * requested id are swapped out.
	 */
	@Override
	String getIdColumn() {
		return "group_id";
	}
	
	/**
	 * A blank id asks the server for every group and, on success, lets the reply replace the whole
	 * local table.
	 */
	public String queryAllGroups() {
		return queryGroup("");
	}
	
	/**
	 * Fetches one group, or all of them when groupid is blank, with action "queryGroup". Code -1
	 * means the session is invalid: it logs in again through ChatHelper.loginAndRegister using the
	 * cached login session, yet still returns "##" plus the text so the caller can retry. Code 1
	 * is success; any other code is an error. On success it returns groupid if at least one row
	 * arrived and "" otherwise, so queryAllGroups returns "" even when rows arrive, because its
	 * groupid is "".
	 */
	public String queryGroup(String groupid) {
		String errorInfo = "";
		try {
			JSONObject data = new JSONObject();
			data.put("group_id", groupid);
			
			final String sessionId = getSessionId();
			errorInfo = sendGroupSetRequest(sessionId, "queryGroup", data.toString());
			// A reply already flagged by isHashTagged skips parsing and is returned exactly as
			// received.
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int resultCode = msg.getResultCode();
				if (resultCode == -1) { // session invalid
					String[] loginInfo = getLoginSession();
					String userid = loginInfo[1];
					ChatHelper.loginAndRegister(getMsgServerAddress(), sessionId, userid, WarnPushReceiver.clientId);
					errorInfo = "##" + msg.getResultText();
				} else if (resultCode == 1) {
					// Only the columns listed in groupAllColumns are kept from each returned row.
					List<ContentValues> groups = JsonUtils.parseTableColumns(msg.getResultText(), GroupColumns.groupAllColumns);
					final int size = groups.size();
					if (HtmlTextUtils.isBlank(groupid)) {
						replaceAllOf(groups);
					} else {
						// Only rows whose group_id equals groupid are replaced; other cached
						// groups stay as they are.
						replaceKeysWith(new String[]{groupid}, getIdColumn(), groups);
					}
					if (size > 0) {
						errorInfo = groupid;
					} else {
						errorInfo = "";
					}
				} else { // operate error
					errorInfo = "##" + msg.getResultText();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Shared envelope for all "JsonGroupSet" actions; the field names sessionID, action and
	 * jsonParamters are what the server reads, so they must stay as written. Any exception, not
	 * only JSONException, becomes "##" plus its message, so callers always get a string back.
	 */
	private String sendGroupSetRequest(String sessionID, String action, String parameters) {
		String errorInfo = "";
		try {
			JSONObject request = new JSONObject();
			request.put("sessionID", sessionID);
			request.put("action", action);
			request.put("jsonParamters", HtmlTextUtils.encodeBase64(parameters));
			errorInfo = postJson(getMsgServerAddress(), "JsonGroupSet", request);
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}

	/**
	 * Changes the grade only in the local table, with no server call, and returns "" whatever
	 * update2 reports.
	 */
	public String setGroupGrade(String groupID, int grade) {
		String errorInfo = "";
		ContentValues values = new ContentValues();
		values.put("group_grade", grade);
		update2(values, "group_id = ? ", new String[] {groupID});
		return errorInfo;
	}

	/**
	 * Uses its own endpoint, "JsonSetGroupOffPush", through HttpUtil.postJson with plain
	 * parameters that are not base64-encoded. It writes group_offpush locally only after a
	 * non-negative result code, so a refused call leaves the local flag unchanged.
	 */
	public String setGroupOffPush(String groupID, int offPush) {
		String errorInfo = "";
		try {
			String sessionId = getSessionId();
			JSONObject data = new JSONObject();
			data.put("groupID", groupID);
			data.put("isOffPush", offPush);
			data.put("sessionID", sessionId);
			
			errorInfo = HttpUtil.postJson(getMsgServerAddress(), "JsonSetGroupOffPush", data);
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int resultCode = msg.getResultCode();
				if (resultCode < 0) { // operate error
					errorInfo = "##" + msg.getResultText();
				} else {
					ContentValues values = new ContentValues();
					values.put("group_offpush", offPush);
					update2(values, "group_id = ? ", new String[] {groupID});
					errorInfo = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Sends action "modifyGroup" with only the id and the new name, and updates the local name
	 * only on a non-negative code. Unlike queryGroup, code -1 counts as an ordinary error here and
	 * does not trigger a new login.
	 */
	public String renameGroup(String groupid, String groupName) {
		String errorInfo = "";
		try {
			String sessionId = getSessionId();
			JSONObject data = new JSONObject();
			data.put("group_id", groupid);
			data.put("group_name", groupName);
			JSONObject groupJson = new JSONObject();
			groupJson.put("aog_group", data.toString());
			errorInfo = sendGroupSetRequest(sessionId, "modifyGroup", data.toString());
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int resultCode = msg.getResultCode();
				if (resultCode < 0) { // operate error
					errorInfo = "##" + msg.getResultText();
				} else {
					ContentValues values = new ContentValues();
					values.put("group_name", groupName);
					update2(values, "group_id = ? ", new String[] {groupid});
					errorInfo = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Same flow as renameGroup, applied to group_photo: the server is told first, and the local
	 * column changes only on a non-negative code.
	 */
	public String updateGroupPhoto(String groupid, String photo) {
		String errorInfo = "";
		try {
			String sessionId = getSessionId();
			JSONObject data = new JSONObject();
			data.put("group_id", groupid);
			data.put("group_photo", photo);
			JSONObject groupJson = new JSONObject();
			groupJson.put("aog_group", data.toString());
			errorInfo = sendGroupSetRequest(sessionId, "modifyGroup", data.toString());
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int resultCode = msg.getResultCode();
				if (resultCode < 0) { // operate error
					errorInfo = "##" + msg.getResultText();
				} else {
					ContentValues values = new ContentValues();
					values.put("group_photo", photo);
					update2(values, "group_id = ? ", new String[] {groupid});
					errorInfo = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Finds groups for a member with action "queryGroupFromUser". On code 1 it upserts every
	 * returned row and returns the first row's group_id, or "" when the table is null or empty.
	 * Code -1 triggers the same new login as in queryGroup.
	 */
	public String findGroupByUser(String username) {
		String errorInfo = "";
		try {
			JSONObject data = new JSONObject();
			data.put("members_user", username);
			final String sessionId = getSessionId();
			errorInfo = sendGroupSetRequest(sessionId, "queryGroupFromUser", data.toString());
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int resultCode = msg.getResultCode();
				if (resultCode == -1) { // session invalid
					String[] loginInfo = getLoginSession();
					String orgId = loginInfo[1];
					ChatHelper.loginAndRegister(getMsgServerAddress(), sessionId, orgId, WarnPushReceiver.clientId);
					errorInfo = "##" + msg.getResultText();
				} else if (resultCode == 1) {
					List<ContentValues> chats = JsonUtils.parseTable(msg.getResultText());
					String groupid = "";
					if (chats != null && !chats.isEmpty()) {
						groupid = chats.get(0).getAsString("group_id");
					}
					upsertList(chats);
					errorInfo = groupid;
				} else { // operate error
					errorInfo = "##" + msg.getResultText();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Creates a group with action "createCustGroup", sending userid as item_id and groupid as
	 * item_name. Any non-negative code counts as success; the returned rows are then upserted and
	 * the first row's group_id is returned.
	 */
	public String createCustomerGroup(String userid, String groupid) {
		String errorInfo = "";
		try {
	        final String sessionId = getSessionId();
			JSONObject request = new JSONObject();
			request.put("item_id", userid);
			request.put("item_name", groupid);
			errorInfo = sendGroupSetRequest(sessionId, "createCustGroup", request.toString());
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
				final int returnCode = msg.getResultCode();
				if (returnCode < 0) {
					errorInfo = "##" + msg.getResultText();
				} else {
					List<ContentValues> chats = JsonUtils.parseTable(msg.getResultText());
					String groupID = "";
					if (chats != null && !chats.isEmpty()) {
						groupID = chats.get(0).getAsString("group_id");
					}
					upsertList(chats);
					errorInfo = groupID;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Passes the caller's ready-made JSON through as "createGroupAndMembers" and returns the raw
	 * server reply, without parsing it or touching the local table.
	 */
	public String createGroup(String jsonParameter) {
		String errorInfo = "";
		final String sessionId = getSessionId();
		errorInfo = sendGroupSetRequest(sessionId, "createGroupAndMembers", jsonParameter);
		return errorInfo;
	}
	
	/**
	 * Returns the raw "queryMembers" reply; nothing is parsed or stored locally.
	 */
	public String queryMembers(String groupid) {
		String errorInfo = "";
		try {
	        final String sessionId = getSessionId();
			JSONObject data = new JSONObject();
			data.put("members_groupid", groupid);
			errorInfo = sendGroupSetRequest(sessionId, "queryMembers", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}
	
	/**
	 * Like createGroup, it forwards caller-built JSON as "addMember" and returns the raw reply
	 * unparsed.
	 */
	public String addMember(String jsonParameter) {
		String errorInfo = "";
		final String sessionId = getSessionId();
		errorInfo = sendGroupSetRequest(sessionId, "addMember", jsonParameter);
		return errorInfo;
	}
	
	/**
	 * Builds one {members_groupid, members_id} object per user into a JSON array and sends it as
	 * "deleteMember". With null or empty userids nothing is sent and "" is returned.
	 */
	private String removeMembers(String groupid, String[] userids, boolean removeLocal) {
		String errorInfo = "";
		try {
			if (userids != null && userids.length > 0) {
				String sessionId = getSessionId();
				JSONArray members = new JSONArray();
				for (String userid : userids) {
					JSONObject member = new JSONObject();
					member.put("members_groupid", groupid);
					member.put("members_id", userid);
					members.put(member);
				}
				errorInfo = sendGroupSetRequest(sessionId, "deleteMember", members.toString());
				if (HtmlTextUtils.isHashTagged(errorInfo)) {
				} else {
					BaseMsg msg = JsonUtils.fromJson(errorInfo, BaseMsg.class);
					final int returnCode = msg.getResultCode();
					if (returnCode < 0) {
						errorInfo = "##" + msg.getResultText();
					} else {
						if (removeLocal) {
							// The where clause matches group_id, so on success the whole local
							// group row is removed, not a single member.
							deleteWhere("group_id = ? ", new String[] {groupid});
						}
						errorInfo = "";
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorInfo = "##" + e.getMessage();
		}
		return errorInfo;
	}

	/**
	 * Wraps the single user in an array and removes the local group row once the server accepts.
	 */
	public String removeMember(String groupid, String userid) {
		return removeMembers(groupid, new String[] {userid}, true);
	}
	
	/**
	 * Removes the members on the server but leaves the local group row in place.
	 */
	public String removeMembersKeepLocal(String groupid, String[] userids) {
		return removeMembers(groupid, userids, false);
	}
	
	/**
	 * Reads the first local row with this group_id, using the groupListColumns projection.
	 */
	public GroupModel getGroup(String groupid) {
		return (GroupModel) queryFirstEntity(GroupColumns.groupListColumns,
				"group_id = ? ", new String[] {groupid});
	}

	/**
	 * Lists local groups whose type is neither 5 nor 7 and whose member count is not 2; the two
	 * types are bound as string arguments.
	 */
	public Cursor queryNonSpecialGroups() {
		StringBuffer where = new StringBuffer();
		where.append("group_type").append(" NOT IN (?, ?) ");
		where.append(" AND ").append("group_memberscount").append(" <> 2 ");
		return queryCursor(GroupColumns.groupListColumns, where.toString(), new String[] {
			"5", "7"
			}, null);
	}
	
	/**
	 * Lists local groups of type 1 whose member count is not 2.
	 */
	public Cursor queryCustomGroups() {
		StringBuffer where = new StringBuffer();
		where.append("group_type").append(" = ? ");
		where.append(" AND ").append("group_memberscount").append(" <> 2 ");
		return queryCursor(GroupColumns.groupListColumns, where.toString(), new String[] {
				"1"
		}, null);
	}
}
