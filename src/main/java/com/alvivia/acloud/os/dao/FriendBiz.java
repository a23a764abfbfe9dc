/*
 * Stores the user's friend list in a content-provider table and talks to the message server for
 * friend actions. Local reads go through the base DAO query helpers: by ids, by name prefix,
 * sorted by name, and the top ten by datum_count. Every server call goes through postFriendAction,
 * which Base64-encodes a small JSON parameter object and posts it with the session id. Replies are
 * plain strings, and failures built here start with "##"; callers check that tag before parsing a
 * reply as a BaseMsg. syncFriends replaces the datum_type 0 rows with the server's full list.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alvivia.acloud.os.database.FriendsColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 好友处理类
 */
public class FriendBiz extends BaseProviderDao {

	public FriendBiz(Context context) {
		super(context, TableContract.tbFirendUri);
	}

	/** 从游标读取好友 */
	FriendModel cursorToFriend(Cursor cursor) {
		// Columns are looked up by name on each call, so the cursor must include all six friend
		// columns or getColumnIndex finds nothing for the missing ones.
		FriendModel friend = new FriendModel();
		
		friend.friendId = cursor.getString(cursor.getColumnIndex("friends_goodid"));
		friend.friendName = cursor.getString(cursor.getColumnIndex("friends_name"));
		friend.friendOrg = cursor.getString(cursor.getColumnIndex("friends_goodorg"));
		friend.webSrv = cursor.getString(cursor.getColumnIndex("friends_websrv"));
		friend.friendHead = cursor.getString(cursor.getColumnIndex("friends_photo"));
		friend.createTime = cursor.getString(cursor.getColumnIndex("friends_firstdate"));
		return friend;
	}
	
	
	ContentValues friendToValues(FriendModel entity) {
		return null;
	}
	

	public List findFriendsByIds(String[] ids) {
		// Builds one placeholder per id so the ids are bound as arguments; for three ids the
		// clause becomes friends_goodid IN (?,?,?).
		String[] marks = new String[ids.length];
		Arrays.fill(marks, "?");
		String where = "friends_goodid" + " IN " + "("+TextUtils.join(",", marks)+")";
		return queryList(FriendsColumns.friendsAllColumns, where, ids, (String)null);
	}

	/**
	 * 添加好友：先做准备动作，未直接成功时再发送邀请
	 */
	public String addFriend(FriendModel entity) {
		// Returns a "##" string on any error. Returns "1" when the prepare step's result text is
		// "1", and then no invite is sent. Returns "" when the server accepts the invite. A tagged
		// reply from either request is returned unchanged.
		String back = prepareAddFriend(entity);
		if(!HtmlTextUtils.isHashTagged(back)) {
			BaseMsg msg = JsonUtils.fromJson(back, BaseMsg.class);
			if(msg.getResultCode() < 0) {
				back = "##" + msg.getResultText();
			} else {
				back = msg.getResultText();
				// Any result text other than "1" after a non-negative code falls through to the
				// actual add request.
				if(!"1".equals(back)) {
					back = inviteFriend(entity);
					if(!HtmlTextUtils.isHashTagged(back)) {
						BaseMsg inviteMsg = JsonUtils.fromJson(back, BaseMsg.class);
						if(inviteMsg.getResultCode() < 0) {
							back = "##" + inviteMsg.getResultText();
						} else {
							back = "";
						}
					}
				}
			}
		}
		return back;
	}

	/**
	 * 同步服务器上的所有好友
	 */
	
	public void syncFriends(){
		try {
			JSONObject params = new JSONObject();
			params.put("goodID", "");
			params.put("goodOrg", "");
			
			// Tagged replies and negative result codes are only logged, and the local table is
			// left untouched in those cases.
			String back = postFriendAction("query", params.toString());
			if(HtmlTextUtils.isHashTagged(back)) {
				Log.i("FriendBiz", back);
			} else {
				BaseMsg msg = JsonUtils.fromJson(back, BaseMsg.class);
				if(msg.getResultCode() < 0)
					 Log.i("FriendBiz", msg.getResultText());
				else {
					
					List friends =  JsonUtils.parseTable(msg.getResultText());
					if (friends != null) {
						// Rows with datum_type 0 are cleared only when the reply parsed into a
						// list, so a null parse keeps the old rows in place.
						deleteWhere("datum_type = ? ", new String[]{"0"});
						insertList(friends);
					}
				}
 			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 添加好友前的准备动作
	 */
	public String prepareAddFriend(FriendModel entity) {
		try {
			JSONObject params = new JSONObject();
			params.put("goodID", entity.friendId);
			params.put("goodOrg", entity.friendOrg);
			
			// addPre is the first step of addFriend; its reply is returned raw for the caller to
			// interpret.
			String back = postFriendAction("addPre", params.toString());
			return back;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
		
	}



	public String searchFriend(String goodId) {
		try {
			JSONObject params = new JSONObject();
			params.put("goodID", goodId);
			params.put("goodOrg", "");
			
			String back = postFriendAction("search", params.toString());
			return back;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
		
	}

	public String inviteFriend(FriendModel entity) {
		try {
			JSONObject params = new JSONObject();
			params.put("goodID", entity.friendId);
			params.put("goodOrg", entity.friendOrg);
			// The invitation text is always sent empty.
			params.put("inviteTxt", "");
			
			String back = postFriendAction("add", params.toString());
			return back;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
		
	}

	public String getGoodInfo(String goodId) {
		try {
			JSONObject params = new JSONObject();
			params.put("goodID", goodId);
			params.put("goodOrg", "");
			
			String back = postFriendAction("goodInfo", params.toString());
			return back;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
	}

	public List findFriendsByName(String name) {
		
			// Matches datum_type 0 friends whose id or name starts with the given text; for the
			// name "Li" the arguments are {"0","Li%","Li%"}.
			StringBuilder where = new StringBuilder();
			where.append("datum_type").append(" = ? ");
			where.append(" AND ").append(" (");
			where.append("friends_goodid").append(" LIKE ? ");
			
			where.append(" OR ");
			
			where.append("friends_name").append(" LIKE ? ");
			where.append(")");
			/*注：params.length要和where中的参数数相同，否则查询查不出来, 这里是3个*/
			String[] params = new String[] {"0", name+"%", name+"%"};
			List friends = queryList(FriendsColumns.friendsAllColumns, where.toString(), params, null);
			return friends;
			
	}

	public Cursor getFriendsSortedByName() {
		String[] params = new String[] {"0"};
		String where = "datum_type = ? ";
		String orderBy = "friends_name";
		return queryCursor(FriendsColumns.friendsAllColumns, where, params, orderBy);
		
	}
	/**
	 * 按高频分享顺序选取10个
	 * @return
	 */
	public Cursor getTopFriends(){
		// Raw query over the whole tb_firend table with no datum_type filter, taking the ten rows
		// with the highest datum_count.
		StringBuilder sql = new StringBuilder();
		sql.append(" SELECT * FROM ").append("tb_firend");
		sql.append(" ORDER BY ").append("datum_count").append(" DESC ");
		sql.append(" LIMIT 10 ");
		return queryByWhere(sql.toString(), null);
	}

	@Override
	String getIdColumn() {
		// Names friends_goodid as the key column for the base DAO.
		return "friends_goodid";
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return friendToValues((FriendModel)entity);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return cursorToFriend(cursor);
	}
	
	/** 向服务器发送好友相关的请求 */
	private String postFriendAction(String action, String parameters) {
		try {
			// The envelope carries the session id, the action name and the caller's JSON as Base64
			// under the key jsonParamters. Every action posts to the same JsonFriendSet method on
			// the message server.
			JSONObject params = new JSONObject();
			params.put("sessionID",getSessionId());
			params.put("action", action);
			params.put("jsonParamters",HtmlTextUtils.encodeBase64(parameters));
			
			return postJson(getMsgServerAddress(), "JsonFriendSet", params);
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
	}
}
