/*
 * Keeps a local content-provider table of reminder items in step with a web service and reads it
 * back for display. The fetch and sync methods post JSON with the session id, parse the response
 * into ContentValues rows, and normalise them in fillWarnValues. They then clear the matching
 * local date range or state where needed and write the rows through the base class's list helpers.
 * The query methods build selection strings with bound arguments and return cursors, which
 * cursorToModel turns into WarnModel objects. Most query methods store the user id in the "userId"
 * preference, and fillWarnValues falls back to that preference when no user id is given.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.WarnColumns;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarnDao extends BaseProviderDao {

	/**
	 * Set by fetchWarnPeriod and fetchWarnPeriodByState to the number of rows in the page just
	 * fetched, not a total across all pages.
	 */
	public int totalCount;

	public WarnDao(Context context) {
		// Every base-class operation on this DAO targets the reminder table's URI.
		super(context, TableContract.itemWarnUri);
	}

	// Splits the server's warn date into date and time columns and fills in the owner.
	private void fillWarnValues(List contentValues, String userId) {
		// An empty or null list returns early, so the preference and session lookups below only
		// run when there are rows.
		if (contentValues == null || contentValues.size() <= 0) {
			return;
		}
		// User id fallback order: the argument, then the "userId" preference, then the first
		// login-session field.
		if (HtmlTextUtils.isBlank(userId)) {
			userId = PrefsUtils.getStringPref(context, "userId");
			if (HtmlTextUtils.isBlank(userId)) {
				userId = getLoginSession()[0];
			}
		}
		// When this preference holds a non-empty value, it replaces item_name on every row.
		String name = PrefsUtils.getStringPref(context,
				"waitContent");
		for (Iterator iterator = contentValues.iterator(); iterator.hasNext();) {
			ContentValues contentValue = (ContentValues) iterator.next();
			String warnDate = contentValue
					.getAsString("item_warndate");
			// The server date is reformatted to "yyyy-MM-dd HH:mm" and split at the space. The
			// date part goes to item_warndate and remind_date, and the HH:mm part goes to
			// item_time and remind_time. A blank result leaves the row's date fields as received.
			String warnTime = DateUtils.formatDate(warnDate, "yyyy-MM-dd HH:mm");
			if (!HtmlTextUtils.isBlank(warnTime)) {
				String parts[] = warnTime.split(" ");

				contentValue.put("item_warndate", parts[0]);
				if (parts.length > 1) {
					contentValue.put("item_time", parts[1]);
				}
				contentValue.put("remind_date", parts[0]);
				contentValue.put("remind_time", parts[1]);
			}
			if (name != null && !name.equals("")) {
				contentValue.put("item_name", name);
			}
			contentValue.put("userID", userId);

		}
	}

	private String itemIdWhereClause() {
		return "item_id = ? ";
	}

	ContentValues toContentValues(WarnModel warnModel) {
		// Blank string fields are left out, so an update does not overwrite stored text with empty
		// values. userID and the int fields are always put, so an update writes them even when the
		// model leaves them unset.
		ContentValues contentValues = new ContentValues();
		contentValues.put("item_id", warnModel.itemId);
		if (!HtmlTextUtils.isBlank(warnModel.itemTitle)) {
			contentValues.put("item_name", warnModel.itemTitle);
		}
		if (!HtmlTextUtils.isBlank(warnModel.warnDate)) {
			contentValues.put("item_warndate", warnModel.warnDate);
		}
		if (!HtmlTextUtils.isBlank(warnModel.warnTime)) {
			contentValues.put("item_time", warnModel.warnTime);
		}
		contentValues.put("item_ispublic", Integer.valueOf(warnModel.isPublish));
		contentValues.put("item_warn123",
				Integer.valueOf(warnModel.warnType));
		contentValues.put("item_warn",
				Integer.valueOf(warnModel.warnState));
		if (!HtmlTextUtils.isBlank(warnModel.endDate)) {
			contentValues.put("item_warnenddate",
					warnModel.endDate);
		}
		if (!HtmlTextUtils.isBlank(warnModel.endTime)) {
			contentValues.put("item_warnendtime",
					warnModel.endTime);
		}
		if (!HtmlTextUtils.isBlank(warnModel.remindDate)) {
			contentValues.put("remind_date", warnModel.remindDate);
		}
		if (!HtmlTextUtils.isBlank(warnModel.remindTime)) {
			contentValues.put("remind_time", warnModel.remindTime);
		}
		contentValues.put("userID", warnModel.userId);
		contentValues.put("item_flag",
				Integer.valueOf(warnModel.itemFlag));
		return contentValues;
	}

	// Active reminders of the current user that fall within the current minute.
	public Cursor queryDueReminders() {
		String currentDate = DateUtils.formatDate(new Date(),
				"yyyy-MM-dd HH:mm");
		String nextMinute = DateUtils.addMinutes(currentDate, 1);
		// Index 0 is today's date, bound to the plain remind_date equality as the first argument.
		String splitDateTime[] = currentDate.split(" ");
		StringBuffer whereBuffer = new StringBuffer();
		whereBuffer.append("remind_date").append(" = ? ");

		whereBuffer.append(" AND (STRFTIME('%s',")
				.append("remind_date").append("||' '").append("||")
				.append("remind_time").append(")");
		whereBuffer.append(" >= ").append(" STRFTIME('%s',?)");

		whereBuffer.append(" AND ").append("STRFTIME('%s',")
				.append("remind_date").append("||' '").append("||")
				.append("remind_time").append(")");
		whereBuffer.append(" < ").append(" STRFTIME('%s',?)");
		whereBuffer.append(")");
		whereBuffer.append(" ").append(" AND ").append("item_warn").append(" = 1 ");
		whereBuffer.append(" AND ").append("item_del").append(" = ").append(0);
		whereBuffer.append(" AND ").append("userID").append(" = ? ");
		String userId = getLoginSession()[0];
		// Argument order must follow the placeholders: date, window start, window end, user id.
		String whereArgs[] = { splitDateTime[0], currentDate, nextMinute, userId };
		return queryCursor(WarnColumns.warnAllColumns, whereBuffer.toString(),
				whereArgs, null);

	}

	public Cursor queryWarnPage(String userId, String warnDate, int page,
			boolean openAll) {
		// The user id saved here is the second fallback fillWarnValues uses when no user id is
		// passed.
		PrefsUtils.putStringPref(context, "userId", "");
		PrefsUtils.putStringPref(context, "userId", userId);
		String whereArgs[] = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("userID").append(" = ? ");
		buffer.append(" AND ").append("item_del").append(" = ").append(0);
		String order = null;
		// With no date, every non-deleted row for the user is listed newest first. The page
		// argument is bound to the item_warn placeholder in both branches.
		if (HtmlTextUtils.isBlank(warnDate)) {
			order = "item_warndate DESC, item_time DESC ";
			buffer.append(" AND ").append("item_warn").append(
					" = ? ");
			whereArgs = (new String[] { userId, (new StringBuilder(String
					.valueOf(page))).toString() });
		} else {
			whereArgs = (new String[] { userId, warnDate,
					(new StringBuilder(String.valueOf(page))).toString() });
			buffer.append(" AND ").append("item_warndate").append(
					" = ? ");
			buffer.append(" AND ").append("item_warn").append(
					" = ? ");
			// "limit 0,5" is appended to the sort order, capping the result at the first five rows
			// when openAll is false.
			if (openAll) {
				order = (new StringBuilder(String.valueOf("item_time")))
						.append(" DESC ").toString();
			} else {
				order = (new StringBuilder(String.valueOf("item_time")))
						.append(" DESC limit 0,5 ").toString();
			}
		}
		return queryCursor(WarnColumns.warnAllColumns, buffer.toString(),
				whereArgs, order);
	}

	/**
	 * A null cursor yields an empty list. The cursor is closed after every row is mapped.
	 */
	public synchronized List getWarnList(String userId, String warnDate,
			int page, boolean openAll) {
		Cursor cursor = queryWarnPage(userId, warnDate, page, openAll);
		List warns = new ArrayList();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					warns.add(cursorToModel(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return warns;
	}

	/**
	 * Runs raw SQL against the itemWarn table. item_warn < 2 together with > 0 keeps only integer
	 * state 1, for the given user and exact date.
	 */
	public int countWarns(String userId, String date) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" SELECT COUNT(").append("_id").append(") ");
		buffer.append(" FROM ").append("itemWarn")
		.append(" WHERE ");
		buffer.append("userID").append(" = ? ");
		buffer.append(" AND ").append("item_warndate").append(" = ? ");
		buffer.append(" AND ").append("item_warn").append(" < 2 ");
		buffer.append(" AND ").append("item_warn").append(" > 0 ");
		buffer.append(" AND ").append("item_del").append(" = 0 ");
		String whereArgs[] = { userId, date };
		return queryCount(buffer.toString(), whereArgs);
	}

	public Cursor queryWarnByDate(String userId, String minDate,
			String maxDate, int page, boolean openAll, boolean showOver) {
		PrefsUtils.putStringPref(context, "userId", "");
		PrefsUtils.putStringPref(context, "userId", userId);
		String whereArgs[] = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("userID").append(" = ? ");
		buffer.append(" AND ")
		.append("item_del").append(" = ").append(
				0);
		String order = null;
		// showOver with no minDate lists rows whose item_warn is 2 or more, or negative. With a
		// minDate it instead lists state-1 rows dated before minDate.
		if (showOver) {
			if (HtmlTextUtils.isBlank(minDate)) {
				order = "item_warndate DESC, item_time DESC ";
				buffer.append(" AND (").append("item_warn").append(" >=2 ");
				buffer.append(" OR ").append("item_warn").append(" <0 )");
				whereArgs = (new String[] { userId });
			} else {
				whereArgs = (new String[] { userId, minDate });
				buffer.append(" AND ").append("item_warndate")
						.append(" < ? ");
				buffer.append(" AND ").append("item_warn")
						.append(" =1 ");
				if (openAll) {
					order = (new StringBuilder(String.valueOf("item_warndate")))
							.append(" DESC ").toString();
				} else {
					order = (new StringBuilder(String.valueOf("item_warndate")))
							.append(" DESC limit 0,5 ").toString();
				}
			}
		} else {
			// minDate must be non-null here with a numeric month as its second "-"-separated
			// field, or the split and Integer.valueOf throw.
			if (page == 1) {
				String lastMonth = minDate.split("-")[1];
				// Calendar.MONTH is zero-based, hence the +1. If minDate's month is not the
				// current month, the range is minDate inclusive to maxDate exclusive. Otherwise it
				// is only later than minDate, with no upper bound.
				if (Calendar.getInstance().get(Calendar.MONTH) + 1 != Integer
						.valueOf(lastMonth).intValue()) {
					whereArgs = (new String[] { userId, minDate, maxDate,
							(new StringBuilder(String.valueOf(page)))
									.toString() });
					buffer.append(" AND ")
							.append("item_warndate").append(
									" >=? ");
					buffer.append(" AND ")
							.append("item_warndate").append(
									"< ? ");
				} else {
					whereArgs = new String[] {
							userId,
							minDate,
							(new StringBuilder(String.valueOf(page)))
									.toString() };
					buffer.append(" AND ")
							.append("item_warndate").append(
									" > ? ");
				}
			} else {
				whereArgs = new String[] {
						userId,
						minDate,
						(new StringBuilder(String.valueOf(page)))
								.toString() };
				buffer.append(" AND ").append("item_warndate")
						.append(" >=? ");
			}
			// page is the last bound argument in all three branches above and fills this item_warn
			// placeholder.
			buffer.append(" AND ").append("item_warn")
					.append(" = ? ");
			if (openAll) {
				order = (new StringBuilder(String.valueOf("item_warndate")))
						.append(" DESC ").toString();
			} else {
				order = (new StringBuilder(String.valueOf("item_warndate")))
						.append(" DESC limit 0,5 ").toString();
			}
		}
		return queryCursor(WarnColumns.warnAllColumns, buffer.toString(),
				whereArgs, order);
	}

	public Cursor queryWarnByState(String userId, String warnDate,
			boolean openAll) {
		// Unlike the other query methods, this one does not clear the preference before writing
		// it.
		PrefsUtils.putStringPref(context, "userId", userId);
		String whereArgs[] = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("userID").append(" = ? ");
		buffer.append(" AND ")
		.append("item_del").append(" = ").append(
				0);
		String order = null;
		if (HtmlTextUtils.isBlank(warnDate)) {
			order = "item_warndate DESC, item_time DESC ";
			// States 1, 2 and 3 are bound as arguments rather than written into the SQL. The
			// argument arrays list them after the user id and optional date, matching placeholder
			// order.
			buffer.append(" AND ").append("item_warn").append(" IN (? , ?, ?)");
			whereArgs = (new String[] { userId, "1", "2", "3" });
		} else {
			whereArgs = new String[] { userId, warnDate, "1", "2", "3" };
			buffer.append(" AND ").append("item_warndate").append(
					" = ? ");
			buffer.append(" AND ").append("item_warn").append(" IN (? , ?, ?)");
			if (openAll) {
				order = (new StringBuilder(String.valueOf("item_time")))
						.append(" DESC ").toString();
			} else {
				order = (new StringBuilder(String.valueOf("item_time")))
						.append(" DESC limit 0,5 ").toString();
			}
		}
		return queryCursor(WarnColumns.warnAllColumns, buffer.toString(),
				whereArgs, order);
	}

	
	/**
	 * Maps the display columns and _id into rowId. item_id, userID, the remind fields and
	 * item_flag are not read, so those model fields keep their defaults.
	 */
	WarnModel cursorToModel(Cursor cursor) {
		WarnModel warnModel = new WarnModel();
		warnModel.itemTitle = cursor.getString(cursor
				.getColumnIndex("item_name"));
		warnModel.warnDate = cursor.getString(cursor
				.getColumnIndex("item_warndate"));
		warnModel.warnTime = cursor.getString(cursor
				.getColumnIndex("item_time"));
		warnModel.warnState = cursor.getInt(cursor
				.getColumnIndex("item_warn"));
		warnModel.endDate = cursor.getString(cursor
				.getColumnIndex("item_warnenddate"));
		warnModel.endTime = cursor.getString(cursor
				.getColumnIndex("item_warnendtime"));
		warnModel.isPublish = cursor.getInt(cursor
				.getColumnIndex("item_ispublic"));
		warnModel.warnType = cursor.getInt(cursor
				.getColumnIndex("item_warn123"));
		warnModel.rowId = cursor.getInt(cursor
				.getColumnIndex("_id"));
		return warnModel;
	}

	/**
	 * Posts a one-element JSON array holding the new state, the second login-session field as
	 * item_org, and the item id. The array is Base64-encoded into itemXml. A JSONException is
	 * returned as "##" plus its message, so the caller always gets a string.
	 */
	public String updateWarnState(String warnState, String itemId) {
		String result;
		try {
			JSONArray aopItemArray = new JSONArray();
			JSONObject aopItem = new JSONObject();
			String loginInfo[] = getLoginSession();
			aopItem.put("item_warn", warnState);
			aopItem.put("item_org", loginInfo[1]);
			aopItem.put("item_id", itemId);
			aopItemArray.put(aopItem);
			JSONObject jsonV = new JSONObject();
			jsonV.put("sessionID", getSessionId());
			jsonV.put("itemTable", "aop_item");
			jsonV.put("itemXml",
					HtmlTextUtils.encodeBase64(aopItemArray.toString()));
			result = postJson(getWebServiceAddress(), "JsonItemUpdate", jsonV);
		} catch (JSONException e) {
			e.printStackTrace();
			result = (new StringBuilder("##")).append(e.getLocalizedMessage())
					.toString();
		}

		return result;
	}

	public void deleteByItemId(String itemId) {
		// Removes every local row with this item_id, whatever its user or deletion flag.
		deleteWhere(itemIdWhereClause(), new String[] { itemId });
	}

	public void saveWarn(String itemId, int warnState, String warnDate,
			String title, int state) {
		WarnModel warnModel = new WarnModel();
		warnModel.itemTitle = title;
		warnModel.itemId = itemId;
		warnModel.warnState = warnState;
		warnModel.userId = getLoginSession()[0];
		warnModel.itemFlag = state;
		// A non-blank warnDate must contain a space, because splits[1] is read unconditionally as
		// the time part.
		if (!HtmlTextUtils.isBlank(warnDate)) {
			String splits[] = warnDate.split(" ");
			warnModel.warnDate = splits[0];
			warnModel.warnTime = splits[1];
		}
		// Unlike fetched rows, the model keeps its original date and time split, and
		// fillWarnValues is not applied.
		saveModel(warnModel);

	}

	@Override
	Object toEntity(Cursor cursor) {
		return cursorToModel(cursor);
	}

	public void saveModel(WarnModel warnModel) {
		// Upsert keyed on item_id: an existing row is updated in place, otherwise a new one is
		// inserted.
		if (isItemStored(warnModel)) {
			updateByItemId(warnModel);
		} else {
			insertObject(warnModel);
		}
	}

	public boolean isItemStored(WarnModel warn) {
		String where = itemIdWhereClause();
		String whereArgs[] = itemIdArgs(warn);
		return existsWhere(where, whereArgs);
	}

	private void updateByItemId(WarnModel warn) {
		String where = itemIdWhereClause();
		String whereArgs[] = itemIdArgs(warn);
		update2(toContentValues(warn), where, whereArgs);
	}

	private String[] itemIdArgs(WarnModel warn) {
		return (new String[] { warn.itemId });
	}

	@Override
	String getIdColumn() {
		// Reports item_id rather than _id as the key column to the base class.
		return "item_id";
	}

	@Override
	ContentValues toContentValues(Object object) {
		return toContentValues((WarnModel) object);
	}

	public void fetchWarnCount(String userId, String minDate, String maxDate,
			int limit, String state, StringCallback stringCallback) {
		StringCallback callback = orDefaultCallback(stringCallback);
		try {
			if (HtmlTextUtils.isBlank(userId)) {
				userId = getLoginSession()[0];
			}
			JSONObject jobjArg = new JSONObject();
			jobjArg.put("sessionID", getSessionId());
			jobjArg.put("warnOwn", userId);
			jobjArg.put("warnDateString1", minDate);
			jobjArg.put("warnDateString2", maxDate);
			jobjArg.put("maxRows", limit);
			jobjArg.put("warn123", state);
			JSONObject jsonArgs = new JSONObject();
			// This endpoint takes the arguments as a Base64-encoded JSON string under jsonMsg. The
			// period endpoints receive the plain object.
			jsonArgs.put("jsonMsg", HtmlTextUtils.encodeBase64(jobjArg
					.toString()));
			String response = postJson(getWebServiceAddress(),
					"JsonWarnCountA", jsonArgs);
			// A response the isHashTagged check flags is handed to the callback unchanged, and no
			// local rows are touched.
			if (HtmlTextUtils.isHashTagged(response)) {
				callback.onResult(response);
			} else {
				List warns = JsonUtils.parseTableColumns(response,
						WarnColumns.warnRemindColumns);
				// Rows are normalised before the delete and save, so they carry the split date and
				// owner the local queries filter on.
				fillWarnValues(warns, userId);
				// Only rows with item_flag 0 in the date range are cleared before the fresh rows
				// are saved. Flagged rows, such as those saved by saveWarn with a non-zero state,
				// survive. A JSONException is only logged, and the callback is not called.
				deleteWhere(
						(new StringBuilder("item_flag = 0 AND (item_warndate BETWEEN ? AND ? )")).toString(),
						new String[] { minDate, maxDate });
				saveList(warns);
				callback.onResult(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void fetchWarnPeriod(String userId, String minDate, String maxDate,final 
			int page_num, boolean isToday, StringCallback stringCallback) {
		try {
			if (HtmlTextUtils.isBlank(userId)) {
				userId = getLoginSession()[0];
			}
			JSONObject jobjArg = new JSONObject();
			jobjArg.put("sessionID", getSessionId());
			jobjArg.put("warnOwn", userId);
			jobjArg.put("warnDateString1", minDate);
			jobjArg.put("warnDateString2", maxDate);
			// Pages hold ten rows, so fetching all rows in a period takes several calls with
			// increasing page_num.
			jobjArg.put("pageRows", 10);
			jobjArg.put("pageNum", page_num);
			String response = postJson(getWebServiceAddress(), "JsonWarnPeriod",
					jobjArg);
			if (HtmlTextUtils.isHashTagged(response)) {
				stringCallback.onResult(response);
			} else {
				List warns = JsonUtils.parseTableColumns(response,
						WarnColumns.warnRemindColumns);
				totalCount = warns.size();
				fillWarnValues(warns, userId);
				// For today's view the whole date range is cleared, using the date part before the
				// space of each bound, and the page is inserted fresh. Other views go through
				// saveList without deleting.
				if (isToday) {
					deleteWhere((new StringBuilder("item_warndate"))
							.append(" BETWEEN ? AND ? ").toString(),
							new String[] { minDate.split(" ")[0],
									maxDate.split(" ")[0] });
					insertList(warns);
				} else {
					saveList(warns);
				}
				stringCallback.onResult(null);
			}
		} catch (JSONException e) {
			// Here a JSONException reaches the callback as a "##"-prefixed message.
			stringCallback.onResult((new StringBuilder("##")).append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	public void fetchWarnPeriodByState(String userId, String minDate, String maxDate,
			String warnState, int pageNum, boolean isToday, StringCallback stringCallback) {
		try {
			if (HtmlTextUtils.isBlank(userId)) {
				userId = getLoginSession()[0];
			}
			JSONObject jobjArg = new JSONObject();
			jobjArg.put("sessionID", getSessionId());
			jobjArg.put("warnOwn", userId);
			jobjArg.put("warnDateString1", minDate);
			jobjArg.put("warnDateString2", maxDate);
			jobjArg.put("pageRows", 10);
			jobjArg.put("pageNum", pageNum);
			jobjArg.put("itemWarn",warnState);
			String response = postJson(getWebServiceAddress(), "JsonWarnPeriodA", jobjArg);
			if (HtmlTextUtils.isHashTagged(response)) {
				stringCallback.onResult(response);
			} else {
				List warns = JsonUtils.parseTableColumns(response,
						WarnColumns.warnRemindColumns);
				totalCount = warns.size();
				fillWarnValues(warns, userId);
				if (isToday) {
					StringBuffer whereBuffer = new StringBuffer("item_warndate BETWEEN ? AND ? ");
					String minItem = minDate.split(" ")[0];
					String maxItem = maxDate.split(" ")[0];
					String whereArgs[] = null;
					// "2,3" is the one compound state: it clears every row with item_warn of 2 or
					// more. Any other value must be a single state, such as "1", which is bound to
					// item_warn = ?.
					if (warnState.equals("2,3")) {
						whereBuffer.append(" AND ").append("item_warn").append(" >=2 ");
						whereArgs = new String[] {minItem,maxItem};
					} else {
						whereBuffer.append(" AND ").append("item_warn").append(" =? ");
						whereArgs = new String[] {minItem,maxItem,new StringBuilder(String.valueOf(warnState)).toString()};
					}
					deleteWhere(whereBuffer.toString(), whereArgs);
					insertList(warns);
				} else {
					saveList(warns);
				}
				stringCallback.onResult(null);
			}
		} catch (JSONException e) {
			stringCallback.onResult((new StringBuilder("##")).append(
					e.getMessage()).toString());
			e.printStackTrace();
		}
	}

	public void syncPeriod(String userId,String minDate,String maxDate) {
		try {
			if (TextUtils.isEmpty(userId)) {
				// Uses getLoginInfo, not getLoginSession as the other methods do, for the user id
				// fallback.
				String loginInfo[] = getLoginInfo();
				userId = loginInfo[0];
			}
			JSONObject webArgs = new JSONObject();
			webArgs.put("sessionID", getSessionId());
			webArgs.put("warnOwn", userId);
			webArgs.put("warnDateString1", minDate);
			webArgs.put("warnDateString2", maxDate);
			// A single 10000-row page fetches the whole period in one request. Errors are only
			// logged, and nothing reports success or failure to the caller.
			webArgs.put("pageRows", 10000);
			webArgs.put("pageNum", 1);
			String response = postJson(getWebServiceAddress(), "JsonWarnPeriod", webArgs);
			if (!HtmlTextUtils.isHashTagged(response)) {
				List contentValues = JsonUtils
						.parseTableColumns(response, WarnColumns.warnRemindColumns);
				fillWarnValues(contentValues, userId);
				// No delete comes first, so local rows missing from the response are kept.
				saveList(contentValues);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void deleteByItemIds(String itemIds[]) {
		// Keys are matched against item_id, not _id.
		deleteByKeys(itemIds, "item_id");
	}

	public void saveAll(List contentValues) {
		// Passing null makes fillWarnValues use the preference or session user id for every row
		// before the list is written through updateList.
		fillWarnValues(contentValues, null);
		updateList(contentValues);
	}

}
