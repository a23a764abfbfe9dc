/*
 * Wraps one table of the app's content provider, whose Uri each subclass passes in, and adds
 * helpers for the shared account, item type and item auth tables and for JSON posts to the web
 * service. Subclasses supply three hooks: turning an entity into ContentValues, turning a cursor
 * row back into an entity, and naming the id column that the batch writers use to choose between
 * insert and update. Batch writers build ContentProviderOperation lists and send each list in one
 * applyBatch call to the "com.alvivia.acloud.os.provider" authority, most of them while locked on
 * the table Uri, and several of them also empty the caller's list. Server addresses live in static
 * HttpUtil fields that getServerAddress fills lazily from the account row. Many read helpers
 * return null rather than throw when the cursor is null, empty or fails.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.msg.BaseMsg;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DesCipher;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseProviderDao {

	/**
	 * Table Uri that all single-table helpers act on. The same instance is also the monitor for
	 * the synchronized batch writers, so writers on DAOs sharing one Uri object exclude each
	 * other.
	 */
	private Uri contentUri;
	Context context;

	/**
	 * The Uri must not be null, since the batch writers synchronize on it and synchronized on null
	 * throws.
	 */
	public BaseProviderDao(Context context, Uri contentUri) {
		this.context = context;
		this.contentUri = contentUri;
	}

	/**
	 * Inserts one row and returns the id parsed with parseIntOrZero from the second path segment
	 * of the Uri the provider returns; a result path of note/42 has segments note and 42, giving
	 * 42.
	 */
	private int insertAndGetId(Uri uri, ContentValues values) {
		Uri resultUri = context.getContentResolver().insert(uri, values);
		String lastSegment = resultUri.getPathSegments().get(1);
		return HtmlTextUtils.parseIntOrZero(lastSegment);
	}

	/**
	 * Same as the ContentValues overload, after converting the entity through the subclass's
	 * toContentValues.
	 */
	private int insertAndGetId(Uri uri, Object object) {
		ContentValues values = toContentValues(object);
		Uri resultUri = context.getContentResolver().insert(uri, values);
		String lastSegment = resultUri.getPathSegments().get(1);
		return HtmlTextUtils.parseIntOrZero(lastSegment);
	}

	/**
	 * Looks up type1_id in the item type table for a system row (type1_sys = 1). Argument order
	 * matters: typePrefix fills type1_type and typeLabel is matched against type1_default. Returns
	 * null when nothing matches.
	 */
	private String findDefaultTypeId(String typeLabel, String typePrefix) {
		StringBuffer whereClause = new StringBuffer();
		whereClause.append("type1_type").append(" = ? ");
		whereClause.append(" AND ").append("type1_sys").append(" = ? ");
		whereClause.append(" AND ").append("type1_default").append(" = ? ");
		String[] whereArgs = new String[] { typePrefix, "1", typeLabel };
		return queryFirstString(TableContract.itemTypeUri, "type1_id",
				whereClause.toString(), whereArgs);
	}

	public int insert2(ContentValues values) {
		return insertAndGetId(contentUri, values);
	}

	/**
	 * Returns the number of rows the provider reports as updated.
	 */
	protected int update2(ContentValues values, String where, String[] whereArgs) {
		return context.getContentResolver().update(contentUri, values, where,
				whereArgs);
	}

	protected int updateWithoutValues(String where, String[] whereArgs) {
		return context.getContentResolver().update(contentUri, null, where,
				whereArgs);
	}

	/**
	 * Subclass hook used by insertObject; being package-private, it can only be overridden by
	 * subclasses in this package.
	 */
	abstract ContentValues toContentValues(Object entity);

	/**
	 * Returns the provider cursor as is; the caller must close it.
	 */
	protected Cursor query2(Uri uri, String[] projection, String where,
			String[] whereArgs, String sortOrder) {
		return context.getContentResolver().query(uri, projection, where,
				whereArgs, sortOrder);
	}

	/**
	 * Substitutes HttpUtil.emptyListener for a null listener, so callers such as fetchUpgradeData
	 * can call onResult without null checks.
	 */
	StringCallback orDefaultCallback(StringCallback listener) {
		if (listener == null)
			listener = HttpUtil.emptyListener;
		return listener;
	}

	protected String getServerAddress(int serverType) {
		if (HtmlTextUtils.isBlank(HttpUtil.serverUrl)
				|| HtmlTextUtils.isBlank(HttpUtil.msgServerAddress)
				|| HtmlTextUtils.isBlank(HttpUtil.attachServerAddress)
				|| HtmlTextUtils.isBlank(HttpUtil.webServiceHost)
				|| HttpUtil.serverUrl.indexOf("http://xxx/") == 0) {

			Cursor cursor = context.getContentResolver().query(
					TableContract.accountUri,
					new String[] { "msg_serv_center", "attach_serv_center",
							"webSrvSite" }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					HttpUtil.attachServerAddress = cursor.getString(cursor
							.getColumnIndex("attach_serv_center"));
					HttpUtil.msgServerAddress = cursor.getString(cursor
							.getColumnIndex("msg_serv_center"));
					HttpUtil.webServiceHost = cursor.getString(cursor
							.getColumnIndex("webSrvSite"));
					HttpUtil.serverUrl = "http://" + HttpUtil.webServiceHost
							+ "/WebSrv.asmx";
				}
				cursor.close();
			}
		}

		String serverAddress;
		// Type 0 gives the web service URL, 1 the message server, 2 the attachment server, and any
		// other number the bare web service host; getServerDomain relies on that fallthrough by
		// passing 5.
		if (serverType == 0) {
			serverAddress = HttpUtil.serverUrl;
		} else if (serverType == 1) {
			serverAddress = HttpUtil.msgServerAddress;
		} else if (serverType == 2) {
			serverAddress = HttpUtil.attachServerAddress;
		} else {
			serverAddress = HttpUtil.webServiceHost;
		}
		return serverAddress;
	}

	protected String getMsgServerAddress() {
		return this.getServerAddress(1);
	}

	protected String getAttachServerAddress() {
		return this.getServerAddress(2);
	}

	/**
	 * Adds the scheme itself because type 5 falls into the bare-host branch of getServerAddress.
	 */
	protected String getServerDomain() {
		return "http://" + getServerAddress(5);
	}

	protected String getWebServiceAddress() {
		return getServerAddress(0);
	}

	/**
	 * Single-column shortcut over queryFirstRow. Returns null when no row matches or the query
	 * fails; otherwise returns the first row's value, which may itself be null.
	 */
	protected String queryFirstString(Uri uri, String column,
			String whereClause, String[] whereArgs) {
		String[] rows = queryFirstRow(uri, new String[] { column }, whereClause,
				whereArgs);

		if (rows == null)
			return null;
		else
			return rows[0];

	}

	/**
	 * Posts the JSON body and returns the raw response unchanged; a null body skips the request
	 * and returns null. Non-blank responses that isHashTagged does not flag are parsed as BaseMsg
	 * only to inspect the result code. Any parse failure is swallowed, so the caller still gets
	 * the text.
	 */
	public String postAndCheckResult(String url, String action,
			String jsonParams) {
		String result = null;
		if (jsonParams != null) {
			result = HttpUtil.postJson(url, action, jsonParams);
			if (!HtmlTextUtils.isHashTagged(result)
					&& !HtmlTextUtils.isBlank(result)) {
				try {
					BaseMsg msg = (BaseMsg) JsonUtils.fromJson(result,
							BaseMsg.class);
					int resultCode = msg.getResultCode();
					// the server reports a lost session with -100
					if (resultCode == -100) {
						// Broadcasts the android.alvivia.chat_loginout action with the disconnect
						// tip string under the _data extra; the response is still returned to the
						// caller afterwards.
						Intent intent = new Intent();
						intent.putExtra("_data", context.getResources()
								.getString(R.string.tip_disconnect));
						intent.setAction("android.alvivia.chat_loginout");
						context.sendBroadcast(intent);
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Asks the web service, through the JsonNameCheck action, about a name for an item under a
	 * parent. The item is wrapped in a one-element JSON array, serialised, Base64-encoded and sent
	 * as itemXml together with the session id from the account table. Null arguments are sent as
	 * empty strings. Any exception yields "##" followed by its message in place of a server reply.
	 */
	public String checkItemName(String currentId, String itemType,
			String parentId, String name) {
		String jsonResult = null;
		try {
			String sessionId = getSessionId();
			JSONArray itemDataXml = new JSONArray();
			JSONObject item = new JSONObject();
			item.put("itemID", currentId == null ? "" : currentId);
			item.put("itemType", itemType == null ? "" : itemType);
			item.put("itemParent", parentId == null ? "" : parentId);
			item.put("itemName", name == null ? "" : name);
			itemDataXml.put(item);
			String xml = itemDataXml.toString();
			String itemXml = HtmlTextUtils.encodeBase64(xml);
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("sessionID", sessionId);
			jsonParams.put("itemXml", itemXml);
			jsonResult = postJson(this.getWebServiceAddress(),
					"JsonNameCheck", jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonResult = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			jsonResult = "##" + e.getMessage();
		}
		return jsonResult;
	}

	/**
	 * Null-safe adapter from JSONObject to the string overload; a null object returns null without
	 * posting.
	 */
	public String postJson(String url, String action, JSONObject jsonParams) {
		return jsonParams == null ? null : this.postAndCheckResult(url, action,
				jsonParams.toString());
	}

	/**
	 * Returns a key-to-itself map of those keys that occur in column, optionally narrowed by
	 * whereClause. An empty or null key array returns null. whereArgs must match the placeholders
	 * of whereClause, because inClauseArgs appends the key values after them.
	 */
	protected HashMap queryMapByKeysIn(String[] keys, String column,
			String whereClause, String[] whereArgs) {
		if (HtmlTextUtils.isEmptyArray(keys))
			return null;

		String clause = "";
		if (!HtmlTextUtils.isBlank(whereClause))
			clause = whereClause + " AND ";
		int limit = 100;
		int length = keys.length;

		// large key sets are queried in chunks of about 100 keys
		if (length > limit) {
			List keyList = null;
			HashMap result = new HashMap();

			for (int i = 0; i < length; i++) {

				if (i == 0)
					keyList = new ArrayList();
				keyList.add(keys[i]);

				// With 250 keys, the query fires at i = 100 with keys 0 to 100 (101 keys), at i =
				// 200 with keys 101 to 200 (100 keys) and at i = 249 with the last 49. The first
				// chunk is one larger because the list is only renewed after the i = 100 query.
				if ((i >= limit && i % limit == 0) || (i == length - 1)) {
					String chunkWhere = clause + inClause(column, keyList.size());
					String[] chunkWhereArgs = inClauseArgs(whereArgs, keyList);
					// Clearing here is safe because inClauseArgs has already copied the keys into
					// the argument array.
					keyList.clear();
					// A chunk with no matching rows gives null and is skipped, so this branch can
					// return an empty map, whereas the single-query branch returns null when
					// nothing matches.
					HashMap tempMap = queryColumnMap(column, chunkWhere, chunkWhereArgs);

					if (tempMap != null)
						result.putAll(tempMap);
				}

				if (i >= limit && i % limit == 0)
					keyList = new ArrayList();
			}

			return result;

		} else {
			// Small sets use one query; for 3 keys and no base clause the selection is column IN
			// (?,?,?) .
			whereClause = clause + inClause(column, keys.length);
			return this.queryColumnMap(column, whereClause,
					inClauseArgs(whereArgs, Arrays.asList(keys)));
		}

	}

	/**
	 * Builds column IN (?,?,...) with count placeholders and a trailing space. queryMapByKeysIn
	 * checks for an empty key array first, so the count it passes is never 0.
	 */
	private static String inClause(String column, int count) {
		StringBuilder sb = new StringBuilder(column).append(" IN (");
		for (int i = 0; i < count; i++) {
			if (i > 0)
				sb.append(',');
			sb.append('?');
		}
		return sb.append(") ").toString();
	}

	/**
	 * Concatenates the base arguments and then the keys, matching a selection written as base
	 * clause AND IN list; for whereArgs [a] and keys [k1, k2] it returns [a, k1, k2]. Keys go
	 * through String.valueOf, so a null key becomes the text null.
	 */
	private static String[] inClauseArgs(String[] whereArgs, List keys) {
		int offset = whereArgs == null ? 0 : whereArgs.length;
		String[] args = new String[offset + keys.size()];
		for (int i = 0; i < offset; i++)
			args[i] = whereArgs[i];
		for (int j = 0; j < keys.size(); j++)
			args[offset + j] = String.valueOf(keys.get(j));
		return args;
	}

	/**
	 * Maps every row of this table through toEntity. Returns an empty list when no row matches,
	 * but null when the resolver gives no cursor or any row fails to convert, so callers must
	 * handle both cases.
	 */
	protected List queryList(String[] projection, String where,
			String[] whereArgs, String orderBy) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				projection, where, whereArgs, orderBy);

		if (cursor == null) {
			return null;
		}

		List result = null;

		try {
			result = new ArrayList();

			if (cursor.moveToFirst()) {
				do {
					Object entity = toEntity(cursor);
					result.add(entity);

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		} finally {
			// Closes the cursor when an exception skipped the close inside the try block.
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Builds a key-to-text map from two columns; a repeated key keeps the text of the last row
	 * read. Unlike queryList, it returns null rather than an empty map when no row matches.
	 */
	protected Map queryStringMap(String keyColumn, String textColumn,
			String where, String[] whereArgs) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { keyColumn, textColumn }, where, whereArgs, null);

		if (cursor == null) {
			return null;
		}

		Map result = null;

		try {
			result = new HashMap();

			if (cursor.moveToFirst()) {
				do {
					result.put(cursor.getString(cursor.getColumnIndex(keyColumn)), cursor.getString(cursor.getColumnIndex(textColumn)));
				} while (cursor.moveToNext());
				cursor.close();
			} else {
				result = null;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
			if (!(cursor == null) && !(cursor.isClosed())) {
				cursor.close();
			}
		}
		return result;
	}

	protected void deleteRows(Uri uri, String where, String[] whereArgs) {
		context.getContentResolver().delete(uri, where, whereArgs);
	}

	/**
	 * Writes ContentValues into this table in one batch. With no id column, every entry is
	 * inserted. Otherwise mapExistingKeys finds which ids already exist: entries with known ids
	 * become updates and the rest become inserts. Batch failures are only logged, and the caller's
	 * list is emptied in every case, so it cannot be reused afterwards.
	 */
	protected void saveList(List batchList) {
		if (batchList == null || batchList.size() <= 0)
			return;
		// Locks on the table Uri instance so that concurrent writers to the same table do not
		// interleave the existence check and the batch.
		synchronized (contentUri) {
			try {

				ArrayList ops = new ArrayList();
				String keyColumn = getIdColumn();
				if (HtmlTextUtils.isBlank(keyColumn)) {

					Iterator iterator = batchList.iterator();
					do {
						if (!iterator.hasNext())
							break;
						ContentValues values = (ContentValues) iterator.next();
						ops.add(ContentProviderOperation.newInsert(contentUri)
								.withValues(values).build());
					} while (true);

				} else {

					HashMap existingKeyMap = this.mapExistingKeys(batchList,
							null, null);
					String keyWhere;
					String[] keyArgs;
					if (existingKeyMap == null || existingKeyMap.isEmpty()) {

						Iterator iterator = batchList.iterator();
						do {
							if (!iterator.hasNext())
								break;
							ContentValues values = (ContentValues) iterator.next();
							ops.add(ContentProviderOperation.newInsert(
									contentUri).withValues(values).build());
						} while (true);

					} else {
						// only rows that are not marked as locally changed get updated
						keyWhere = keyColumn + " = ? AND " + "item_flag"
								+ " = " + 0;
						String keyValue = null;
						ContentValues values = null;

						for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
							values = (ContentValues) iterator.next();
							keyValue = values.getAsString(keyColumn);
							// Ids are compared as the strings getAsString returns. An existing id
							// whose row has a non-zero item_flag matches no row in this update,
							// and no insert is issued for it, so that row keeps its local values.
							if (existingKeyMap.containsKey(keyValue)) {
								keyArgs = (new String[] { keyValue });
								ops.add(ContentProviderOperation.newUpdate(
										contentUri).withSelection(keyWhere,
										keyArgs).withValues(values).build());
							} else {
								ops.add(ContentProviderOperation.newInsert(
										contentUri).withValues(values).build());
							}
						}
					}
				}

				// All operations go to the provider in one applyBatch call and are applied in list
				// order.
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);

			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} finally {
				batchList.clear();
			}
		}
	}

	/**
	 * Deletes the rows matching where, then inserts the batch, all in one applyBatch. The delete
	 * is queued even for an empty or null batch, so such a call only deletes the matching rows.
	 */
	protected void replaceAllRows(List batchList, String where,
			String[] whereArgs) {
		synchronized (contentUri) {
			try {
				ArrayList ops = new ArrayList();

				ops.add(ContentProviderOperation.newDelete(contentUri)
						.withSelection(where, whereArgs).build());
				if (batchList != null && batchList.size() > 0) {
					for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
						ContentValues values = (ContentValues) iterator.next();

						ops.add(ContentProviderOperation.newInsert(contentUri)
								.withValues(values).build());
					}

				}
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} finally {
				if ((batchList != null) && (batchList.size() > 0))
					batchList.clear();
			}
		}
	}

	/**
	 * Queues one delete per key, each selecting keyColumn = ?, and applies them in one batch.
	 * Unlike the synchronized writers, it takes no lock on the table Uri, and every exception is
	 * caught and logged.
	 */
	protected void deleteByKeys(String[] keys, String keyColumn) {
		if (HtmlTextUtils.isEmptyArray(keys))
			return;
		ArrayList ops = new ArrayList();
		String key = null;
		StringBuilder sb = null;

		for (String element : keys) {
			key = element;
			sb = new StringBuilder();
			sb.append(keyColumn).append(" = ? ");
			String whereClause = sb.toString();
			String[] whereArgs = { key };

			ops.add(ContentProviderOperation.newDelete(contentUri)
					.withSelection(whereClause, whereArgs).build());
		}

		try {
			context.getContentResolver().applyBatch(
					"com.alvivia.acloud.os.provider", ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the rows of the given keys and inserts the batch in one applyBatch under the table
	 * lock. The early return leaves the lock without touching the provider when both are empty;
	 * either one alone still proceeds. The batch list is not cleared here.
	 */
	protected void replaceKeysWith(String[] keys, String keyColumn,
			List batchList) {
		synchronized (contentUri) {
			try {

				ArrayList ops = new ArrayList();

				if (HtmlTextUtils.isEmptyArray(keys)
						&& (batchList == null || batchList.isEmpty()))
					return;
				if (!HtmlTextUtils.isEmptyArray(keys)) {
					for (String element : keys) {
						StringBuilder sb = new StringBuilder();
						sb.append(keyColumn).append(" = ? ");
						String whereClause = sb.toString();
						String[] whereArgs = { element };

						ops.add(ContentProviderOperation.newDelete(contentUri)
								.withSelection(whereClause, whereArgs).build());
					}
				}

				if (batchList != null && !batchList.isEmpty()) {
					for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
						ContentValues values = (ContentValues) iterator.next();

						ops.add(ContentProviderOperation.newInsert(contentUri)
								.withValues(values).build());
					}

				}
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the distinct values of one column among matching rows, deduplicated through a
	 * HashMap. HashMap keys have no defined order, so sortOrder affects only the query, not the
	 * order of the returned array. Returns null for no rows, a null cursor or any failure.
	 */
	protected String[] queryDistinctColumn(Uri uri, String keyColumn,
			String where, String[] whereArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { keyColumn }, where, whereArgs, sortOrder);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			if (cursor == null)
				return null;

			HashMap map = null;
			try {
				if (cursor.moveToFirst()) {

					map = new HashMap();
					do {
						String key = cursor.getString(cursor
								.getColumnIndex(keyColumn));
						// Mapping each key to itself makes the map act as a set; null column
						// values collapse into one null entry.
						map.put(key, key);
					} while (cursor.moveToNext());
					cursor.close();
					return (String[]) map.keySet().toArray(
							new String[0]);
				}
				cursor.close();
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} finally {
			// Closes the cursor on the paths that return before the explicit close calls,
			// including exceptions.
			if ((cursor != null) && (!cursor.isClosed()))
				cursor.close();
		}
	}

	/**
	 * Reads the first matching row as strings, one per projection column and in projection order.
	 * Returns null for a null cursor, no rows or any failure.
	 */
	protected String[] queryFirstRow(Uri uri, String[] projection,
			String where, String[] whereArgs) {
		Cursor cursor = null;
		String[] rows = null;

		try {

			cursor = context.getContentResolver().query(uri, projection, where,
					whereArgs, null);

			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {

				// The projection must be non-null here, since its length sizes the result array.
				rows = new String[projection.length];

				for (int i = 0; i < rows.length; i++) {
					rows[i] = cursor.getString(cursor
							.getColumnIndex(projection[i]));
				}
				cursor.close();
			} else {
				rows = null;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			rows = null;
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
		}

		return rows;
	}

	/**
	 * Distinct values of one column from this table, with no sort order.
	 */
	protected String[] queryColumn(String keyColumn, String where,
			String[] whereArgs) {
		return this.queryDistinctColumn(contentUri, keyColumn, where, whereArgs,
				null);
	}

	/**
	 * Returns only the first matching row of this table, through queryFirstRow.
	 */
	protected String[] queryRowsByColumns(String[] projection, String where,
			String[] whereArgs) {
		return this.queryFirstRow(contentUri, projection, where, whereArgs);
	}

	/**
	 * Asks the web service, through the JsonUpgradeDataGet action, for rows of the given item type
	 * changed since minVersion, which is reformatted as yyyy-MM-dd HH:mm. Returns the response
	 * parsed as a table of strings, or null on error. The callback receives either the error text
	 * (a response isHashTagged flags, or "##" plus an exception message) or null once the request
	 * succeeded.
	 */
	protected String[][] fetchUpgradeData(String tableName, String minVersion,
			StringCallback jsonCallback) {
		String[][] table = null;

		try {
			jsonCallback = orDefaultCallback(jsonCallback);

			String sessionId = getSessionId();
			JSONObject jsonParams = new JSONObject();
			jsonParams.put("sessionID", sessionId);
			jsonParams.put("itemType", tableName);
			jsonParams.put("updateDate", DateUtils.formatDate(minVersion,
					"yyyy-MM-dd HH:mm"));
			String jsonResult = postJson(getWebServiceAddress(),
					"JsonUpgradeDataGet", jsonParams);
			if (HtmlTextUtils.isHashTagged(jsonResult)) {
				jsonCallback.onResult(jsonResult);
				System.out
						.println(jsonResult
								+ "==== BaseBiz intervalVersion :="
								+ tableName);
				return table;
			}

			// The callback receives null before parsing, so if fromJson then throws, it is called
			// a second time with the "##" message.
			jsonCallback.onResult(null);
			table = JsonUtils.fromJson(jsonResult, String[][].class);

		} catch (JSONException e) {
			e.printStackTrace();
			jsonCallback.onResult("##" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			jsonCallback.onResult("##" + e.getMessage());
		}
		return table;
	}

	/**
	 * Converts the entity with toContentValues, inserts it into this table and returns the new id.
	 */
	public int insertObject(Object entity) {
		return insertAndGetId(contentUri, entity);
	}

	/**
	 * A null projection returns every column; the caller owns the cursor and must close it.
	 */
	protected Cursor queryRaw(Uri uri, String where, String[] whereArgs) {
		return context.getContentResolver().query(uri, null, where, whereArgs,
				null);
	}

	/**
	 * Subclass hook that turns the cursor's current row into an entity; queryList and queryEntity
	 * call it only with the cursor positioned on a row.
	 */
	abstract Object toEntity(Cursor cursor);

	protected Object queryFirstEntity(String[] projection, String where,
			String[] whereArgs) {
		return queryEntity(projection, where, whereArgs, null);
	}

	/**
	 * Returns the entity for the first row in orderBy order, or null when the cursor is null or
	 * empty or toEntity throws. The finally block closes the cursor on every path.
	 */
	protected Object queryEntity(String[] projection, String where,
			String[] whereArgs, String orderBy) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				projection, where, whereArgs, orderBy);

		if (cursor == null) {
			return null;
		}

		Object result = null;
		try {

			if (cursor.moveToFirst()) {
				result = toEntity(cursor);
			} else {
				return null;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if ((cursor != null) && (!cursor.isClosed()))
				cursor.close();
		}
	}

	/**
	 * Returns true through the session shortcut below, or when the item's auth row holds, in the
	 * given column, a value that DesCipher.decrypt turns, using the item id, into a non-zero
	 * integer. Blank item ids, missing auth values and results that parse to zero all deny.
	 */
	public boolean hasRight(String itemId, String column) {
		String[] session = getLoginSession();
		if (!HtmlTextUtils.isEmptyArray(session)) {
			// a user id ending in "000" always passes
			String userId = session[0];
			// For u1000, lastIndexOf gives 2 and length minus index gives 3, so it passes. For
			// 10001, the index is 1 and the difference is 4, so it falls through to the auth
			// lookup.
			int index = userId.lastIndexOf("000");
			int sub = userId.length() - index;
			if (index >= 0 && sub == 3)
				return true;
		}

		if (!HtmlTextUtils.isBlank(itemId)) {
			String encrypted = queryFirstString(TableContract.itemAuthUri,
					column, "item_id = ? ", new String[] { itemId });
			if ((!(HtmlTextUtils.isBlank(encrypted)))
					&& (HtmlTextUtils.parseIntOrZero(DesCipher.decrypt(itemId,
							encrypted)) != 0))
				return true;
		}

		return false;
	}

	/**
	 * Cursor over all columns of this table; the caller must close it.
	 */
	protected Cursor queryByWhere(String where, String[] whereArgs) {
		return queryRaw(contentUri, where, whereArgs);
	}

	protected Cursor queryCursor(String[] projection, String where,
			String[] whereArgs, String sortOrder) {
		return query2(contentUri, projection, where, whereArgs, sortOrder);
	}

	/**
	 * Subclass hook naming the id column. A blank result makes saveList and upsertList insert
	 * every entry and makes mapExistingKeys return null; updateList builds its selection from it.
	 */
	abstract String getIdColumn();

	/**
	 * First-row value of one column from this table, or null when nothing matches.
	 */
	protected String queryFirstValue(String keyColumn, String where,
			String[] whereArgs) {
		String[] rows = queryFirstRow(contentUri, new String[] { keyColumn },
				where, whereArgs);
		if (rows == null)
			return null;
		else
			return rows[0];
	}

	/**
	 * Returns the values of keyColumn in matching rows as a key-to-itself map, which
	 * queryMapByKeysIn uses as a set. Returns null when no row matches, the cursor is null or
	 * reading fails.
	 */
	protected HashMap queryColumnMap(String keyColumn, String where,
			String[] whereArgs) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { keyColumn }, where, whereArgs, null);

		HashMap result = null;

		if (cursor != null) {
			try {

				if (cursor.moveToFirst()) {
					result = new HashMap();
					do {
						String key = cursor.getString(cursor
								.getColumnIndex(keyColumn));
						result.put(key, key);
					} while (cursor.moveToNext());

					cursor.close();

				} else {
					result = null;
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
				if (!cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		return result;
	}

	/**
	 * Updates each entry by its id column (keyColumn = ?), without the item_flag condition of
	 * saveList and without the table lock. Entries whose id is not in the table are not inserted.
	 * A null list returns at once; otherwise the list is cleared afterwards.
	 */
	protected void updateList(List batchList) {
		try {
			if (batchList == null) return;
			ArrayList ops = new ArrayList();

			String keyColumn = getIdColumn();
			
			StringBuilder sb = new StringBuilder();
			sb.append(keyColumn).append(" = ? ");
			String keyWhere = sb.toString();
			
			for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
				ContentValues values = (ContentValues) iterator.next();
				
				String[] keyArgs = { values.getAsString(keyColumn) };
				ops.add(ContentProviderOperation.newUpdate(contentUri)
						.withSelection(keyWhere, keyArgs).withValues(values)
						.build());
			}
			context.getContentResolver().applyBatch(
					"com.alvivia.acloud.os.provider", ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((batchList != null) && (!batchList.isEmpty())) {
				batchList.clear();
			}
		}
	}

	protected boolean existsWhere(String where, String[] whereArgs) {
		return exists(contentUri, where, whereArgs);
	}

	/**
	 * Counts matching rows by fetching only the _id column, so the target table must have that
	 * column; a null cursor gives false.
	 */
	protected boolean exists(Uri uri, String where, String[] whereArgs) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { "_id" }, where, whereArgs, null);
		boolean result = false;
		if (cursor != null) {
			result = cursor.getCount() > 0;
			cursor.close();
		}
		return result;
	}

	/**
	 * Same insert-or-update split as saveList, except that updates select by id alone and so
	 * overwrite rows whatever their item_flag. An empty or null batch returns before taking the
	 * lock; in every other case the list is cleared afterwards.
	 */
	protected void upsertList(List batchList) {
		if (batchList == null || batchList.size() <= 0)
			return;
		synchronized (contentUri) {
			try {

				ArrayList ops = new ArrayList();
				String keyColumn = getIdColumn();

				if (HtmlTextUtils.isBlank(keyColumn)) {

					for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
						ContentValues values = (ContentValues) iterator.next();

						ops.add(ContentProviderOperation.newInsert(contentUri)
								.withValues(values).build());
					}
				} else {
					HashMap existingKeyMap = this.mapExistingKeys(batchList,
							null, null);
					String keyWhere;
					String[] keyArgs;
					if (existingKeyMap == null || existingKeyMap.isEmpty()) {

						for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
							ContentValues values = (ContentValues) iterator.next();

							ops.add(ContentProviderOperation.newInsert(
									contentUri).withValues(values).build());

						}
					} else {
						StringBuilder sb = new StringBuilder();
						sb.append(keyColumn).append(" = ?");
						keyWhere = sb.toString();
						String keyValue = null;
						ContentValues values = null;

						for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
							values = (ContentValues) iterator.next();
							keyValue = values.getAsString(keyColumn);

							if (existingKeyMap.containsKey(keyValue)) {
								keyArgs = (new String[] { keyValue });
								ops.add(ContentProviderOperation.newUpdate(
										contentUri).withSelection(keyWhere,
										keyArgs).withValues(values).build());
							} else {
								ops.add(ContentProviderOperation.newInsert(
										contentUri).withValues(values).build());
							}

						}
					}

				}
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} finally {

				batchList.clear();
			}
		}
	}

	/**
	 * Collects the id value of every entry in the batch and returns those already present in the
	 * table as a key-to-itself map. Returns null for an empty batch or a blank id column. where
	 * and whereArgs narrow the lookup further; saveList and upsertList pass null for both.
	 */
	protected HashMap mapExistingKeys(List batchList, String where,
			String[] whereArgs) {
		HashMap result = null;

		if ((batchList == null) || batchList.isEmpty()) {
			return null;
		}

		String keyColumn = getIdColumn();

		if (HtmlTextUtils.isBlank(keyColumn)) {
			return null;
		}

		List keys = new ArrayList();
		for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
			ContentValues values = (ContentValues) iterator.next();
			keys.add(values.getAsString(keyColumn));
		}

		return queryMapByKeysIn((String[]) keys.toArray(new String[0]),
				keyColumn, where, whereArgs);
	}

	protected void deleteWhere(String where, String[] whereArgs) {
		deleteRows(contentUri, where, whereArgs);
	}

	/**
	 * Replaces the whole table with the batch: an unconditional delete is queued first, then one
	 * insert per entry, all in a single applyBatch. An empty or null batch returns early and
	 * leaves the table untouched, unlike replaceAllRows.
	 */
	protected void replaceAllOf(List batchList) {
		if (batchList == null || batchList.size() <= 0)
			return;
		synchronized (contentUri) {
			try {
				ArrayList ops = new ArrayList();

				ops.add(ContentProviderOperation.newDelete(contentUri).build());
				for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
					ContentValues values = (ContentValues) iterator.next();

					ops.add(ContentProviderOperation.newInsert(contentUri)
							.withValues(values).build());
				}
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} finally {
				batchList.clear();
			}
		}
	}

	/**
	 * Plain batch insert with no existence check; the list is cleared afterwards even if the batch
	 * fails.
	 */
	protected void insertList(List batchList) {
		if (batchList == null || batchList.size() <= 0)
			return;
		synchronized (contentUri) {
			try {
				ArrayList ops = new ArrayList();

				for (Iterator iterator = batchList.iterator(); iterator.hasNext();) {
					ContentValues values = (ContentValues) iterator.next();

					ops.add(ContentProviderOperation.newInsert(contentUri)
							.withValues(values).build());
				}
				context.getContentResolver().applyBatch(
						"com.alvivia.acloud.os.provider", ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			} finally {
				batchList.clear();
			}
		}
	}

	/**
	 * Deletes the rows whose id column equals any of the ids, with one delete operation per id.
	 */
	protected void deleteByIds(String[] ids) {
		deleteByKeys(ids, getIdColumn());
	}

	/**
	 * Reads sessionId from the first account row; returns null when there is no account row.
	 */
	protected String getSessionId() {
		String[] rows = queryFirstRow(TableContract.accountUri,
				new String[] { "sessionId" }, null, null);
		String sessionId = null;
		if (rows != null) {
			sessionId = rows[0];
		}
		return sessionId;
	}

	/**
	 * Deletes every row of each Uri in TableContract.allUris in turn. An exception stops the loop,
	 * so later tables keep their rows.
	 */
	protected void clearAllProviderTables() {
		try {
			for (Uri uri : TableContract.allUris) {
				context.getContentResolver().delete(uri, null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the default type id for tag under the "B22" type value, via findDefaultTypeId.
	 */
	public String resolveAttachTypeId(String tag) {
		return findDefaultTypeId(tag, "B22");
	}

	/**
	 * Same lookup under the "B12" type value.
	 */
	public String resolveMsgTypeId(String tag) {
		return findDefaultTypeId(tag, "B12");
	}

	/**
	 * Maps a type value to a type1_id. For "B12", it prefers the system row and falls back to any
	 * row of that type. Any other value of four or more characters, such as abcd, is returned
	 * unchanged; shorter values are looked up by type1_type. A blank type gives an empty string,
	 * while a failed lookup gives null.
	 */
	public String resolveTypeId(String type) {
		String result = "";
		if (!HtmlTextUtils.isBlank(type)) {
			if ("B12".equals(type)) {
				String[] whereArgs = { type, "1" };
				String where = "(type1_type = ? AND type1_sys = ? )";
				String typeId = queryFirstString(TableContract.itemTypeUri,
						"type1_id", where, whereArgs);
				if (!HtmlTextUtils.isBlank(typeId)) {
					result = typeId;
				} else {
					where = "type1_type = ?";
					String newId = queryFirstString(TableContract.itemTypeUri,
							"type1_id", where, new String[] { type });
					result = newId;
				}
			} else if (type.length() >= 4) {
				result = type;
			} else {
				result = queryFirstString(TableContract.itemTypeUri, "type1_id",
						"type1_type = ?", new String[] { type });
			}
		}

		return result;
	}

	/**
	 * The projection order also fixes [3] web service host and [4] session id. Returns null when
	 * there is no account row.
	 */
	public String[] getLoginSession() {
		String[] projection = new String[] { "userID", "item_org", "userName",
				"webSrvSite", "sessionId" };
		return queryFirstRow(TableContract.accountUri, projection, null, null);
	}

	/** The login session: [0] user id, [1] org id, [2] user name. */
	public String[] getUserInfo() {
		return getLoginSession();
	}

	/**
	 * Account row as [0] user id, [1] org, [2] login name, [3] session id; null when there is no
	 * account row.
	 */
	public String[] getLoginInfo() {
		String[] projection = new String[] { "userID", "item_org", "userLogin",
				"sessionId" };
		return queryFirstRow(TableContract.accountUri, projection, null, null);
	}

	/**
	 * Reports whether any listed table has a row with item_flag = 1, stopping at the first such
	 * table. Each check hands a complete SELECT COUNT statement to queryCount, which passes it as
	 * the selection of a query on this DAO's table Uri, so the provider behind that Uri must
	 * accept a full statement there.
	 */
	public boolean hasUnsyncedItems() {
		String[] tables = { "note", "customer", "linkman", "discuss",
				"attachment", "reOwn", "itemValue", "reTag" };
		int i = 0;
		for (i = 0; i < tables.length; i++) {
			String tableName = tables[i];
			StringBuffer cql = new StringBuffer();
			cql.append(" SELECT COUNT(").append("_id").append(") FROM ")
					.append(tableName);
			cql.append(" WHERE ").append("item_flag").append("=").append(1);
			int count = this.queryCount(cql.toString(), null);
			if (count > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check over note, discuss, attachment, reOwn, itemValue and reTag, leaving out customer
	 * and linkman.
	 */
	public boolean hasUnsyncedDetails() {
		String[] tables = { "note", "discuss", "attachment", "reOwn",
				"itemValue", "reTag" };
		int i = 0;
		for (i = 0; i < tables.length; i++) {
			String tableName = tables[i];
			StringBuffer cql = new StringBuffer();
			cql.append(" SELECT COUNT(").append("_id").append(") FROM ")
					.append(tableName);
			cql.append(" WHERE ").append("item_flag").append("=").append(1);
			int count = this.queryCount(cql.toString(), null);
			if (count > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same check over customer, linkman, reOwn, itemValue and reTag.
	 */
	public boolean hasUnsyncedRelations() {
		String[] tables = { "customer", "linkman", "reOwn", "itemValue", "reTag" };
		int i = 0;
		for (i = 0; i < tables.length; i++) {
			String tableName = tables[i];
			StringBuffer cql = new StringBuffer();
			cql.append(" SELECT COUNT(").append("_id").append(") FROM ")
					.append(tableName);
			cql.append(" WHERE ").append("item_flag").append("=").append(1);
			int count = this.queryCount(cql.toString(), null);
			if (count > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the integer in the first column of the first row, or 0 when the cursor is null or
	 * empty or reading fails; a non-null cursor is closed in finally.
	 */
	protected int queryCount(String cql, String[] cqlArgs) {
		int result = 0;
		Cursor cursor = queryByWhere(cql, cqlArgs);
		if (cursor != null)
			try {
				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null)
					cursor.close();
			}
		return result;
	}

	/**
	 * Delegates to DialogUtils with this DAO's context.
	 */
	public boolean isNetworkAvailable() {
		return DialogUtils.isNetworkAvailable(this.context);
	}

	public boolean isOnline() {
		return isNetworkAvailable();
	}

	/**
	 * True when the logged-in user is the owner, or when the user id passes the same 000 suffix
	 * test as hasRight. A blank owner id or a missing session returns false, even for such a user.
	 */
	public boolean checkRight(String ownerId) {
		String[] session = getLoginSession();
		if (!HtmlTextUtils.isEmptyArray(session)
				&& (!HtmlTextUtils.isBlank(ownerId))) {
			String userId = session[0];
			if (ownerId.equals(userId)) {
				return true;
			}
			int index = userId.lastIndexOf("000");
			int sub = userId.length() - index;
			if (index >= 0 && sub == 3)
				return true;
		}

		return false;
	}

	/**
	 * Deletes every row of this DAO's table in a single provider call.
	 */
	protected void clearAll() {
		context.getContentResolver().delete(contentUri, null, null);
	}
}
