/*
 * Abstract DAO for item tables keyed by item_id that pairs local provider operations inherited
 * from BaseProviderDao with JSON calls to the web service (JsonItemSelect, JsonItemUpgVer,
 * JsonItemRemove, JsonItemExe). Sync state is kept in two columns. item_flag is set to 1 by
 * markDeleted, filtered on by queryLocalChanges and reset to 0 by markSynced. item_conflict holds
 * a state from 0 to 3 that the mark and reset methods write and the pending and change queries
 * read. Server calls share one pattern: sessionID comes from getSessionId, ids are comma-joined
 * and base64-encoded, and a response that isHashTagged accepts goes to the StringCallback as an
 * error, while exceptions reach it as "##" plus the message.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemBaseColumns;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 笔记基本操作封装
 * 
 */
public abstract class BaseBiz extends BaseProviderDao
{

	public BaseBiz(Context context, Uri contentUri)
	{
		super(context, contentUri);
	}

	/**
	 * Supplies item_id to BaseProviderDao as the key column for every item table derived from this
	 * class.
	 */
	@Override
	String getIdColumn() {
		return "item_id";
	}

	/**
	 * 构造查询参数
	 * 
	 * @return
	 */
	protected static String buildSearchJson(Condition condition) {
		String result = null;
		try {
			// The search options are serialised to a JSON string and nested as the jsonParameters
			// value beside sessionID; null bookId, tagId, content and otherWhere become empty
			// strings, and a JSONException makes the method return null.
			JSONObject searchMap = new JSONObject();
			searchMap.put("searchNote", (null == condition.bookId ? "" : condition.bookId));
			searchMap.put("searchTag", (null == condition.tagId ? "" : condition.tagId));
			String searchSort = condition.sort;
			if (HtmlTextUtils.isBlank(searchSort)) {
				searchSort = "T1.item_lastdate DESC";
			}
			searchMap.put("searchSort", searchSort);
			searchMap.put("searchType", condition.type);
			searchMap.put("searchText", (null == condition.content ? "" : condition.content));
			searchMap.put("searchWhere", (null == condition.otherWhere ? "" : condition.otherWhere));
			searchMap.put("searchPages", 1);
			searchMap.put("searchDeepPath", condition.searchDeepPath);
			searchMap.put("searchItemId", condition.itemId);
			searchMap.put("searchEndDate", TextUtils.isEmpty(condition.lastDate) ? "2099-12-31 23:59:59" : condition.lastDate);

			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", condition.sessionId);
			jsonParameters.put("jsonParameters", searchMap.toString());
			result = jsonParameters.toString();
		} catch (JSONException err) {
			err.printStackTrace();
		}
		return result;
	} // end of buildSearchJson.

	/**
	 * Builds one ContentValues per id, holding item_id and the new item_conflict value, and passes
	 * them together to updateList; an empty array does nothing.
	 */
	private void setItemsConflict(String[] itemIds, int conflictState) {
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			return;
		}
		List list = new ArrayList();
		for (String itemId : itemIds) {
			ContentValues values = new ContentValues();
			values.put("item_id", itemId);
			values.put("item_conflict", conflictState);
			list.add(values);
		}
		updateList(list);
	}

	/**
	 * 构造截止记录的查询参数
	 * 
	 * @return
	 */
	protected static String buildItemEndJson(Condition condition) {
		String result = null;
		try {
			JSONObject searchMap = new JSONObject();
			// JSONObject.put returns the same object, so itemEnd is the JSON text of the one-key
			// map; unlike in buildSearchJson, that text is base64-encoded before nesting.
			String itemEnd = searchMap.put("searchItemEnd", null == condition.itemId ? "" : condition.itemId).toString();
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", condition.sessionId);
			System.out.println(itemEnd);
			jsonParameters.put("jsonParameters", HtmlTextUtils.encodeBase64(itemEnd));
			result = jsonParameters.toString();
		} catch (JSONException err) {
			err.printStackTrace();
		}
		return result;
	} // end of buildItemEndJson.

	/**
	 * 清除本地已删除的记录
	 * 
	 * @return
	 */
	private void purgeDeleted() {
		// Deletes local rows with item_flag 0 and item_del above 0; deleteItems runs this before
		// every removal request, even for empty input.
		int itemFlag = 0;
		String where = "item_flag = ? AND item_del > 0 ";
		String[] whereArgs = new String[] { itemFlag + "" };
		deleteWhere( where, whereArgs);
	}

	/**
	 * 取得父级ID
	 * 
	 * @param itemIds 指定ID列表
	 * @return
	 */
	public HashMap fetchItemParents(String[] itemIds, StringCallback callback) {
		// Returns a map from item id to parent id read from the server. The map stays empty for an
		// empty id array (the callback gets null), for a flagged response (the callback gets the
		// response) and on an exception (the callback gets "##" plus the message); on success the
		// callback is not called.
		HashMap result = new HashMap();
		callback = orDefaultCallback(callback);
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			callback.onResult(null);
			return result;
		}
		try {
			String sessionId = getSessionId();
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", sessionId);
			jsonParameters.put("itemTable", "aop_item");
			String joinedIds = TextUtils.join(",", itemIds);
			jsonParameters.put("itemIDs", HtmlTextUtils.encodeBase64(joinedIds));
			jsonParameters.put("itemXml", HtmlTextUtils.encodeBase64("item_id,item_parent"));
			String rows = postJson(getWebServiceAddress(), "JsonItemSelect", jsonParameters);
			if (HtmlTextUtils.isHashTagged(rows)) {
				callback.onResult(rows);

				System.out.println(rows + "=====CNBiz getItemParents");
				return result;
			}

			// The response is a table of strings whose first row holds the column names, so data
			// rows start at index 1.
			String[][] datas = JsonUtils.fromJson(rows, String[][].class);
			String[] columnNames = datas[0];
			int fieldCount = columnNames.length;
			int idIndex = 0;
			int parentIndex = 1;
			// 首行为列名，据此确定ID列与父级列的位置
			if ( !"item_id".equals( columnNames[0] ) ){
				// Example: a header of item_parent, item_id swaps the two indexes, and the data
				// row p1, c1 is then stored as c1 mapped to p1.
				parentIndex = 0;
				idIndex = 1;
			}
			int len = datas.length;
			for (int i = 1; i < len; i++) {
				result.put(datas[i][idIndex], datas[i][parentIndex]);
			}
		} catch (JSONException err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		} catch (Exception err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		}
		return result;
	}

	protected boolean hasDescendantInTable(String itemId, String table) {
		// Counts rows of the given table with item_flag 1 whose item_parent is a book row with
		// item_path in the half-open range from this item's path up to nextPath. nextPath is the
		// path plus "." passed through incrementLastChar, and the item's path is read through a
		// new BookBiz. The table name and the paths are spliced into the SQL text, with no bound
		// arguments.
		StringBuffer sb = new StringBuffer();
		BookBiz bookBiz = new BookBiz( context);
		String parentPath = bookBiz.getItemPath(itemId);

		String nextPath = HtmlTextUtils.incrementLastChar(parentPath + ".");
		sb.append(" SELECT COUNT(1) FROM ").append(table).append(" T ");
		sb.append(" WHERE ").append("item_flag").append(" = ").append(1);
		sb.append(" AND EXISTS (SELECT ");
		sb.append("item_id").append(" FROM ").append("book");
		sb.append(" WHERE ").append("item_path").append(" >='").append(parentPath);
		sb.append("' AND ").append("item_path").append(" < '").append(nextPath)
				.append("' ");
		sb.append(" AND ").append("item_id").append(" = T.").append("item_parent")
				.append(")");
		return queryCount(sb.toString(), null) > 0;
	} // end of hasDescendantInTable.

	/*
	 * 取得冲突状态为 0 或 2 的记录ID
	 */
	public String[] getPendingIds() {
		StringBuffer searchSb = new StringBuffer();
		searchSb.append("item_conflict").append(" IN (").append(0).append(",").append(2).append(")");
		return queryColumn("item_id", searchSb.toString(), (String[]) null);
	}

	protected abstract String[][] queryRowsBy(String sinceTime, StringCallback callback);

	// 比较版本
	public String[][] fetchVersions(String[] itemIds, String sinceTime, StringCallback callback) {
		// Returns the server's version table for a single id, or whatever queryRowsBy returns for
		// sinceTime otherwise; the result is null when the server flags the response or an
		// exception is thrown.
		callback = orDefaultCallback(callback);
		String[][] datas = null;
		try {

			// Only an array of exactly one id goes to JsonItemUpgVer; an empty or longer array
			// goes to the subclass query, which receives the callback itself.
			if ( ! HtmlTextUtils.isEmptyArray(itemIds)  &&  itemIds.length <= 1  ) {

				String sessionId = getSessionId();
				JSONObject jsonParameters = new JSONObject();
				jsonParameters.put("sessionID", sessionId);
				jsonParameters.put("itemTable", "aop_item");
				String joinedIds = TextUtils.join(",", itemIds);
				jsonParameters.put("itemIDs", HtmlTextUtils.encodeBase64(joinedIds));
				String rows = postJson(getWebServiceAddress(), "JsonItemUpgVer", jsonParameters);
				if (HtmlTextUtils.isHashTagged(rows)) {

					callback.onResult(rows);
					System.out.println(rows + "=====CNBiz validVersion");
				} else {
					// The callback is told of success before parsing; if parsing throws, the catch
					// below calls it a second time with the error.
					callback.onResult(null);
					datas = JsonUtils.fromJson(rows, String[][].class);
				}

			} else {
				datas = queryRowsBy(sinceTime, callback);
			}

		} catch (JSONException err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		} catch (Exception err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		}
		return datas;
	} // end of fetchVersions.

	/**
	 * Cursor over the upgrade columns for this item, returned only while its item_conflict is 2.
	 */
	public Cursor queryConflictCursor(String itemId) {
		StringBuffer searchSb = new StringBuffer();
		searchSb.append("item_conflict").append("=").append(2);
		searchSb.append(" AND ").append("item_id").append(" = ? ");
		String[] whereArgs = new String[] { itemId };
		return queryCursor(ItemBaseColumns.itemUpgradeColumns, searchSb.toString(), whereArgs, null);
	}

	public void removeItem(String itemId, StringCallback callback) {
		deleteItems(new String[] { itemId }, callback);
	}

	public void markItemsConflictThree(String[] itemIds) {
		int conflictState = 3;
		setItemsConflict(itemIds, conflictState);
	}

	/*
	 * 在服务端移除ID列表的记录，成功后删除本地记录
	 */
	public void deleteItems(String[] itemIds, StringCallback callback) {
		// The callback receives null after a successful server removal or for empty input, the
		// response itself when it is flagged, or "##" plus the message on an exception.
		callback = orDefaultCallback(callback);
		purgeDeleted();
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			callback.onResult(null);
			return;
		}
		try {
			String sessionId = getSessionId();
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", sessionId);
			String joinedIds = TextUtils.join(",", itemIds);
			jsonParameters.put("itemIDs", HtmlTextUtils.encodeBase64(joinedIds));
			String rows = postJson(getWebServiceAddress(), "JsonItemRemove", jsonParameters);
			// Local rows are deleted only after an unflagged response, so a failed removal leaves
			// them in place.
			if (!HtmlTextUtils.isHashTagged(rows)) {
				deleteByKeys(itemIds, "item_id");
				callback.onResult(null);
				return;
			}
			callback.onResult(rows);
			System.out.println(rows + "===== CNBiz delServeItem");
		} catch (JSONException err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		} catch (Exception err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		}
	}

	public Cursor queryLocalChanges(String[] itemIds) {
		// Selects rows with item_conflict 0, 2 or 3 and item_flag 1, and limits the result to one
		// item only when exactly one id is given.
		StringBuffer searchSb = new StringBuffer();
		searchSb.append("item_conflict").append(" IN (");
		searchSb.append(0).append(",").append(2);
		searchSb.append(",").append(3).append(") ");
		searchSb.append(" AND ").append("item_flag").append("=").append(1);
		if (itemIds != null && itemIds.length == 1) {
			searchSb.append(" AND ").append("item_id").append(" = ? ");
		} else {
			// Any other array is dropped, because the where clause then has no placeholder to bind
			// it to.
			itemIds = null;
		}

		return queryCursor(ItemBaseColumns.itemUpgradeColumns, searchSb.toString(), itemIds, null);
	}

	public void updateItemColumn(String menuItemId, String columnName, String value, StringCallback callback) {
		// The callback always receives the raw server response, whether flagged or not; only a
		// JSONException is caught and reported as "##" plus the message.
		callback = orDefaultCallback(callback);
		try {

			String sessionId = getSessionId();
			JSONObject jsonParameters = new JSONObject();
			jsonParameters.put("sessionID", sessionId);
			jsonParameters.put("itemIDs", HtmlTextUtils.encodeBase64(menuItemId));
			jsonParameters.put("itemColumn", columnName);
			jsonParameters.put("itemValue", value);

			String rows = postJson(getWebServiceAddress(), "JsonItemExe", jsonParameters);
			callback.onResult(rows);
		} catch (JSONException err) {
			callback.onResult("##"+err.getMessage());
			err.printStackTrace();
		} // end of try/catch.
	} // end of updateItemColumn.

	/**
	 * 保存取得的服务端父级
	 * 
	 * @param datas
	 * @param conflictCode
	 */
	public void saveItemParents(List datas, int conflictCode) {
		if (datas == null || datas.isEmpty()) {
			return;
		}

		// Each row is read as the item id at index 0 and the server parent at index 1, and both
		// are stored with the given conflict_code through updateList.
		List updates = new ArrayList();
		for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
			String[] row = (String[]) iterator.next();
			ContentValues values = new ContentValues();
			values.put("item_id", row[0]);
			values.put("itemServeParent", row[ 1 ]);
			values.put("conflict_code", conflictCode);
			updates.add(values);
		}
		updateList(updates);
	}

	/*
	 * 重设冲突状态
	 */
	public void resetConflict(String itemId) {
		// Moves the item to item_conflict 2 only if it is currently 1 or 3; rows at 0 or 2 are
		// left as they are.
		StringBuffer whereSb = new StringBuffer();
		whereSb.append("item_conflict").append(" IN (").append(1).append(",").append(3).append(") ");
		whereSb.append(" AND ").append("item_id").append(" = ? ");
		String[] whereArgs = new String[] { itemId };

		ContentValues values = new ContentValues();
		values.put("item_conflict", 2);
		update2(values, whereSb.toString(), whereArgs);

	}// end of resetConflict.

	/**
	 * tagsMap maps item ids to lists of ContentValues that carry typetag_id and typetag_name. Each
	 * entry is rewritten in place into an itemtag row holding the item and the org from
	 * loginSession[1], and the caller's lists are cleared. An item with a null or empty list still
	 * has its existing tags deleted, so it ends up with none.
	 */
	public void saveTags(Map tagsMap) {
		ReTagBiz tagDao = new ReTagBiz( context );
		if (tagsMap == null || tagsMap.isEmpty()) {
			return;
		}
		String[] loginSession = getLoginSession();
		String orgId = loginSession[1];
		List newTags = new ArrayList();
		List itemIds = new ArrayList();
		for (Iterator itemIterator = tagsMap.keySet().iterator(); itemIterator.hasNext();) {
			String itemId = (String) itemIterator.next();
			List tags = (List) tagsMap.get(itemId);
			itemIds.add(itemId);
			if (null == tags || tags.isEmpty()) {
				continue;
			}

			for (Iterator iterator = tags.iterator(); iterator.hasNext();) {
				ContentValues values = (ContentValues) iterator.next();
				values.remove("typetag_name");
				values.put("itemtag_tag", values.getAsString("typetag_id"));
				values.remove( "typetag_id" );

				values.put("itemtag_item", itemId);
				values.put("itemtag_org", orgId);
				newTags.add(values);
			}
			tags.clear();
		}
		// 先删除这些记录原有的标签，再插入新标签
		tagDao.deleteByKeys((String[])itemIds.toArray(new String[]{}),"itemtag_item");
		tagDao.insertList(newTags);

	} // end of syncItemTags.

	public void markItemsConflictOne(String[] itemIds) {
		int conflictState = 1;
		setItemsConflict(itemIds, conflictState);
	}

	public String findParentId(String itemId) {
		return queryFirstValue("item_parent", "item_id = ? ", new String[]{itemId});
	}

	public String findOwnerId(String itemId) {
		return queryFirstValue("item_own", "item_id = ? ", new String[]{itemId});
	}

	/**
	 * Marks the item deleted in this table and applies the same values to the warn table's rows
	 * with that id.
	 */
	public void markDeleted(String itemId) {
		String[] whereArgs = new String[] { itemId };
		ContentValues values = new ContentValues();
		values.put( "item_del" , 1);
		values.put( "item_flag" , 1 );
		update2( values, "item_id = ? ", whereArgs);

		WarnDao warnDao = new WarnDao( context );
		warnDao.update2(values,  "item_id = ? ", whereArgs);
	}

	/**
	 * Changes the caller's ContentValues in place, zeroing item_flag, item_conflict and
	 * conflict_code, then writes them with updateList; null or empty input is ignored.
	 */
	protected void markSynced(List datas) {
		if (null == datas || datas.size() <= 0) {
			return;
		}
		for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
			ContentValues values = (ContentValues) iterator.next();
			values.put("item_flag", 0);
			values.put("item_conflict", 0);
			values.put("conflict_code", 0);
		}
		updateList(datas);
	}
}
