/*
 * Keeps the local item-type table filled from the cloud service and serves the type lists and
 * lookups read from it. `syncFromServer` fetches all types and appends two fixed B12 system types.
 * It then deletes stored ids the reply lacks, upserts the rest and refreshes item columns.
 * `findById` and `findBusinessType` go through `findTypeRow`, which syncs from the server and
 * queries again when the local query finds nothing. The cursor queries filter on `type1_type`,
 * `type1_sta`, `type1_isown` and `local_show`, and sort by `local_sort`, the system flag and
 * `type1_default`.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.Type1Columns;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeDao extends BaseProviderDao {

	public TypeDao(Context context) {
		super(context, TableContract.itemTypeUri);
	}

	/**
	 * Runs a raw query on `itemType` aliased T, with the caller's where clause and args as its
	 * tail. It fetches `item_name` from `book` by matching `item_id` to `type1_dir`. Returns eight
	 * strings ordered id, name, dir, `item_name`, default, sys, mode, type (not the SELECT order).
	 * Returns null when no row exists even after one server sync.
	 */
	private String[] findTypeRow(StringBuffer where, String[] args) {
		String[] row = null;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(" SELECT ").append("type1_dir").append(",");
		sBuffer.append("type1_name").append(",");
		sBuffer.append("type1_id").append(",");
		sBuffer.append("type1_sys").append(",");
		sBuffer.append("type1_type").append(",");
		sBuffer.append("type1_mode").append(",");
		sBuffer.append("type1_default").append(",");
		sBuffer.append("(SELECT ");
		sBuffer.append("item_name").append(" FROM ");
		sBuffer.append("book").append(" WHERE ");
		sBuffer.append("item_id").append(" = T.").append("type1_dir").append(")");
		sBuffer.append("item_name").append(" FROM ").append("itemType");
		sBuffer.append(" T WHERE ").append(where);
		Cursor cursor = queryByWhere(sBuffer.toString(), args);
		// A null cursor or an empty result triggers a full sync with a blank session id, which
		// `syncFromServer` replaces by the stored one. The query then runs once more.
		boolean sync = cursor == null;
		if (!sync) {
			sync = cursor.getCount() == 0;
			if (sync) {
				// The empty cursor is closed here because `cursor` is reassigned below; a cursor
				// with rows stays open for reading.
				cursor.close();
			}
		}
		if (sync) {
			this.syncFromServer("");
			cursor = queryByWhere(sBuffer.toString(), args);
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				row = new String[8];
				row[0] = cursor.getString(cursor.getColumnIndex("type1_id"));
				row[1] = cursor.getString(cursor.getColumnIndex("type1_name"));
				row[2] = cursor.getString(cursor.getColumnIndex("type1_dir"));
				row[3] = cursor.getString(cursor.getColumnIndex("item_name"));
				row[4] = cursor.getString(cursor.getColumnIndex("type1_default"));
				row[5] = cursor.getString(cursor.getColumnIndex("type1_sys"));
				row[6] = cursor.getString(cursor.getColumnIndex("type1_mode"));
				row[7] = cursor.getString(cursor.getColumnIndex("type1_type"));
			}
			cursor.close();
		}
		return row;
	}

	/**
	 * Looks up a system type (`type1_sys` = 1) by its `type1_default` value within one
	 * `type1_type` group. If that still finds nothing after `findTypeRow`'s own type sync, the
	 * notes cache is synced through `BookBiz` and the lookup repeats, which can run another type
	 * sync.
	 */
	private String[] findByDefault(String value, String modeType) {
		StringBuffer where = new StringBuffer();
		where.append("type1_default").append(" = ? ");
		where.append(" AND ").append("type1_sys").append(" = 1 ");
		where.append(" AND ").append("type1_type").append(" = ? ");
		String[] args = new String[] { value, modeType, };

		String[] row = findTypeRow(where, args);
		if (HtmlTextUtils.isEmptyArray(row)) {
			new BookBiz(context).syncCacheNote(null);
			row = findTypeRow(where, args);
		}
		return row;
	}

	@Override
	String getIdColumn() {
		return "type1_id";
	}

	@Override
	ContentValues toContentValues(Object object) {
		return null;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return null;
	}

	/**
	 * 同步从云端取item类型
	 * 
	 * @param sessionId
	 */
	public void syncFromServer(String sessionId) {
		try {
			JSONObject jsonObject;
			if (HtmlTextUtils.isBlank(sessionId)) {
				sessionId = this.getSessionId();
			}
			jsonObject = new JSONObject();
			jsonObject.put("sessionID", sessionId);
			jsonObject.put("itemIDs", "");
			// `itemIDs` is sent empty, and the reply is parsed into rows holding all type1
			// columns.
			String response = this.postJson(this.getWebServiceAddress(), "JsonItemTypeSelectB", jsonObject);
			if (!HtmlTextUtils.isHashTagged(response)) {
				List<ContentValues> list = JsonUtils.parseTableColumns(response, Type1Columns.type1AllColumns);
				// Two B12 system types, with `type1_default` 9 and 8, are appended to the server
				// rows. They are upserted on every sync and never land in the delete list below.
				ContentValues cv = new ContentValues();
				cv.put("type1_id", "1c25712c18f19318ef7e3a88054f0347");
				cv.put("type1_name", "审批");
				cv.put("type1_type", "B12");
				cv.put("type1_ico", 5);
				cv.put("type1_mode", 1);
				cv.put("type1_sys", 1);
				cv.put("type1_default", 9);
				cv.put("type1_sta", 0);
				list.add(cv);

				cv = new ContentValues();
				cv.put("type1_id", "haobitou7fjUl2Z3LH6xYy7NQK4ni4");
				cv.put("type1_name", "拜访");
				cv.put("type1_type", "B12");
				cv.put("type1_ico", 10);
				cv.put("type1_mode", 1);
				cv.put("type1_sys", 1);
				cv.put("type1_default", 8);
				cv.put("type1_sta", 0);
				list.add(cv);
				// The ids stored now; when the query yields null, no deletion runs.
				String[] oldIds = this.queryColumn("type1_id", null, null);
				if (oldIds != null) {
					// 清除旧数据
					List<String> removeIds = new ArrayList<String>();
					String[] newIds;
					{
						// 找删除的
						List<String> idList = new ArrayList<String>();
						for (ContentValues tmp : list) {
							idList.add(tmp.getAsString("type1_id"));
						}
						newIds = idList.toArray(new String[0]);
					}
					// `newIdMap` holds the stored rows whose `type1_id` is among the incoming ids.
					// A stored id missing from it is absent from the reply and gets deleted. With
					// stored A and B and incoming B and C, only A is removed.
					Map newIdMap = queryMapByKeysIn(newIds,
							"type1_id", null, null);

					for (String oldId : oldIds) {
						if (!newIdMap.containsKey(oldId)) {
							removeIds.add(oldId);
						}
					}

					this.deleteByKeys(removeIds.toArray(new String[0]),
							"type1_id");
				}

				// 更新插入数据
				this.upsertList(list);
				// 同时搜索项目
				ItemColDao itemColDao = new ItemColDao(context);
				itemColDao.fetchAllItemCols(sessionId);
			}
		} catch (JSONException e) {
			// Every exception is only printed, so callers get no signal and the steps already done
			// stay applied.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 标记本机默认显示的fragment
	 * 
	 * @param typeId
	 * @param itemShow
	 */
	public void setLocalShow(String typeId, String itemShow) {
		// Writes only `local_show` of the row with this `type1_id`; with no match nothing changes.
		ContentValues cv = new ContentValues();
		cv.put("local_show", itemShow);
		String where = "type1_id" + " = ? ";
		String[] args = new String[] { typeId, };
		this.update2(cv, where, args);
	}

	/**
	 * 更新排序
	 * 
	 * @param sortOrders
	 */
	public void updateLocalSort(Map<String, Integer> sortOrders) {
		// A null or empty map does nothing. Each entry becomes a row of `type1_id` and its
		// `local_sort`, and all rows go to `updateList` together.
		if ((sortOrders != null) && (!sortOrders.isEmpty())) {
			String[] ids = sortOrders.keySet().toArray(new String[0]);
			List<ContentValues> list = new ArrayList<ContentValues>();
			for (String id : ids) {
				ContentValues cv = new ContentValues();
				cv.put("type1_id", id);
				cv.put("local_sort", sortOrders.get(id));
				list.add(cv);
			}
			this.updateList(list);
		}
	}

	public boolean hasOwnedTypes() {
		// True when at least one B52 type has `type1_sys` 0 and `type1_isown` 1.
		int r = this.queryCount(
				"select count(1) from itemType where type1_type = ? AND type1_sys = ? AND type1_isown = ? ",
				new String[] { "B52", "0", "1" });
		return r > 0;
	}

	public Cursor queryVisibleTypes() {
		Cursor cursor = null;
		StringBuilder sb = null;
		sb = new StringBuilder();
		sb.append("(").append("type1_type").append(" = ? ");
		sb.append(" OR (");
		sb.append("type1_type").append(" = ? ");
		sb.append(" AND ").append("type1_default")
				.append(" IN(?,?) ");
		sb.append(")");
		sb.append(")");
		sb.append(" AND ").append("type1_sta").append(" = ? ");
		sb.append(" AND ").append("type1_isown")
				.append(" = ? ");
		sb.append(" AND ").append("local_show")
				.append(" = ? ");

		String where = sb.toString();
		// Args bind in order: type B22, or type B12 with `type1_default` 2 or 8; then `type1_sta`
		// 0, `type1_isown` 1 and `local_show` 1.
		String[] whereArgs = { "B22", "B12", "2",
				"8", "0", "1", "1" };

		// Sorted by `local_sort`, then with system types first, then by `type1_default`.
		cursor = queryCursor(new String[] {
				"_id",
				"type1_id",
				"type1_name",
				"type1_dir",
				"type1_ico",
				"type1_default",
				"type1_type",
				"type1_no",
				"type1_describe",
				"type1_isown",
				"local_sort",
				"local_show" }, where, whereArgs, "local_sort"
				+ " ASC," + "type1_sys" + " DESC "+","+"type1_default"+" ASC ");
		return cursor;
	}

	/**
	 * Reads the name of the row with this `type1_id` via `queryFirstValue`; `getDir` and `getDoc`
	 * do the same for their columns.
	 */
	public String getName(String id) {
		return this.queryFirstValue("type1_name", "type1_id"
				+ " = ? ", new String[] { id });
	}

	/**
	 * 本地dir类型————名称映射
	 * 
	 * @param id
	 * @return
	 */
	public String getDir(String id) {
		return this.queryFirstValue("type1_dir", "type1_id"
				+ " = ? ", new String[] { id });
	}

	public String getDoc(String id) {
		return this.queryFirstValue("type1_doc", "type1_id"
				+ " = ? ", new String[] { id });
	}

	/**
	 * 按 type1_default 取 B12 下的系统类型: type1_id,type1_name,type1_dir,name,
	 * type1_default,type1_sys,type1_mode,type1_type
	 * 
	 * @param id
	 */
	public String[] findBusinessType(String id) {
		return findByDefault(id, "B12");
	}

	/**
	 * 按id取对应项目,type1_id,type1_name,type1_dir,name, type1_default,type1_sys,type1_mode,type1_type
	 * 
	 * @param id
	 * @return
	 */
	public String[] findById(String id) {
		// Unlike `findByDefault`, there is no system-type or default filter and no `BookBiz`
		// retry, so non-system types can be returned too.
		String where = "type1_id" + " = ? ";
		String[] whereArgs = new String[] { id };
		StringBuffer sb = new StringBuffer();
		sb.append(where);
		return findTypeRow(sb, whereArgs);
	}

	public int getFlowCount(String typeId) {
		int count = 0;
		String flowValue = this.queryFirstValue("type1_flow", "type1_id"
				+ " = ? ", new String[] { typeId });
		// The count starts at zero and is set from the stored `type1_flow` text through
		// `parseIntOrZero`.
		count = HtmlTextUtils.parseIntOrZero(flowValue);
		return count;
	}

	/**
	 * 根据类型查询数据库中的数据
	 * 
	 * @param type
	 * @return
	 */
	public Cursor queryTypesByType(String type) {
		Cursor cursor = null;
		// A blank type yields a null cursor. Defaults 2 and 8, the two B12 defaults that
		// `queryVisibleTypes` lists beside B22, are left out here.
		if (!HtmlTextUtils.isBlank(type)) {
			StringBuilder sb = new StringBuilder();
			sb.append("type1_type").append(" = ? ");
			sb.append(" AND ").append("type1_default")
					.append(" NOT IN (2, 8) ");
			sb.append(" AND ").append("type1_sta")
					.append(" = ? ");
			sb.append(" AND ").append("type1_isown")
					.append(" = ? ");
			String where = sb.toString();
			String[] whereArgs = new String[] { type, "0", "1", };
			// Rows with a higher `local_show` sort first, then by `local_sort`, with system types
			// first and then by default.
			cursor = queryCursor(new String[] {
					"_id",
					"type1_id",
					"type1_name",
					"type1_dir",
					"type1_describe",
					"type1_ico",
					"type1_default",
					"type1_no",
					"type1_isown",
					"local_show",
					"local_sort", }, where, whereArgs, "local_show"
					+ " DESC ," + "local_sort" + " ASC,"
					+ "type1_sys" + " DESC "+","+"type1_default"+" ASC ");
		}
		return cursor;
	}

	/**
	 * 查询 B12 下的系统类型
	 * 
	 * @return
	 */
	public Cursor queryDefaultTypes() {
	
		StringBuilder sb = new StringBuilder();
		sb.append("type1_type").append(" = ? ");
		sb.append(" AND ").append("type1_sta")
				.append(" = ? ");
		sb.append(" AND ").append("type1_isown")
				.append(" = ? ");
		sb.append(" AND (");
		sb.append("type1_default").append(" IN(?,?) ");
		sb.append(" OR ");
		sb.append("type1_sys").append(" = ?");
		sb.append(")");
		String where = sb.toString();
		// Binds as `type1_type` B12, `type1_sta` 0 and `type1_isown` 1, then `type1_default` 1 or
		// 2, or `type1_sys` 0. Besides those two defaults, it therefore takes every non-system B12
		// type.
		String[] whereArgs = new String[] { "B12", "0", "1", "1",
				"2", "0", };

		Cursor cursor = queryCursor(new String[] {
				"_id",
				"type1_id",
				"type1_name",
				"type1_dir",
				"type1_ico",
				"type1_default",
				"type1_no",
				"type1_isown",
				"local_show",
				"local_sort", }, where, whereArgs, "type1_sys"
				+ " DESC ," + "local_sort" + " ASC,"
				+ "type1_default" + " ASC ");

		return cursor;
	}

	/**
	 * 按类型查询本机显示的类型
	 * 
	 * @param type
	 * @return
	 */
	public Cursor queryLocalTypes(String type) {
		Cursor cursor = null;
		// Same filter as `queryTypesByType` plus `local_show` = 1; a blank type yields a null
		// cursor.
		if (!HtmlTextUtils.isBlank(type)) {
			StringBuilder sb = new StringBuilder();
			sb.append("type1_type").append(" = ? ");
			sb.append(" AND ").append("type1_default")
					.append(" NOT IN (2, 8) ");
			sb.append(" AND ").append("type1_sta")
					.append(" = ? ");
			sb.append(" AND ").append("type1_isown")
					.append(" = ? ");
			sb.append(" AND ").append("local_show")
					.append(" = ? ");
			String where = sb.toString();
			String[] whereArgs = new String[] { type, "0", "1", "1", };
			cursor = queryCursor(new String[] {
					"_id",
					"type1_id",
					"type1_name",
					"type1_dir",
					"type1_ico",
					"type1_default",
					"type1_type",
					"type1_no",
					"type1_describe",
					"type1_isown",
					"local_sort",
					"local_show", }, where, whereArgs, "local_sort"
					+ " ASC," + "type1_sys" + " DESC "+","+"type1_default"+" ASC ");
		}
		return cursor;
	}

	/**
	 * 取出某一类类型的名称及对应的ID
	 * 
	 * @return Map<String, String>键：itemid，值：item名称
	 */
	public HashMap<String, String> getIdNameMap(String type) {
		// Stays null for a blank type, a null cursor or no rows. With rows it can still end up
		// empty if every row is skipped.
		HashMap<String, String> map = null;
		if (!HtmlTextUtils.isBlank(type)) {
			Cursor cursor = this.queryLocalTypes(type);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					map = new HashMap<String, String>();
					do {
						String id = cursor
								.getString(cursor
										.getColumnIndex("type1_id"));
						String name = cursor
								.getString(cursor
										.getColumnIndex("type1_name"));
						// B12 下跳过 type1_default 为 3 的类型
						if (cursor
								.getInt(cursor
										.getColumnIndex("type1_default")) == 3
								&& "B12".equals(type)) {
							// In a do-while, `continue` jumps to the `moveToNext` condition, so a
							// skipped row still advances the cursor.
							continue;
						}
						map.put(id, name);
					} while (cursor.moveToNext());
					cursor.close();
				} else {
					cursor.close();
				}
			}
		}
		return map;
	}

}
