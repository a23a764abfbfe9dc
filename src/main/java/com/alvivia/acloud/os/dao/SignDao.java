/*
 * Keeps sign-in records in a local content-provider table in step with a remote JSON web service,
 * and derives per-day attendance from them. readModel and buildValues translate between cursor
 * rows, ContentValues and SignModel, and the base-class hooks toEntity and toContentValues
 * delegate to them. The server methods build a JSON request with the session id and post it
 * through postJson. They hand back any reply that HtmlTextUtils.isHashTagged flags; otherwise they
 * parse the rows into ContentValues and upsert them locally, and caught exceptions become
 * "##"-prefixed messages. Local queries filter on item_own, on item_warn (buildAttendanceMap
 * treats 1 as check-in and 2 as check-out) and on an item_firstdate window.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemLocalColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Attendance;
import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignDao extends BaseProviderDao {

	public int state;

	public SignDao(Context context) {
		super(context, TableContract.tbSignUri);
	}

	@Override
	public Object toEntity(Cursor cursor) {
		return readModel(cursor);
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return buildValues((SignModel) entity);
	}

	/**
	 * Tells the base class that records are identified by item_id.
	 */
	@Override
	String getIdColumn() {
		return "item_id";
	}

	/**
	 * 根据当前的游标生成模型对象
	 * 
	 * @param cursor
	 * @return
	 */
	public SignModel readModel(Cursor cursor) {
		// Only the current row is read; positioning the cursor and closing it are left to the
		// caller.
		if (cursor == null) {
			return null;
		}
		// Columns are looked up by name, so the cursor's projection must contain each one read
		// below; itemType, orgId, userId, itemFlag and itemImei are not filled in by this method.
		SignModel sign = new SignModel();

		sign.itemId = cursor
				.getString(cursor.getColumnIndex("item_id"));
		sign.parentId = cursor.getString(cursor
				.getColumnIndex("item_parent"));
		sign.itemName = cursor.getString(cursor
				.getColumnIndex("item_name"));
		sign.itemAddress = cursor.getString(cursor
				.getColumnIndex("item_gpsname"));
		sign.itemBody = cursor.getString(cursor
				.getColumnIndex("item_body"));
		sign.itemBus = cursor.getString(cursor
				.getColumnIndex("item_root"));
		sign.itemDel = cursor.getInt(cursor
				.getColumnIndex("item_del"));
		sign.itemText = cursor.getString(cursor
				.getColumnIndex("item_note"));
		sign.itemFirstUser = cursor.getString(cursor
				.getColumnIndex("item_firstuser"));
		sign.itemOwnId = cursor.getString(cursor
				.getColumnIndex("item_own"));
		sign.itemFirstDate = cursor.getString(cursor
				.getColumnIndex("item_firstdate"));
		sign.itemLastDate = cursor.getString(cursor
				.getColumnIndex("item_lastdate"));
		sign.itemLatLong = cursor.getString(cursor
				.getColumnIndex("item_gps"));
		sign.itemLastUser = cursor.getString(cursor
				.getColumnIndex("item_lastuser"));
		sign.localPath = cursor
				.getString(cursor.getColumnIndex("local_path"));
		sign.servPath = cursor
				.getString(cursor.getColumnIndex("item_respath"));
		sign.itemWarn = cursor.getInt(cursor
				.getColumnIndex("item_warn"));
		sign.itemWarndate = cursor.getString(cursor
				.getColumnIndex("item_warndate"));

		sign.itemBusName = cursor.getString(cursor
				.getColumnIndex("item_rootname"));

		return sign;
	}

	/**
	 * 根据itemid（aop_item主键）查询
	 * 
	 * @param itemId
	 * @return
	 */
	public SignModel findById(String itemId) {
		SignModel signModel = null;

		// Yields the first row whose item_id matches, or null when there is none or the provider
		// returns no cursor; the cursor is closed in either case.
		String[] selectionArgs = new String[] { itemId };
		String selection = "item_id = ? ";

		Cursor cursor = queryCursor(
				ItemLocalColumns.LIST_COLUMNS, selection,
				selectionArgs, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				signModel = readModel(cursor);
			}
			cursor.close();
			cursor = null;
		}
		return signModel;
	}

	/**
	 * 更新数据到服务器
	 * 
	 * @param sign
	 */
	public String syncItem(SignModel sign, boolean isAdd, StringCallback callback) {

		// Every path below reports through this callback, and the same string is also returned:
		// the server reply, or "##" plus the exception message.
		callback = orDefaultCallback(callback);

		String result = "";
		try {
			JSONArray jsonArr = new JSONArray();

			// Element 1 of the login session is sent as item_org on both insert and update.
			String[] loginResult = getLoginSession();
			JSONObject address = new JSONObject();

			// Creation fields (location, parent, owner, type, creator, IMEI, first date, warn
			// date) are sent only with an insert; an update sends just id, org, root, body, name,
			// last user, last date and warn.
			if (isAdd) {
				address.put("item_gps", sign.itemLatLong);
				address.put("item_gpsname", sign.itemAddress);
				address.put("item_parent", sign.parentId);

				address.put("item_firstdate", sign.itemFirstDate);
				address.put("item_own", sign.itemOwnId);
				address.put("item_type", sign.itemType);
				address.put("item_firstuser", sign.itemFirstUser);
				address.put("item_imei", sign.itemImei);
				address.put("item_warndate", sign.itemWarndate);
			}
			address.put("item_org", loginResult[1]);
			address.put("item_id", sign.itemId);
			address.put("item_root", sign.itemBus);
			address.put("item_body", sign.itemBody);
			address.put("item_name", sign.itemName);
			address.put("item_lastuser", sign.itemLastUser);
			address.put("item_lastdate", sign.itemLastDate);
			address.put("item_warn", sign.itemWarn);

			// The single record is still wrapped in a JSON array, and the array text is
			// Base64-encoded into itemXml.
			jsonArr.put(address);

			JSONObject jsonobj = new JSONObject();

			jsonobj.put("sessionID", getSessionId());
			jsonobj.put("itemTable", "aop_item");
			jsonobj.put("itemXml", HtmlTextUtils.encodeBase64(jsonArr.toString()));

			// isAdd selects the web-service method: JsonItemInsert for a new record,
			// JsonItemUpdate otherwise.
			if (isAdd) {
				result = postJson(getWebServiceAddress(),
						"JsonItemInsert", jsonobj);
			} else {
				result = postJson(getWebServiceAddress(),
						"JsonItemUpdate", jsonobj);
			}
			callback.onResult(result);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			result = "##" + jsone.getMessage();
			callback.onResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
			callback.onResult(result);
		}
		return result;
	}

	/**
	 * 根据负责人相关时间 查询全部
	 * 
	 * @param itemOwn
	 * @return
	 */
	public List queryByOwner(String itemOwn, String date, int warnFilter) {

		// The window starts at the given date normalized to yyyy-MM-dd HH:mm:ss; nextDate is that
		// moment plus one day, then passed through addToDate with 13 and -1, and the two ends are
		// bound in the BETWEEN clause.
		String lastDate = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
		String nextDate = DateUtils.addDays(lastDate, 1);
		nextDate = DateUtils.addToDate(nextDate, 13, -1);

		StringBuilder where = new StringBuilder();
		where.append("item_own").append(" = ? AND ");
		String orderby = "";

		// warnFilter 0 selects warn 0 rows, newest first. Any other warnFilter selects warn 1 or 2, oldest
		// first.
		if (warnFilter == 0) {
			orderby = "item_firstdate" + " DESC ";
			where.append("item_warn").append(" = 0 ");
		} else {
			orderby = "item_firstdate" + " ASC ";
			where.append("item_warn").append(" IN (1,2) ");
		}

		where.append(" AND ");
		where.append("STRFTIME('%s',").append("item_firstdate")
				.append(")").append(" BETWEEN ").append("STRFTIME('%s',?)")
				.append(" AND ").append("STRFTIME('%s',?) ");

		// Argument order must match the placeholders: owner, window start, window end.
		// STRFTIME('%s', ...) turns both sides into epoch seconds, so the range compares instants
		// rather than text, and rows whose item_firstdate SQLite cannot parse yield NULL and never
		// match.
		String[] selectArgs = new String[] { itemOwn, lastDate, nextDate };

		List list = null;
		Cursor cursor = queryCursor(
				ItemLocalColumns.LIST_COLUMNS,
				where.toString(), selectArgs, orderby);

		// A missing cursor yields null while a query with no rows yields an empty list, so callers
		// must handle both.
		if (cursor == null) {
			list = null;
		} else {
			list = new ArrayList<SignModel>();
			if (cursor.moveToFirst()) {
				do {
					list.add(readModel(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
			cursor = null;
		}

		return list;
	}

	/**
	 * 保存/更新打卡数据
	 * 
	 * @param sign
	 */
	public void saveItem(SignModel sign) {

		ContentValues cv = null;

		// Whether the row already exists decides how much of the model is written.
		boolean exists = existsWhere("item_id"
				+ " =  ? ", new String[] { sign.itemId });

		if (exists) {
			// For an existing row only the editable fields are supplied, so location, parent,
			// owner, creator, first date, warn date, org and type are left out of the values.
			cv = new ContentValues();

			cv.put("item_id", sign.itemId);
			cv.put("item_note", sign.itemText);
			cv.put("item_root", sign.itemBus);
			cv.put("item_rootname", sign.itemBusName);
			cv.put("item_body", sign.itemBody);
			cv.put("item_name", sign.itemName);
			cv.put("item_flag", sign.itemFlag);
			cv.put("item_lastuser", sign.itemLastUser);
			cv.put("item_lastdate", sign.itemLastDate);
			cv.put("local_path", sign.localPath);
			cv.put("item_respath", sign.servPath);
			cv.put("item_warn", sign.itemWarn);

		} else {
			// A new row gets the full column set from buildValues.
			cv = buildValues(sign);
		}

		List<ContentValues> cvList = new ArrayList<ContentValues>();

		cvList.add(cv);

		// Both cases go through upsertList with a one-element list.
		upsertList(cvList);
	}

	/**
	 * 更新图片路径
	 * 
	 * @param itemId
	 * @param resPath
	 */
	public void updateResPath(String itemId, String resPath) {
		ContentValues cv = new ContentValues();
		cv.put("item_respath", resPath);
		String where = "item_id = ? ";
		// Only item_respath changes; the row is chosen by item_id.
		update2(cv, where, new String[] { itemId });
	}

	/**
	 * 同步打卡记录
	 * 
	 * @param ownName
	 * @param dateString1
	 * @param dateString2
	 * @param pageIndex
	 * @param callback
	 */
	public void syncCheckIn(String ownName, String dateString1,
			String dateString2, int pageIndex, StringCallback callback) {

		try {
			callback = orDefaultCallback(callback);

			JSONObject request = new JSONObject();

			request.put("sessionID", getSessionId());

			request.put("checkinOwn", ownName);

			// 时间为空时使用默认时间范围
			if (HtmlTextUtils.isBlank(dateString1)
					|| HtmlTextUtils.isBlank(dateString2)) {
				// If either bound is blank, both are replaced, giving a range from the fixed start
				// to the current time; the replaced values are also what the delete below uses.
				dateString1 = "2014-01-01 00:00:00";
				dateString2 = DateUtils.getNowDateTime();
			}
			request.put("dateString1", dateString1);
			request.put("dateString2", dateString2);

			// One call fetches a single page of at most 1000 rows; pageIndex chooses the page.
			request.put("pageRows", 1000);
			request.put("pageNum", pageIndex);

			String result = postJson(getWebServiceAddress(),
					"JsonGetCheckInData", request);

			// A flagged reply goes to the callback as it is, and nothing local changes.
			if (HtmlTextUtils.isHashTagged(result)) {
				callback.onResult(result);
			} else {
				List<ContentValues> cvList = JsonUtils.parseTableColumns(result,
						ItemLocalColumns.LIST_COLUMNS);

				if (cvList != null && !cvList.isEmpty()) {
					for (ContentValues cv : cvList) {
						// Server resource paths pass through normalizeUrlList before storage.
						String resPath = cv
								.getAsString("item_respath");
						cv.put("item_respath",
								HtmlTextUtils.normalizeUrlList(resPath));
						// 对出现warn为空的行进行处理
						if (TextUtils.isEmpty(cv
								.getAsString("item_warn"))) {
							cv.put("item_warn", 0);
						}
					}
					upsertList(cvList);
				} else {
					// 删除远程没有的数据
					StringBuilder where = new StringBuilder();
					where.append("item_own").append(" = ? ");
					where.append(" AND ");
					where.append("STRFTIME('%s',")
							.append("item_firstdate")
							.append(")").append(" BETWEEN ")
							.append("STRFTIME('%s',?)")
							.append(" AND ").append("STRFTIME('%s',?) ");
					// Runs only when the page parsed to null or to no rows, whatever pageIndex is,
					// and removes every local row of this owner in the whole date window, not just
					// rows absent on the server.
					deleteWhere(
							where.toString(),
							new String[] { ownName, dateString1, dateString2 });
				}
				// Success is signalled with a null result.
				callback.onResult(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			callback.onResult("##" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult("##" + e.getMessage());
		}

	}

	/**
	 * 将模型转换成ContentValues对象
	 * 
	 * @param sign
	 */
	ContentValues buildValues(SignModel sign) {
		// Writes every mapped column, including item_org, userID, item_type, item_flag and
		// item_del, which readModel does not read back; saveItem uses it for new rows, and
		// toContentValues uses it for the base class.
		ContentValues cv = new ContentValues();

		cv.put("item_id", sign.itemId);
		cv.put("item_name", sign.itemName);
		cv.put("item_gps", sign.itemLatLong);
		cv.put("item_gpsname", sign.itemAddress);
		cv.put("item_body", sign.itemBody);
		cv.put("item_root", sign.itemBus);
		cv.put("item_parent", sign.parentId);
		cv.put("item_note", sign.itemText);
		cv.put("item_firstuser", sign.itemFirstUser);
		cv.put("item_own", sign.itemOwnId);
		cv.put("item_org", sign.orgId);
		cv.put("userID", sign.userId);
		cv.put("item_flag", sign.itemFlag);
		cv.put("item_del", sign.itemDel);
		cv.put("item_lastuser", sign.itemLastUser);
		cv.put("item_type", sign.itemType);

		cv.put("item_warn", sign.itemWarn);
		cv.put("item_warndate", sign.itemWarndate);
		cv.put("local_path", sign.localPath);

		cv.put("item_respath", sign.servPath);
		cv.put("item_firstdate", sign.itemFirstDate);
		cv.put("item_lastdate", sign.itemLastDate);

		cv.put("item_rootname", sign.itemBusName);

		return cv;
	}

	/**
	 * 从本地数据库查询打卡数据
	 * 
	 * @param checkInOwn
	 * @param dateString1
	 * @param dateString2
	 * @return
	 */
	public Cursor querySignCursor(String checkInOwn, String dateString1,
			String dateString2) {

		// Three parameters fit the default query: one owner placeholder and two date bounds.
		String[] params = new String[] { checkInOwn, dateString1, dateString2 };
		StringBuffer innerSb = new StringBuffer(" SELECT ");
		innerSb.append("_id").append(",");
		innerSb.append("item_id").append(",");
		innerSb.append("item_gpsname").append(",");
		innerSb.append("item_gps").append(",");
		innerSb.append("item_parent").append(",");
		innerSb.append("item_body").append(",");
		innerSb.append("item_note").append(",");
		innerSb.append("item_del").append(",");
		innerSb.append("item_firstdate").append(",");
		innerSb.append("item_firstuser").append(",");
		innerSb.append("item_flag").append(",");
		innerSb.append("item_lastdate").append(",");
		innerSb.append("item_name").append(",");
		innerSb.append("item_org").append(",");
		innerSb.append("userID").append(",");
		innerSb.append("item_lastuser").append(",");
		innerSb.append("item_own").append(",");
		innerSb.append("item_warn").append(",");
		// 子查询 获取负责人头像
		innerSb.append("( SELECT ").append("item_photo")
				.append(" FROM ").append("owner").append(" o ")
				.append(" WHERE o.").append("item_name")
				.append(" = s.").append("item_firstuser")
				.append(") ").append("item_photo").append(",");
		// The item_photo column above comes from a scalar subquery matching owner.item_name to the
		// row's item_firstuser; if several owners match, SQLite uses the first, and no match gives
		// NULL.
		innerSb.append("item_root").append(",");
		innerSb.append("item_rootname");

		innerSb.append(" FROM ").append("tb_sign")
				.append(" s WHERE 1=1 ");

		// 如果是数字 则直接按负责人过滤，否则查询该负责人路径下的所有记录
		if (HtmlTextUtils.isNumeric(checkInOwn)) {
			innerSb.append(" AND ").append("item_own")
					.append(" = ").append(" ? ");
		} else {
			// A non-numeric owner selects sign rows whose owner's item_path starts with the
			// item_path of the owner whose item_id equals the argument, using LIKE with a trailing
			// '%'.
			innerSb.append(" AND ").append(" (EXISTS (SELECT 1 FROM ")
					.append("owner").append(" o ")
					.append(" WHERE ").append(" o.").append("item_path")
					.append(" like ").append(" ((SELECT ")
					.append("item_path").append(" FROM ")
					.append("owner").append(" ow WHERE ")
					.append(" ow.").append("item_id").append(" = ? ) || '%') ")
					.append(" AND o.").append("item_id").append(" = s.")
					.append("item_own").append("))");
		}

		// Both owner branches use exactly one placeholder, so without dates the parameters shrink
		// to the owner alone.
		if (HtmlTextUtils.isBlank(dateString2)
				|| HtmlTextUtils.isBlank(dateString1)) {
			params = new String[] { checkInOwn };
		} else {
			innerSb.append(" AND ").append("STRFTIME('%s',")
					.append("item_firstdate")
					.append(")").append(" BETWEEN ").append("STRFTIME('%s',?)")
					.append(" AND ").append("STRFTIME('%s',?) ");
		}
		// Rows are grouped by owner in ascending order; DESC applies only to item_firstdate,
		// newest first within each owner.
		innerSb.append(" ORDER BY ").append("item_own")
				.append(",").append("item_firstdate")
				.append(" DESC ");

		// The caller owns the returned cursor and must close it.
		return queryByWhere(innerSb.toString(), params);
	}

	/**
	 * 从服务端查询数据
	 * 
	 * @param strGUIDs 条目ID
	 * @return
	 */
	public String fetchItemsFromServer(String strGUIDs) {

		String result = "";
		try {
			String sessionID = getSessionId();
			JSONObject dataObj = new JSONObject();
			dataObj.put("sessionID", sessionID);
			dataObj.put("itemTable", "aop_item");
			// Joining a one-element array returns strGUIDs unchanged, so several IDs have to
			// arrive already comma-joined before Base64 encoding.
			dataObj.put("itemIDs",
					HtmlTextUtils.encodeBase64(TextUtils.join(",",
							new String[] { strGUIDs })));
			// Here itemXml carries the Base64-encoded list of INFO_COLUMNS that the server should
			// return, not record data.
			dataObj.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(
					",", ItemLocalColumns.INFO_COLUMNS)));

			result = postJson(getWebServiceAddress(), "JsonItemSelect",
					dataObj);

			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			List<ContentValues> remoteCvList = JsonUtils.parseTableColumns(result,
					ItemLocalColumns.INFO_COLUMNS);

			upsertList(remoteCvList);

			// On success the requested IDs are returned instead of the server reply, so callers
			// detect failure only by a flagged or "##" result.
			result = strGUIDs;

		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}

		return result;
	}

	/**
	 * 从后台同步打卡数据
	 * 
	 * @param checkInOwn
	 * @param dateString1
	 * @param dateString2
	 * @param checkInType
	 * @return
	 */
	public String queryCheckInFromServer(String checkInOwn, String dateString1,
			String dateString2, String checkInType) {
		String result = "";
		try {
			JSONObject jParameter = new JSONObject();
			jParameter.put("checkinOwn", checkInOwn);

			// 时间为空时使用默认时间范围
			if (HtmlTextUtils.isBlank(dateString1)
					|| HtmlTextUtils.isBlank(dateString2)) {
				// Blank bounds fall back to the start and end of the current month.
				dateString1 = DateUtils.getMonthStartTimeNow();
				dateString2 = DateUtils.getMonthEndTimeNow();
			}
			jParameter.put("dateString1", dateString1);
			jParameter.put("dateString2", dateString2);
			jParameter.put("checkInType", checkInType);

			// The parameters travel as plain JSON text inside jsonParameters, without Base64.
			String jsonParamters = jParameter.toString();

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("sessionID", getSessionId());
			jsonobj.put("jsonParameters", jsonParamters);

			result = postJson(getWebServiceAddress(),
					"JsonQueryCheckInData", jsonobj);

			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			List<ContentValues> cvList = JsonUtils.parseTableColumns(result,
					ItemLocalColumns.LIST_COLUMNS);

			// 对出现warn为空的行进行处理
			for (ContentValues cv : cvList) {
				// Rows with an empty item_warn are stored as 0, so the warn filters in the local
				// queries still see them.
				if (TextUtils.isEmpty(cv.getAsString("item_warn"))) {
					cv.put("item_warn", 0);
				}
			}

			// 插入新的数据
			upsertList(cvList);

			// null marks success; any other return value is a flagged reply or a "##" message.
			result = null;

		} catch (JSONException jsone) {
			jsone.printStackTrace();
			result = "##" + jsone.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}

		return result;
	}

	/**
	 * 构造一个考勤的对象信息
	 * 
	 * @param checkInOwn
	 * @param dateString1
	 * @param dateString2
	 * @return
	 */
	public Map buildAttendanceMap(String checkInOwn, String dateString1,
			String dateString2, String[] pref) {

		// The cursor holds only warn 1 and warn 2 rows for this owner, within the window when both
		// bounds are given.
		Cursor cursor = queryWarnCursor(checkInOwn, dateString1, dateString2);

		// No cursor gives null; no rows give an empty map.
		if (cursor == null) {
			return null;
		}

		// Keys are day-of-month strings, and each value is that day's Attendance.
		Map metaObj = new HashMap();

		if (cursor.moveToFirst()) {
			do {
				int warn = cursor.getInt(cursor
						.getColumnIndex("item_warn"));
				String warnDate = cursor
						.getString(cursor
								.getColumnIndex("item_warndate"));
				String firstDate = cursor
						.getString(cursor
								.getColumnIndex("item_firstdate"));

				String dayText = DateUtils.formatDate(firstDate, "yyyy-MM-dd");
				// Only the day number is kept, so a window spanning months merges, say, the 5th of
				// two months into one entry whose curDate is from the first row seen.
				String date = String.valueOf(DateUtils.getDayOfMonth(dayText));

				Attendance attendance = (Attendance) metaObj.get(date);
				if (attendance == null) {
					attendance = new Attendance();
					metaObj.put(date, attendance);
					attendance.curDate = dayText;
				}

				// Several rows of the same kind on one day overwrite each other, so the last one
				// the unsorted query returns wins.
				long firstTime = DateUtils.parseMillis(firstDate);

				// A check-in is late (checkInSta 1) when after the threshold, which is the row's
				// item_warndate or, if that is blank, the day plus pref[0]; if pref[0] were
				// 09:00:00, a 09:05:00 check-in gives 1 and 08:55:00 gives 0.
				if (warn == 1) {
					attendance.isCheckIn = true;
					attendance.inTime = firstDate;

					long warnTime = HtmlTextUtils.isBlank(warnDate) ? DateUtils
							.parseMillis(dayText + " " + pref[0]) : DateUtils
							.parseMillis(warnDate);
					if (firstTime > warnTime) {
						attendance.checkInSta = 1;
					} else {
						attendance.checkInSta = 0;
					}
				} else if (warn == 2) {
					// A check-out is marked (checkOutSta 1) when earlier than item_warndate or, if
					// blank, the day plus pref[1], so pref needs at least two entries; a time
					// exactly equal to the threshold gives 0 in both branches.
					attendance.outTime = firstDate;
					attendance.isCheckOut = true;
					long warnTime = HtmlTextUtils.isBlank(warnDate) ? DateUtils
							.parseMillis(dayText + " " + pref[1]) : DateUtils
							.parseMillis(warnDate);
					if (firstTime < warnTime) {
						attendance.checkOutSta = 1;
					} else {
						attendance.checkOutSta = 0;
					}
				}

			} while (cursor.moveToNext());
		}
		cursor.close();
		cursor = null;
		return metaObj;
	}

	/**
	 * 从数据库中获取有打卡数据的一个时间表
	 * 
	 * @param checkInOwn
	 * @param dateString1
	 * @param dateString2
	 * @return
	 */
	public Map getCheckInDateMap(String checkInOwn, String dateString1,
			String dateString2) {

		// The owner and warn placeholders are always bound, with warn fixed to "0", so only warn 0
		// rows mark a day.
		String[] params = new String[] { checkInOwn, dateString1, dateString2 };

		StringBuffer innerSb = new StringBuffer(" SELECT ");
		innerSb.append("item_firstdate");
		innerSb.append(" FROM ").append("tb_sign")
				.append(" WHERE 1 = 1 ");
		innerSb.append(" AND ").append("item_own")
				.append(" = ").append(" ? ");

		innerSb.append(" AND ").append("item_warn")
				.append(" = ").append(" ? ");

		if (HtmlTextUtils.isBlank(dateString1)
				|| HtmlTextUtils.isBlank(dateString2)) {

			params = new String[] { checkInOwn, "0" };

		} else {
			params = new String[] { checkInOwn, "0", dateString1,
					dateString2 };
			innerSb.append(" AND ").append("STRFTIME('%s',")
					.append("item_firstdate")
					.append(")").append(" BETWEEN ").append("STRFTIME('%s',?)")
					.append(" AND ").append("STRFTIME('%s',?) ");
		}

		Cursor cursor = queryByWhere(innerSb.toString(), params);

		if (cursor == null) {
			return null;
		}

		// 从数据库中获取数据
		Map retMap = new HashMap();
		if (cursor.moveToFirst()) {
			do {
				String firstDate = cursor.getString(cursor
						.getColumnIndex("item_firstdate"));
				// 格式化

				String dayText = DateUtils.formatDate(firstDate, "yyyy-MM-dd");

				String date = String.valueOf(DateUtils.getDayOfMonth(dayText));

				// The first row seen for a day number is kept, mapping for example "5" to that
				// day's yyyy-MM-dd text; no cursor gives null.
				if (!retMap.containsKey(date)) {
					retMap.put(date, dayText);
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		cursor = null;

		return retMap;
	}

	public Cursor queryWarnCursor(String checkInOwn, String dateString1,
			String dateString2) {
		// The warn values are bound as the strings "1" and "2" for the IN list, ahead of the
		// optional date bounds.
		String[] params = new String[] { checkInOwn, dateString1, dateString2 };
		StringBuffer innerSb = new StringBuffer(" SELECT ");
		innerSb.append("_id").append(",");
		innerSb.append("item_warndate").append(",");
		innerSb.append("item_firstdate").append(",");
		innerSb.append("item_warn");

		innerSb.append(" FROM ").append("tb_sign")
				.append(" s WHERE 1=1 ");

		innerSb.append(" AND ").append("item_own")
				.append(" = ").append(" ? ");

		innerSb.append(" AND ").append("item_warn")
				.append(" IN ").append(" (?, ?) ");

		// A blank bound drops the date filter and its two parameters.
		if (HtmlTextUtils.isBlank(dateString2)
				|| HtmlTextUtils.isBlank(dateString1)) {
			params = new String[] { checkInOwn, "1", "2" };
		} else {
			params = new String[] { checkInOwn, "1", "2", dateString1,
					dateString2 };
			innerSb.append(" AND ").append("STRFTIME('%s',")
					.append("item_firstdate")
					.append(")").append(" BETWEEN ").append("STRFTIME('%s',?)")
					.append(" AND ").append("STRFTIME('%s',?) ");
		}

		// No ORDER BY is applied, and the caller must close the returned cursor.
		return queryByWhere(innerSb.toString(), params);

	}

}
