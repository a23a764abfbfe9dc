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

/**
 * DAO for sign-in rows behind tbSignUri, keyed by item_id. Error strings built in this class are
 * "##" followed by the exception message.
 */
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
	ContentValues toContentValues(Object obj) {
		return buildValues((SignModel) obj);
	}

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
		// A null cursor returns null. Every column read below must be in the cursor's projection.
		if (cursor == null) {
			return null;
		}
		SignModel sgm = new SignModel();

		sgm.itemId = cursor
				.getString(cursor.getColumnIndex("item_id"));
		sgm.parentId = cursor.getString(cursor
				.getColumnIndex("item_parent"));
		sgm.itemName = cursor.getString(cursor
				.getColumnIndex("item_name"));
		sgm.itemAddress = cursor.getString(cursor
				.getColumnIndex("item_gpsname"));
		sgm.itemBody = cursor.getString(cursor
				.getColumnIndex("item_body"));
		sgm.itemBus = cursor.getString(cursor
				.getColumnIndex("item_root"));
		sgm.itemDel = cursor.getInt(cursor
				.getColumnIndex("item_del"));
		sgm.itemText = cursor.getString(cursor
				.getColumnIndex("item_note"));
		sgm.itemFirstUser = cursor.getString(cursor
				.getColumnIndex("item_firstuser"));
		sgm.itemOwnId = cursor.getString(cursor
				.getColumnIndex("item_own"));
		sgm.itemFirstDate = cursor.getString(cursor
				.getColumnIndex("item_firstdate"));
		sgm.itemLastDate = cursor.getString(cursor
				.getColumnIndex("item_lastdate"));
		sgm.itemLatLong = cursor.getString(cursor
				.getColumnIndex("item_gps"));
		sgm.itemLastUser = cursor.getString(cursor
				.getColumnIndex("item_lastuser"));
		sgm.localPath = cursor
				.getString(cursor.getColumnIndex("local_path"));
		sgm.servPath = cursor
				.getString(cursor.getColumnIndex("item_respath"));
		sgm.itemWarn = cursor.getInt(cursor
				.getColumnIndex("item_warn"));
		sgm.itemWarndate = cursor.getString(cursor
				.getColumnIndex("item_warndate"));

		sgm.itemBusName = cursor.getString(cursor
				.getColumnIndex("item_rootname"));

		return sgm;
	}

	/**
	 * 根据itemid（aop_item主键）查询
	 * 
	 * @param itemId
	 * @return
	 */
	public SignModel findById(String itemId) {
		SignModel signModel = null;

		String[] selectionArgs = new String[] { itemId };
		String selection = "item_id = ? ";

		// Only the first matching row is read. Null is returned when none exists.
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
	 * @param sgm
	 */
	public String syncItem(SignModel sgm, boolean isAdd, StringCallback cb) {

		cb = orDefaultCallback(cb);

		String result = "";
		try {
			JSONArray jsonArr = new JSONArray();

			String[] loginResult = getLoginSession();
			JSONObject address = new JSONObject();

			// These fields are sent only on insert. An update never changes them on the server.
			if (isAdd) {
				address.put("item_gps", sgm.itemLatLong);
				address.put("item_gpsname", sgm.itemAddress);
				address.put("item_parent", sgm.parentId);

				address.put("item_firstdate", sgm.itemFirstDate);
				address.put("item_own", sgm.itemOwnId);
				address.put("item_type", sgm.itemType);
				address.put("item_firstuser", sgm.itemFirstUser);
				address.put("item_imei", sgm.itemImei);
				address.put("item_warndate", sgm.itemWarndate);
			}
			// Index 1 of the login session is sent as item_org.
			address.put("item_org", loginResult[1]);
			address.put("item_id", sgm.itemId);
			address.put("item_root", sgm.itemBus);
			address.put("item_body", sgm.itemBody);
			address.put("item_name", sgm.itemName);
			address.put("item_lastuser", sgm.itemLastUser);
			address.put("item_lastdate", sgm.itemLastDate);
			address.put("item_warn", sgm.itemWarn);

			jsonArr.put(address);

			JSONObject jsonobj = new JSONObject();

			jsonobj.put("sessionID", getSessionId());
			jsonobj.put("itemTable", "aop_item");
			// The payload is a one-element JSON array, Base64-encoded.
			jsonobj.put("itemXml", HtmlTextUtils.encodeBase64(jsonArr.toString()));

			if (isAdd) {
				result = postJson(getWebServiceAddress(),
						"JsonItemInsert", jsonobj);
			} else {
				result = postJson(getWebServiceAddress(),
						"JsonItemUpdate", jsonobj);
			}
			// The callback and the return value carry the same string, the server result or "##"
			// plus the message.
			cb.onResult(result);
		} catch (JSONException jsone) {
			jsone.printStackTrace();
			result = "##" + jsone.getMessage();
			cb.onResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
			cb.onResult(result);
		}
		return result;
	}

	/**
	 * 根据负责人相关时间 查询全部
	 * 
	 * @param itemOwn
	 * @return
	 */
	public List queryByOwner(String itemOwn, String date, int sig) {

		String lastDate = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
		// The upper bound is one day past lastDate, then moved by -1 on field 13 through
		// addToDate.
		String nextDate = DateUtils.addDays(lastDate, 1);
		nextDate = DateUtils.addToDate(nextDate, 13, -1);

		StringBuilder where = new StringBuilder();
		where.append("item_own").append(" = ? AND ");
		String orderby = "";

		// sig 0 selects warn 0 rows, newest first. Any other sig selects warn 1 or 2, oldest
		// first.
		if (sig == 0) {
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

		String[] selectArgs = new String[] { itemOwn, lastDate, nextDate };

		List list = null;
		Cursor cursor = queryCursor(
				ItemLocalColumns.LIST_COLUMNS,
				where.toString(), selectArgs, orderby);

		// A null cursor gives null, while no rows gives an empty list.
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
	 * @param sgm
	 */
	public void saveItem(SignModel sgm) {

		ContentValues cv = null;

		boolean exists = existsWhere("item_id"
				+ " =  ? ", new String[] { sgm.itemId });

		// An existing row gets only this subset, so its gps, firstdate, owner, parent, type and
		// warndate stay as stored. A new row gets the full set from buildValues.
		if (exists) {
			cv = new ContentValues();

			cv.put("item_id", sgm.itemId);
			cv.put("item_note", sgm.itemText);
			cv.put("item_root", sgm.itemBus);
			cv.put("item_rootname", sgm.itemBusName);
			cv.put("item_body", sgm.itemBody);
			cv.put("item_name", sgm.itemName);
			cv.put("item_flag", sgm.itemFlag);
			cv.put("item_lastuser", sgm.itemLastUser);
			cv.put("item_lastdate", sgm.itemLastDate);
			cv.put("local_path", sgm.localPath);
			cv.put("item_respath", sgm.servPath);
			cv.put("item_warn", sgm.itemWarn);

		} else {
			cv = buildValues(sgm);
		}

		List<ContentValues> cvList = new ArrayList<ContentValues>();

		cvList.add(cv);

		upsertList(cvList);
	}

	/**
	 * 更新图片路径
	 * 
	 * @param itemId
	 * @param resPath
	 */
	public void findTypeId(String itemId, String resPath) {
		// Only item_respath of the row with itemId changes.
		ContentValues cv = new ContentValues();
		cv.put("item_respath", resPath);
		String where = "item_id = ? ";
		update2(cv, where, new String[] { itemId });
	}

	/**
	 * 同步打卡记录
	 * 
	 * @param ownName
	 * @param dateString1
	 * @param dateString2
	 * @param pageIndex
	 * @param cb
	 */
	public void syncCheckIn(String ownName, String dateString1,
			String dateString2, int pageIndex, StringCallback cb) {

		try {
			cb = orDefaultCallback(cb);

			JSONObject obj = new JSONObject();

			obj.put("sessionID", getSessionId());

			obj.put("checkinOwn", ownName);

			// 时间为空时使用默认时间范围
			if (HtmlTextUtils.isBlank(dateString1)
					|| HtmlTextUtils.isBlank(dateString2)) {
				dateString1 = "2014-01-01 00:00:00";
				dateString2 = DateUtils.getNowDateTime();
			}
			obj.put("dateString1", dateString1);
			obj.put("dateString2", dateString2);

			// Up to 1000 rows come per page, and pageIndex picks the page.
			obj.put("pageRows", 1000);
			obj.put("pageNum", pageIndex);

			String result = postJson(getWebServiceAddress(),
					"JsonGetCheckInData", obj);

			// A "##" result goes to the callback unchanged. Success reports null.
			if (HtmlTextUtils.isHashTagged(result)) {
				cb.onResult(result);
			} else {
				List<ContentValues> cvList = JsonUtils.parseTableColumns(result,
						ItemLocalColumns.LIST_COLUMNS);

				if (cvList != null && !cvList.isEmpty()) {
					for (ContentValues cv : cvList) {
						String resPath0 = cv
								.getAsString("item_respath");
						// Paths are normalized before storing. A missing or empty item_warn is
						// stored as 0, so the warn filters in the queries still match.
						cv.put("item_respath",
								HtmlTextUtils.normalizeUrlList(resPath0));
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
					deleteWhere(
							where.toString(),
							new String[] { ownName, dateString1, dateString2 });
				}
				cb.onResult(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			cb.onResult("##" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			cb.onResult("##" + e.getMessage());
		}

	}

	/**
	 * 将模型转换成ContentValues对象
	 * 
	 * @param sgm
	 */
	ContentValues buildValues(SignModel sgm) {
		// This is the full column set used for inserts. It includes item_org, userID, item_del and
		// item_type, which the update path in saveItem omits.
		ContentValues cv = new ContentValues();

		cv.put("item_id", sgm.itemId);
		cv.put("item_name", sgm.itemName);
		cv.put("item_gps", sgm.itemLatLong);
		cv.put("item_gpsname", sgm.itemAddress);
		cv.put("item_body", sgm.itemBody);
		cv.put("item_root", sgm.itemBus);
		cv.put("item_parent", sgm.parentId);
		cv.put("item_note", sgm.itemText);
		cv.put("item_firstuser", sgm.itemFirstUser);
		cv.put("item_own", sgm.itemOwnId);
		cv.put("item_org", sgm.orgId);
		cv.put("userID", sgm.userId);
		cv.put("item_flag", sgm.itemFlag);
		cv.put("item_del", sgm.itemDel);
		cv.put("item_lastuser", sgm.itemLastUser);
		cv.put("item_type", sgm.itemType);

		cv.put("item_warn", sgm.itemWarn);
		cv.put("item_warndate", sgm.itemWarndate);
		cv.put("local_path", sgm.localPath);

		cv.put("item_respath", sgm.servPath);
		cv.put("item_firstdate", sgm.itemFirstDate);
		cv.put("item_lastdate", sgm.itemLastDate);

		cv.put("item_rootname", sgm.itemBusName);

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
		innerSb.append("item_root").append(",");
		innerSb.append("item_rootname");

		innerSb.append(" FROM ").append("tb_sign")
				.append(" s WHERE 1=1 ");

		// 如果是数字 则直接按负责人过滤，否则查询该负责人路径下的所有记录
		if (HtmlTextUtils.isNumeric(checkInOwn)) {
			innerSb.append(" AND ").append("item_own")
					.append(" = ").append(" ? ");
		} else {
			// This matches rows whose owner's item_path starts with the given owner's item_path,
			// so the given owner is included.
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

		// When either date is blank, only the owner is bound and no date filter is appended.
		if (HtmlTextUtils.isBlank(dateString2)
				|| HtmlTextUtils.isBlank(dateString1)) {
			params = new String[] { checkInOwn };
		} else {
			innerSb.append(" AND ").append("STRFTIME('%s',")
					.append("item_firstdate")
					.append(")").append(" BETWEEN ").append("STRFTIME('%s',?)")
					.append(" AND ").append("STRFTIME('%s',?) ");
		}
		// DESC applies only to item_firstdate, so owners sort ascending.
		innerSb.append(" ORDER BY ").append("item_own")
				.append(",").append("item_firstdate")
				.append(" DESC ");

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
			// Joining one element returns strGUIDs as is, so callers pass the ids already
			// comma-separated.
			dataObj.put("itemIDs",
					HtmlTextUtils.encodeBase64(TextUtils.join(",",
							new String[] { strGUIDs })));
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

			// Success returns the requested ids. Failure returns the server's "##" result or "##"
			// plus the message.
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
				dateString1 = DateUtils.getMonthStartTimeNow();
				dateString2 = DateUtils.getMonthEndTimeNow();
			}
			jParameter.put("dateString1", dateString1);
			jParameter.put("dateString2", dateString2);
			jParameter.put("checkInType", checkInType);

			String jsonParamters = jParameter.toString();

			JSONObject jsonobj = new JSONObject();
			jsonobj.put("sessionID", getSessionId());
			// jsonParameters is sent as plain JSON text, without Base64.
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
				if (TextUtils.isEmpty(cv.getAsString("item_warn"))) {
					cv.put("item_warn", 0);
				}
			}

			// 插入新的数据
			upsertList(cvList);

			// Null means success. Otherwise the result is a "##" string.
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

		// Rows are keyed by day of month only, so the date range should stay within one month or
		// different days will share a key. pref must hold at least two entries: the default
		// check-in and check-out times.
		Cursor cursor = queryWarnCursor(checkInOwn, dateString1, dateString2);

		// A null cursor gives null, while no rows gives an empty map.
		if (cursor == null) {
			return null;
		}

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

				String idx = DateUtils.formatDate(firstDate, "yyyy-MM-dd");
				String date = String.valueOf(DateUtils.getDayOfMonth(idx));

				Attendance obj = (Attendance) metaObj.get(date);
				if (obj == null) {
					obj = new Attendance();
					metaObj.put(date, obj);
					obj.curDate = idx;
				}

				long firstTime = DateUtils.parseMillis(firstDate);

				if (warn == 1) {
					obj.isCheckIn = true;
					obj.inTime = firstDate;

					// A blank warndate falls back to the row's date plus pref[0]. For example,
					// 09:10 against 09:00 sets checkInSta to 1, and 09:00 exactly sets it to 0.
					long warnTime = HtmlTextUtils.isBlank(warnDate) ? DateUtils
							.parseMillis(idx + " " + pref[0]) : DateUtils
							.parseMillis(warnDate);
					if (firstTime > warnTime) {
						obj.checkInSta = 1;
					} else {
						obj.checkInSta = 0;
					}
				} else if (warn == 2) {
					obj.outTime = firstDate;
					obj.isCheckOut = true;
					long warnTime = HtmlTextUtils.isBlank(warnDate) ? DateUtils
							.parseMillis(idx + " " + pref[1]) : DateUtils
							.parseMillis(warnDate);
					// Check-out is flagged 1 when it is earlier than the warn time, the opposite
					// of check-in. When a day has several rows, the last one read overwrites the
					// earlier ones.
					if (firstTime < warnTime) {
						obj.checkOutSta = 1;
					} else {
						obj.checkOutSta = 0;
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

				String idx = DateUtils.formatDate(firstDate, "yyyy-MM-dd");

				String date = String.valueOf(DateUtils.getDayOfMonth(idx));

				// Only warn 0 rows are read. The key is day of month, and the first "yyyy-MM-dd"
				// seen for that day is kept.
				if (!retMap.containsKey(date)) {
					retMap.put(date, idx);
				}

			} while (cursor.moveToNext());
		}

		cursor.close();
		cursor = null;

		return retMap;
	}

	public Cursor queryWarnCursor(String checkInOwn, String dateString1,
			String dateString2) {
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

		// Warn values 1 and 2 are bound as strings, before the optional two dates. No ORDER BY is
		// applied, so row order is not fixed.
		innerSb.append(" AND ").append("item_warn")
				.append(" IN ").append(" (?, ?) ");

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

		return queryByWhere(innerSb.toString(), params);

	}

}
