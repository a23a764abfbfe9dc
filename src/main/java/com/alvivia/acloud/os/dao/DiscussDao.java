/*
 * Keeps the local discuss table of per-item discussion posts in step with the server's
 * aop_itemblog table over JSON web-service calls. Outgoing posts are sent with JsonItemInsert and
 * stored locally with item_flag 0, while saveComment uploads rows still marked item_flag 1 and
 * clears the flag once the server accepts them. Incoming sync runs syncByIds, which asks
 * JsonItemBlogGet for the ids on the server and drops those already stored; fetchItems then pulls
 * the full rows with JsonItemSelect and inserts them. Failures are reported as strings starting
 * with "##", passed to a StringCallback or returned.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemBlogColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Discuss;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussDao extends BaseProviderDao {

	public static int TYPE_ONE =1 ;
	
	public static int TYPE_TWO =2;

	public static int TYPE_THREE =3;

	public static int TYPE_FOUR =4;

	public static int TYPE_FIVE =5;
	
	public DiscussDao(Context context) {
		super(context, TableContract.discussUri);
	}
	
	/**
	 * The request carries the session id, the table name, and base64 of two comma-joined lists:
	 * the wanted ids and every ItemBlogColumns name. Example: ids {"a","b"} are joined to "a,b"
	 * before encoding. A flagged server response goes to the callback unchanged; otherwise the
	 * rows are parsed and inserted and the callback gets null, and any exception becomes "##" plus
	 * its message.
	 */
	private void fetchItems(String[] itemIds, StringCallback resultCallback) {
		try {
			resultCallback = orDefaultCallback(resultCallback);
			String loginId = getSessionId();
			JSONObject param = new JSONObject();
			param.put("sessionID", loginId);
			param.put("itemTable", "aop_itemblog");
			String inIdIn = TextUtils.join(",", itemIds);
			param.put("itemIDs", HtmlTextUtils.encodeBase64(inIdIn));
			param.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(",",
					ItemBlogColumns.itemBlogColumns)));
			String serverResponse = postJson(getWebServiceAddress(),"JsonItemSelect", param);
			if (HtmlTextUtils.isHashTagged(serverResponse)) {
				resultCallback.onResult(serverResponse);
				System.out.println(serverResponse + "=====DiscussBiz getServeComment");
			} else {
				// the rows of the new comments are stored locally
				List itemXml = JsonUtils.parseTable(serverResponse);
				insertList(itemXml);
				resultCallback.onResult(null);
			}
		} catch (JSONException e) {
			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
	}

	private String fetchBlogs(String[] bbsUuids) {
		return fetchBlogsBy(bbsUuids, "itemblog_id");
	}

	/**
	 * Unlike fetchItems, itemXml here holds only the single id column name; syncByIds reads just
	 * the first column of each row of the reply. The raw response, or "##" plus the exception
	 * message, is returned.
	 */
	private String fetchBlogsBy(String[] itemIds, String itemIdColumnName) {
		String serverResponse = null;
		try {
			String loginId = getSessionId();
			JSONObject param = new JSONObject();
			param.put("sessionID", loginId);
			String inIdIn = TextUtils.join(",", itemIds);
			param.put("itemIDs", HtmlTextUtils.encodeBase64(inIdIn));
			param.put("itemXml", HtmlTextUtils.encodeBase64(itemIdColumnName));
			serverResponse = postJson(getWebServiceAddress(),
					"JsonItemBlogGet", param);
		} catch (JSONException e) {
			e.printStackTrace();
			serverResponse = "##" + e.getLocalizedMessage();
		} catch (Exception e) {
			e.printStackTrace();
			serverResponse = "##" + e.getLocalizedMessage();
		}
		return serverResponse;
	}

	/**
	 * The bean's field names differ from the columns: for example itemBbsText goes to
	 * itemblog_name and orgId to itemblog_org.
	 */
	ContentValues toValues(Discuss bean) {
		ContentValues values = new ContentValues();
		values.put("itemblog_date", bean.itemFirstDate);
		values.put("item_flag", bean.itemFlag);
		values.put("itemblog_name", bean.itemBbsText);
		values.put("itemblog_user", bean.itemBbsUser);
		values.put("itemblog_id", bean.itemBbsId);
		values.put("itemblog_item", bean.itemBbsItem);
		values.put("itemblog_org", bean.orgId);
		values.put("itemblog_type", bean.itemBbsType);
		values.put("itemblog_userid", bean.itemBbsUserId);
		values.put("item_flag", bean.itemFlag);
		return values;
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return toValues((Discuss) entity);
	}

	Discuss toDiscuss(Cursor cursor) {
		Discuss bean = null;
		return bean;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return toDiscuss(cursor);
	}

	@Override
	String getIdColumn() {
		return "itemblog_id";
	}
	
	/**
	 * True when at least one local discussion row belongs to the item; listByItem checks it before
	 * running the query with the photo subquery.
	 */
	public boolean hasItem(String itemId) {
		return existsWhere("itemblog_item = ? ", new String[] {itemId});
	}

	/**
	 * Selects _id, itemblog_name, itemblog_user, itemblog_date and the poster's
	 * item_photo of the item's discussions, newest first.
	 */
	public Cursor queryItemCursor(String itemId) {
		String[] selectionArgs = { itemId };
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT d.").append("_id").append(",");
		sql.append("itemblog_name").append(",");
		sql.append("d.").append("itemblog_user").append(",");
		sql.append("d.").append("itemblog_date").append(",");
		// The correlated subquery fetches the poster's photo from the owner table by matching
		// itemblog_userid to item_id; a discussion with no matching owner row gets a null
		// item_photo.
		sql.append("(SELECT ").append("item_photo").append(" FROM ");
		sql.append("owner").append(" o ");
		sql.append(" WHERE d.").append("itemblog_userid");
		sql.append(" = o.").append("item_id").append(") ");
		sql.append("item_photo");
		sql.append(" FROM ").append("discuss").append(" d ");
		sql.append(" WHERE ").append("itemblog_item").append(" = ? ");
		sql.append(" ORDER BY d.").append("itemblog_date").append(" DESC ");
		
		// Returns a raw cursor, so closing it is the caller's job, as listByItem does.
		Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
		return cursor;
	}

	/**
	 * Returns null, not an empty list, when the item has no local discussions or the cursor is
	 * null or empty; each Discuss gets only text, photo, user and date. The cursor is closed on
	 * both the populated and the empty path.
	 */
	public synchronized List listByItem(String itemId) {
		
		List<Discuss> discussBlogs = null;
		if (hasItem(itemId)) {
			Cursor cursor = queryItemCursor(itemId);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					discussBlogs = new ArrayList<Discuss>();
					do {
						Discuss bean = new Discuss();
						bean.itemBbsText = cursor.getString(cursor.getColumnIndex("itemblog_name"));
						bean.itemBbsUserImage = cursor.getString(cursor.getColumnIndex("item_photo"));
						bean.itemBbsUser = cursor.getString(cursor.getColumnIndex("itemblog_user"));
						bean.itemFirstDate = cursor.getString(cursor.getColumnIndex("itemblog_date"));
						discussBlogs.add(bean);
					} while (cursor.moveToNext());
					cursor.close();
				} else {
					cursor.close();
				}
			}
		}
		return discussBlogs;
	}
	
	public String postDiscuss(String itemId, String itemText, int type) {
		JSONArray tableData = new JSONArray();
		JSONObject rowData = new JSONObject();
		// The session array is read by position: index 0 as itemblog_userid, 1 as the org and 2 as
		// itemblog_user, so it needs at least three entries.
		String[] loginSession = getLoginSession();
		String result = null;
		try {
			// The same generated uuid and timestamp go into the server row and the local row, so
			// both copies share one itemblog_id.
			String bbsUuid = HtmlTextUtils.generateUuid();
			String todayStr = DateUtils.getNowDateTime();
			rowData.put("itemblog_org", loginSession[1]);
			rowData.put("itemblog_id", bbsUuid);

			rowData.put("itemblog_item", itemId);
			rowData.put("itemblog_name", itemText);
			rowData.put("itemblog_type", type);
			rowData.put("itemblog_user", loginSession[2]);
			rowData.put("itemblog_userid", loginSession[0]);
			rowData.put("itemblog_date", todayStr);
			tableData.put(rowData);

			JSONObject param = new JSONObject();
			param.put("sessionID", getSessionId());
			param.put("itemTable", "aop_itemblog");
			param.put("itemXml",
					HtmlTextUtils.encodeBase64(tableData.toString()));

			result = postJson(getWebServiceAddress(), "JsonItemInsert", param);
			// The local copy is written only after the server accepts the insert, with item_flag 0
			// so saveComment does not upload it again; on a flagged result nothing is stored and
			// that result is returned as is.
			if (!HtmlTextUtils.isHashTagged(result)) {
				ContentValues values = new ContentValues();
				values.put("itemblog_org", loginSession[1]);
				values.put("itemblog_id", bbsUuid);
				values.put("itemblog_item", itemId);
				values.put("itemblog_name", itemText);
				values.put("itemblog_type", type);
				values.put("itemblog_user", loginSession[2]);
				values.put("itemblog_userid", loginSession[0]);
				values.put("item_flag", 0);
				values.put("itemblog_date", todayStr);
				insert2(values);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}
		return result;
	}

	public void syncByItem(String itemId) {
		syncByIds(new String[] {itemId});
	}
	
	public void saveComment(String uuid, StringCallback resultCallback) {
		// Collects rows waiting for upload (item_flag 1) and sends them in one JsonItemInsert
		// batch; the callback gets null when nothing is pending or when the upload succeeds.
		StringCallback callback = orDefaultCallback(resultCallback);
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT * FROM ").append("discuss");

		StringBuffer where = new StringBuffer(" WHERE ");
		String[] whereArgs = null;
		// A blank uuid selects pending rows for every item found in the note table with
		// conflict_code 0 and item_conflict 0 or 2, with no bound arguments; otherwise only the
		// one item's rows are selected, bound by uuid.
		if (HtmlTextUtils.isBlank(uuid)) {
			where.append(" EXISTS (SELECT 1 FROM ").append("note");
			where.append(" WHERE ").append("item_id").append(" = ");
			where.append("discuss").append(".").append("itemblog_item");
			where.append(" AND ").append("conflict_code").append("=").append(0);
			where.append(" AND ").append("item_conflict").append(" IN (");
			where.append(0).append(",");
			where.append(2).append(") ");
			where.append(") ");
		} else {
			where.append("itemblog_item").append(" = ? ");
			whereArgs = new String[] { uuid };
		}
		where.append(" AND ").append("item_flag").append("=").append(1);
		// The item_flag = 1 condition is appended in both branches, and the same where buffer is
		// reused later for the reset update.
		Cursor cursor = queryByWhere(sql.append(where).toString(), whereArgs);
		// A null cursor is reported as success with nothing sent.
		if (cursor == null) {
			callback.onResult(null);
			return;
		}

		if (cursor.moveToFirst()) {
			try {
				String[] colNames = ItemBlogColumns.itemBlogColumns;
				int colLen = colNames.length;
				String[] loginSession = getLoginSession();
				JSONArray tableData = new JSONArray();
				do {
					JSONObject rowData = new JSONObject();
					for (int i = 0; i < colLen; i++) {
						// Every column in ItemBlogColumns is sent as a string, so the discuss
						// table must contain each of them.
						String colValue = cursor.getString(cursor.getColumnIndex(colNames[i]));
						rowData.put(colNames[i], colValue);
					}
					// The org comes from the current login session and overrides whatever org the
					// stored row holds.
					rowData.put("itemblog_org", loginSession[1]);
					tableData.put(rowData);
				} while (cursor.moveToNext());

				JSONObject param = new JSONObject();
				param.put("sessionID", getSessionId());
				param.put("itemTable", "aop_itemblog");
				param.put("itemXml",
						HtmlTextUtils.encodeBase64(tableData.toString()));

				String serverResponse = postJson(getWebServiceAddress(),
						"JsonItemInsert", param);
				// On a flagged response the rows keep item_flag 1, so a later call sends them
				// again.
				if (HtmlTextUtils.isHashTagged(serverResponse)) {
					callback.onResult(serverResponse);
					System.out.println(serverResponse + "======DiscussBiz saveComment");
					return;
				}
				
				StringBuffer resetSql = new StringBuffer();
				resetSql.append(" UPDATE ").append("discuss");
				resetSql.append(" SET ").append("item_flag");
				resetSql.append("=").append(0);
				// Clears the pending flag with the same WHERE clause and arguments as the select,
				// turning the uploaded rows to item_flag 0.
				updateWithoutValues(resetSql.append(where).toString(), whereArgs);
				callback.onResult(null);
				
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onResult("##" + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				callback.onResult("##" + e.getMessage());
			} finally {
				// Closes the cursor on success, on the early return after a flagged response, and
				// after every caught exception.
				cursor.close();
			}
		} else {
			cursor.close();
			callback.onResult(null);
		}
	}

	public void syncByIds(String[] itemIds) {
		// Null or empty input does nothing, and a server error is only printed.
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			return;
		}
		//candidates ids for query
		String serverResponse = fetchBlogs(itemIds);
		if (HtmlTextUtils.isHashTagged(serverResponse)) {
			System.out.println(serverResponse + "======DiscussBiz queryServeComment");
			return;
		}
		
		// Row 0 of the reply is skipped and only column 0 of each later row is read as an id, so
		// fewer than two rows means there are no ids.
		String[][] idRows = JsonUtils.fromJson(serverResponse, String[][].class);
		if (idRows == null || idRows.length < 2) {
			return;
		}
		
		// The map's keys remove duplicate ids before the local lookup.
		HashMap<String, String> filterBbsIds = new HashMap<String, String>();
		int refMapLen = idRows.length;
		for (int i = 1; i < refMapLen; i++) {
			filterBbsIds.put(idRows[i][0], idRows[i][0]);
		}
		String[] localIds = filterBbsIds.keySet().toArray(new String[0]);
		// queryMapByKeysIn looks up which of these ids already exist locally by itemblog_id, and
		// its keys are then removed from the candidates.
		HashMap<String, String> localIdMap = queryMapByKeysIn(localIds, "itemblog_id", null, null);
		// remove local exists
		if (localIdMap != null && !localIdMap.isEmpty()){
			for(String key: localIdMap.keySet()) {
				filterBbsIds.remove(key);
			}
		}
	
		// query server get new.
        if (!filterBbsIds.isEmpty()) {
            // A null callback is passed, so the outcome is not reported to this caller. Example:
            // reply rows [h], [a], [b], [a] give {a, b}; if a is already stored locally, only b is
            // fetched.
            fetchItems(filterBbsIds.keySet().toArray(new String[0]), null);
        }
	}

}
