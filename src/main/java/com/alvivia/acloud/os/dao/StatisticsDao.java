package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.StatisticsColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.StatisticsModel;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DAO for statistics counts. Rows are stored per data_type and time_type.
 */
public class StatisticsDao extends BaseProviderDao {

	public StatisticsDao(Context context) {
		super(context, TableContract.tbStatisticsUri);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return toModel(cursor);
	}


	@Override
	ContentValues toContentValues(Object obj) {
		return buildValues((StatisticsModel) obj);
	}
	
    ContentValues buildValues(StatisticsModel sgs) {
        ContentValues cv = new ContentValues();

        cv.put("item_userid", sgs.item_userid);
        cv.put("item_username", sgs.item_username);
        cv.put("item_count", sgs.item_count);
        cv.put("time_type", sgs.timetype);
        cv.put("data_type", sgs.datatype);
        return cv;
    }
    
    /***
     * 将数据库中的数据转成模型对象
     * @param cursor
     * @return
     */
    StatisticsModel toModel(Cursor cursor) {
    	StatisticsModel sm = new StatisticsModel();
        // item_userid is written but not read back.
        sm.item_username = cursor.getString(cursor.getColumnIndex("item_username"));
        sm.item_count = cursor.getInt(cursor.getColumnIndex("item_count"));
        sm.datatype = cursor.getInt(cursor.getColumnIndex("data_type"));
        sm.timetype = cursor.getInt(cursor.getColumnIndex("time_type"));
       return sm;
    }
    
    /**
     * 获取某个时间数据类型-新增客户 					NewCustAnalysis1
	 * 获取某个时间数据类型-客户维护 					CustNoteAnalysis1
     * @param dataType
     * @param timeType
     * @return
     */
    public String syncStatistics(int dataType, int timeType) {

		String result = "";

		try {
			JSONObject json = new JSONObject();

			// dataType 1 selects NewCustAnalysis1. Any other value selects CustNoteAnalysis1.
			String action = "CustNoteAnalysis1";

			if (dataType == 1) {
				action = "NewCustAnalysis1";
			}

			JSONObject jparams = new JSONObject();

			jparams.put("rep_user", "");

			String date1, date2;

			// timeType 0 covers yesterday to today's start, 1 covers last week to this week's
			// start, and any other value covers last month to this month's start.
			if (timeType == 0) {
				date2 = DateUtils.getTodayStart();
				date1 = DateUtils.getYesterdayStart();
			} else if (timeType == 1) {
				date1 = DateUtils.getLastWeekStart();
				date2 = DateUtils.getWeekStart();
			} else {
				date1 = DateUtils.getLastMonthStart();
				date2 = DateUtils.getMonthStartTimeNow();
			}

			jparams.put("date1", date1);
			jparams.put("date2", date2);

			// 封装请求JSON
			json.put("action", action);
			json.put("jsonParamters",
					HtmlTextUtils.encodeBase64(jparams.toString()));
			json.put("sessionID", getSessionId());

			// 发送同步请求，获取统计数据
			result = HttpUtil.postJson(getWebServiceAddress(),
					"JsonRepGetData", json);

			// Only JSONException is caught here. Other exceptions reach the caller.
			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			List<StatisticsModel> list = JsonUtils.parseList(result,
					StatisticsModel.class);

			if (list != null && !list.isEmpty()) {
				List<ContentValues> cvList = new ArrayList<ContentValues>();
				for (StatisticsModel sm : list) {
					// Rows are stamped with the requested types so queryByTypes can find them. An
					// empty response writes nothing and leaves older rows.
					sm.datatype = dataType;
					sm.timetype = timeType;
					cvList.add(buildValues(sm));
				}
				upsertList(cvList);
			}
			// An empty string means success.
			result = "";

		} catch (JSONException jsone) {
			jsone.printStackTrace();
			result = "##" + jsone.getMessage();
		}

		return result;
	}
    
    /**
     * 根据类查询记录总数
     * @param dataType	数据类型,1:新增客户,其他:客户维护
     * @param timeType	时间类型
     * @return
     */
    public List queryByTypes(int dataType, int timeType) {
		int type1 = dataType; // 数据类型
		int type2 = timeType; // 时间类型
		String selection = "data_type = ? AND time_type = ? ";
		String[] selectionArgs = new String[] { String.valueOf(type1),
				String.valueOf(type2) };
		return queryList(StatisticsColumns.PROJECTION,
				selection, selectionArgs, null);
	}

	@Override
	String getIdColumn() {
		// There is no id column for this table.
		return null;
	}
	
	
}
