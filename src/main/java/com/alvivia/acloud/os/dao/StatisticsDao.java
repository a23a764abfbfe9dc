/*
 * Fetches report counts from the web service for one data type and time period, stores them
 * locally tagged with both, and reads them back filtered by the same pair. syncStatistics sends a
 * Base64-wrapped JSON request to JsonRepGetData, parses the reply into StatisticsModel objects and
 * upserts them through buildValues; queryByTypes then selects rows by data_type and time_type.
 */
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

public class StatisticsDao extends BaseProviderDao {

	public StatisticsDao(Context context) {
		super(context, TableContract.tbStatisticsUri);
	}

	@Override
	Object toEntity(Cursor cursor) {
		return toModel(cursor);
	}


	@Override
	ContentValues toContentValues(Object entity) {
		return buildValues((StatisticsModel) entity);
	}
	
    /**
     * item_userid is written here, but toModel does not read it back.
     */
    ContentValues buildValues(StatisticsModel model) {
        ContentValues cv = new ContentValues();

        cv.put("item_userid", model.item_userid);
        cv.put("item_username", model.item_username);
        cv.put("item_count", model.item_count);
        cv.put("time_type", model.timetype);
        cv.put("data_type", model.datatype);
        return cv;
    }
    
    /***
     * 将数据库中的数据转成模型对象
     * @param cursor
     * @return
     */
    StatisticsModel toModel(Cursor cursor) {
    	// Only name, count and both type tags are restored from the row.
    	StatisticsModel model = new StatisticsModel();
        model.item_username = cursor.getString(cursor.getColumnIndex("item_username"));
        model.item_count = cursor.getInt(cursor.getColumnIndex("item_count"));
        model.datatype = cursor.getInt(cursor.getColumnIndex("data_type"));
        model.timetype = cursor.getInt(cursor.getColumnIndex("time_type"));
       return model;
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

			// dataType 1 selects NewCustAnalysis1; any other value selects CustNoteAnalysis1.
			String action = "CustNoteAnalysis1";

			if (dataType == 1) {
				action = "NewCustAnalysis1";
			}

			JSONObject parameters = new JSONObject();

			parameters.put("rep_user", "");

			String startDate, endDate;

			// timeType 0 covers yesterday's start to today's start, 1 last week's start to this
			// week's start, and any other value last month's start to this month's start.
			if (timeType == 0) {
				endDate = DateUtils.getTodayStart();
				startDate = DateUtils.getYesterdayStart();
			} else if (timeType == 1) {
				startDate = DateUtils.getLastWeekStart();
				endDate = DateUtils.getWeekStart();
			} else {
				startDate = DateUtils.getLastMonthStart();
				endDate = DateUtils.getMonthStartTimeNow();
			}

			parameters.put("date1", startDate);
			parameters.put("date2", endDate);

			// 封装请求JSON
			json.put("action", action);
			// The parameters travel Base64-encoded under the key jsonParamters.
			json.put("jsonParamters",
					HtmlTextUtils.encodeBase64(parameters.toString()));
			json.put("sessionID", getSessionId());

			// 发送同步请求，获取统计数据
			result = HttpUtil.postJson(getWebServiceAddress(),
					"JsonRepGetData", json);

			if (HtmlTextUtils.isHashTagged(result)) {
				return result;
			}

			List<StatisticsModel> list = JsonUtils.parseList(result,
					StatisticsModel.class);

			if (list != null && !list.isEmpty()) {
				List<ContentValues> cvList = new ArrayList<ContentValues>();
				for (StatisticsModel model : list) {
					// The reply carries no type tags, so each row is stamped with the requested
					// types before storage, which queryByTypes depends on.
					model.datatype = dataType;
					model.timetype = timeType;
					cvList.add(buildValues(model));
				}
				upsertList(cvList);
			}
			// An empty string means success; a flagged reply or a "##" message means failure.
			result = "";

		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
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
		// Both types are bound as text for the two placeholders.
		String selection = "data_type = ? AND time_type = ? ";
		String[] selectionArgs = new String[] { String.valueOf(type1),
				String.valueOf(type2) };
		return queryList(StatisticsColumns.PROJECTION,
				selection, selectionArgs, null);
	}

	@Override
	String getIdColumn() {
		return null;
	}
	
	
}
