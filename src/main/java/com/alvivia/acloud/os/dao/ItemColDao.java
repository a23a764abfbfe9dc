/*
 * Caches field-column definitions for item types in the itemFieldCol provider table and refills
 * them from the web service. Rows are keyed by typecol_id and grouped by typecol_type; reads
 * return one type's columns ordered by typecol_no, capped at five rows when getAll is false.
 * queryByType calls fetchColumns first when no row exists for that type and the network is up.
 * fetchColumns posts to "JsonItemColGet" and replaces either the whole table or the rows of one
 * type. Every type argument passes through resolveTypeId before it is used as a key.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.TypeColumns;
import com.alvivia.acloud.os.models.ItemColField;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemColDao extends BaseProviderDao {

	public ItemColDao(Context context) {
		super(context, TableContract.itemFieldColUri);
	}
	
	@Override
	String getIdColumn() {
		return "typecol_id";
	}

	@Override
	protected ContentValues toContentValues(Object entity) {
		return toContentValues((ItemColField)entity);
	}

	/**
	 * Maps each ItemColField field to its typecol_ column; typecol_org takes orgId.
	 */
	protected ContentValues toContentValues(ItemColField field) {
		ContentValues values = new ContentValues();
		values.put("typecol_box", field.itemBox);
		values.put("typecol_cols", field.itemCols);
		values.put("typecol_column", field.itemColumn);
		values.put("typecol_dbtype", field.itemDbType);
		values.put("typecol_default", field.itemDefault);
		values.put("typecol_format", field.itemFormat);
		values.put("typecol_id", field.itemId);
		values.put("typecol_list", field.itemList);
		values.put("typecol_name", field.itemName);
		values.put("typecol_no", field.itemNo);
		values.put("typecol_rows", field.itemRows);
		values.put("typecol_sta", field.itemSta);
		values.put("typecol_type", field.itemType);
		values.put("typecol_org", field.orgId);
		return values;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return readItemCol(cursor);
	}
	
	ItemColField readItemCol(Cursor cursor) {
		return null;
	}

	/**
	 * Builds a raw SELECT over typecolAllColumns; "LIMIT 0,5" means offset 0 and at most 5 rows.
	 * The existence check and the query both use the resolved type id. When the type is missing
	 * and there is no network, the fetch is skipped but the query still runs.
	 */
	public Cursor queryByType(String type, boolean getAll) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ").append(TextUtils.join(",", TypeColumns.typecolAllColumns));
		sql.append(" FROM ").append("itemFieldCol");
		sql.append(" WHERE ").append("typecol_type").append(" = ? ");
		sql.append(" ORDER BY ").append("typecol_no").append(" ASC ");
		if (!getAll) {
			sql.append(" LIMIT 0,5 ");
		}
		String[] args = { resolveTypeId(type) };
		boolean exists = existsWhere("typecol_type = ? ", args);
		Cursor cursor = null;
		if (exists) {
			cursor = queryByWhere(sql.toString(), args);
		} else {
			// fetch the columns of this type from the server first
			if (isNetworkAvailable()) {
				// The null session makes fetchColumns look up the current session itself.
				fetchColumns(null, type);
			}
			cursor = queryByWhere(sql.toString(), args);
		}
		return cursor;
	}

	public String[] queryColumnNames(String type) {
		return queryColumnNamesByType(type, true);
	}

	/**
	 * Sorts by typecol_no in SQL, then collects the names into a HashMap keyed by themselves. This
	 * drops duplicates, but the returned order follows hash iteration rather than typecol_no. The
	 * limit applies before duplicates are dropped, so five rows with two equal names give four
	 * names. Returns null when the cursor is null or has no rows.
	 */
	public String[] queryColumnNamesByType(String type, boolean getAll) {
		String[] fields = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ").append("typecol_column").append(" FROM ").append("itemFieldCol");
		sql.append(" WHERE ").append("typecol_type").append(" = ? ");
		sql.append(" ORDER BY ").append("typecol_no").append(" ASC ");
		if (!getAll) {
			sql.append(" LIMIT 0,5 ");
		}
		type = resolveTypeId(type);
		String[] args = { type };
		Cursor cursor = queryByWhere(sql.toString(), args);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Map<String, String> cols = new HashMap<String, String>();
				do {
					final int idx = cursor.getColumnIndex("typecol_column");
					String col = cursor.getString(idx);
					cols.put(col, col);
				} while (cursor.moveToNext());
				cursor.close();
				fields = cols.values().toArray(new String[0]);
			} else {
				cursor.close();
			}
		}
		return fields;
	}

	/**
	 * A blank type makes fetchColumns request every type and replace the whole table.
	 */
	public void fetchAllItemCols(String sessionId) {
		fetchColumns(sessionId, "");
	}
	
	/**
	 * A blank type is normalized to "" and sent as itemType, and a blank sessionId is replaced by
	 * the current session. A "##" reply is dropped silently and a JSONException is only logged, so
	 * callers get no sign of failure.
	 */
	public void fetchColumns(String sessionId, String type) {
		boolean emptyType = HtmlTextUtils.isBlank(type);
		if (emptyType) {
			type = "";
		} else {
			type = resolveTypeId(type);
		}
		try {
			if (HtmlTextUtils.isBlank(sessionId)) {
				sessionId = getSessionId();
			}
			JSONObject data = new JSONObject();
			data.put("sessionID", sessionId);
			data.put("itemType", type);
			String errorInfo = postJson(getWebServiceAddress(), "JsonItemColGet", data);
			if (HtmlTextUtils.isHashTagged(errorInfo)) {
			} else {
				List<ContentValues> items = JsonUtils.parseTableColumns(errorInfo, TypeColumns.typecolAllColumns);
				if (HtmlTextUtils.isBlank(type)) {
					replaceAllOf(items);
				} else {
					String[] whereArgs = { type };
					// Deletes every cached column of this type before replacing by typecol_type,
					// so columns the server no longer returns also disappear locally.
					deleteWhere("typecol_type = ? ", whereArgs);
					String idColumn = "typecol_type";
					replaceKeysWith(whereArgs, idColumn, items);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
