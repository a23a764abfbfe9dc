/*
 * Keeps the local note table in step with a JSON web service and answers the app's note queries
 * against it. Queries are assembled as raw SQL from a Condition, with appendWhereClause or
 * appendDeletableWhere producing the WHERE text plus bind values and appendNoteColumns producing
 * the column list. Download paths (syncNotes, syncNoteIds through loadFollowNotes,
 * fetchServerNotes, queryNoteBodies) parse server rows, flatten tag lists, schedule reminders and
 * store the rows. Upload paths (pushNote, createNotesOnServer, updateNotesOnServer) send
 * Base64-encoded itemXml for table aop_item and reset item_flag, which marks edits waiting for
 * upload, once the server accepts them. The format* methods rewrite HTML bodies using the static
 * HttpUtil.webServiceHost, filling it from the login session when it is empty.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.ItemFullColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.models.Note;
import com.alvivia.acloud.os.models.WarnModel;
import com.alvivia.acloud.os.models.work.WorkNote;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.DeviceInfo;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备忘表 的数据库操作类 TABLE NAME ：<b>note</b>
 * 
 */
public class NoteBiz extends BaseBiz {

	/**
	 * Static, so one map is shared by every NoteBiz instance; the code here only ever empties it,
	 * through clearCache, after saveNote updates an existing row.
	 */
	static HashMap cache = new HashMap();

	/**
	 * Hands TableContract.noteUri to the base class, whose inherited helpers (update2,
	 * queryFirstValue, deleteWhere, saveList and the rest) are what the methods below call.
	 */
	public NoteBiz(Context context) {
		super(context, TableContract.noteUri);

	}

	/**
	 * Builds the '?' markers for an IN clause: count 3 gives "?,?,?" and count 0 gives an empty
	 * string. The caller must bind exactly count values, in the same order as the markers.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Reads type1_default from the itemType row whose type1_id equals typeId. The result stays 0
	 * when the cursor is null or no row matches. queryRecentNotes uses it to fill
	 * WorkNote.typeDefault.
	 */
	private int getTypeDefault(String typeId) {
		int result = 0;
		StringBuffer sql = new StringBuffer();

		sql.append(" SELECT ").append("type1_default");
		sql.append(" FROM ").append("itemType");
		sql.append(" WHERE ").append("type1_id").append(" = ? ");

		String[] args = { typeId };
		Cursor c = queryByWhere(sql.toString(), args);
		if (c != null) {
			if (c.moveToFirst()) {
				result = c.getInt(0);
			}
			c.close();
		}
		return result;
	}

	/**
	 * 搜索子工作
	 * 
	 * @param ids
	 *            主工作ID
	 * @param keyColumns
	 *            返回字段
	 * @param deep
	 *            检索深度
	 * @return 搜索到子工作字符串。
	 */
	private String fetchSubItems(String[] ids, String keyColumns, int deep) {

		String response = null;
		try {

			String sessionID = getSessionId();

			// 封装所需要参数，需要SessionID，ID，检索深度，XML字符串。
			JSONObject parameter = new JSONObject();

			parameter.put("sessionID", sessionID);// sessionID
			// The ids are joined with commas before encoding, so {"a","b"} is sent as the Base64
			// of "a,b". keyColumns is encoded the same way and names the fields the server returns
			// for each sub item.
			String ids_base64 = TextUtils.join(",", ids);
			ids_base64 = HtmlTextUtils.encodeBase64(ids_base64);
			parameter.put("itemRoots", ids_base64);/* 主工作ID 参数 */
			parameter.put("searchPages", deep);/* 检索深度 参数 */
			parameter.put("itemXml", HtmlTextUtils.encodeBase64(keyColumns));

			// 通过网络调用
			String strUrl = this.getWebServiceAddress();
			response = this.postJson(strUrl, "JsonItemSubSelect", parameter);

		} catch (JSONException e) {
			// 系统错误，记录异常使用
			e.printStackTrace();
			// Failures come back as the message prefixed with "##". Callers such as syncNoteIds
			// test the result with HtmlTextUtils.isHashTagged and forward it to their callback
			// instead of parsing it.
			response = "##" + e.getMessage();
		} catch (Exception e) {
			// 系统错误，记录异常使用
			e.printStackTrace();
			response = "##" + e.getMessage();
		}

		return response;
	}

	/**
	 * 拼接备忘查询的字段、条件与排序
	 * 
	 * @param isNet
	 *            是否流程查询
	 * @param sb
	 *            SQL语句
	 * @param sortBy
	 *            排序
	 * @param where
	 *            检索条件
	 */
	private void appendNoteColumns(boolean isNet, StringBuffer sb, String sortBy, String where) {

		// cursorToNote reads columns by name, so aliases written here, such as item_title for
		// n.item_name and item_rootname, must keep their spelling. Their order within the list
		// does not matter.
		sb.append(" n.").append("_id").append(",");// 主键
		sb.append("item_id").append(",");// 工作单体ID
		sb.append("item_file").append(",");// 工作单体图片（服务器路径）
		sb.append("item_parent").append(",");// 工作单体所属组ID;
		sb.append("item_root").append(",");// 工作单体所属工作业务ID;
		// 工作单体所属客户名字
		sb.append(" IFNULL(");
		// item_rootname prefers the name of the customer whose item_id equals the note's
		// item_root. IFNULL falls back to the note's own stored item_rootname when no such
		// customer exists.
		sb.append("( SELECT ").append("item_name");
		sb.append(" FROM ").append("customer");
		sb.append(" WHERE ").append("item_id").append(" = n.").append("item_root");
		sb.append(") ");
		sb.append(",").append("item_rootname").append(") ");
		sb.append("item_rootname").append(",");

		sb.append(" n.").append("item_lastdate").append(",");// 工作单体最后更新时间;
		sb.append(" n.").append("item_conflict").append(",");// 工作单体冲突
		// 工作单体冲突原因
		sb.append(" n.").append("conflict_code").append(",");
		// 工作单体类型（用于工作单体打开方式）
		sb.append(" (SELECT ").append("type1_default");
		// type1_default comes from the itemType row matching the note's item_type. It is NULL when
		// no type row matches.
		sb.append(" FROM ").append("itemType");
		sb.append(" WHERE ").append("type1_id").append(" = n.").append("item_type");
		sb.append(") ").append("type1_default").append(",");

		sb.append(" n.").append("item_no").append(",");
		sb.append(" n.").append("item_tag").append(",");// 工作单体tag
		// 责任人名字与所属应用名字
		sb.append("( SELECT ").append("item_name").append(" FROM ");
		sb.append("owner").append(" o WHERE o.").append("item_id");
		sb.append("= n.").append("item_own").append(") ").append("item_name").append(",");
		sb.append("( SELECT ").append("item_name").append(" FROM ");
		sb.append("book").append(" b WHERE b.").append("item_id");
		sb.append("= n.").append("itemServeParent").append(") ").append("appName").append(",");

		// For flow queries the photo is taken from the owner whose item_name equals the note's
		// item_firstuser, which is a match on the name text. Otherwise it comes from the owner
		// whose item_id equals item_own.
		if (isNet) {// 工作单体人员图标
			// 流程工作取创建人图标
			sb.append("( SELECT ").append("item_photo").append(" FROM ");
			sb.append("owner").append(" o WHERE o.").append("item_name");
			sb.append("= n.").append("item_firstuser").append(") ").append("item_photo").append(",");
		} else {
			// 取责任人图标
			sb.append("( SELECT ").append("item_photo").append(" FROM ");
			sb.append("owner").append(" o WHERE o.").append("item_id");
			sb.append("= n.").append("item_own").append(") ").append("item_photo").append(",");
		}

		// 处理人名字
		sb.append(" (SELECT group_concat(").append("item_name");
		sb.append(") FROM ").append("owner");
		sb.append(" WHERE n.").append("item_flowto");
		// In the result, item_flowto holds a comma-joined list of owner names. An owner is
		// included when its item_id occurs anywhere inside the note's item_flowto text, because
		// LIKE '%' || id || '%' is a substring test.
		sb.append(" LIKE ('%' || ").append("item_id").append(" || '%')) ");
		sb.append("item_flowto").append(",");

		sb.append("item_flowedit").append(",");

		// 流程状态
		sb.append("item_flowsta").append(",");

		sb.append("item_flowsta").append(",");

		sb.append("item_gpsname").append(",");
		sb.append("item_firstdate").append(",");
		sb.append("item_ispublic").append(",");
		sb.append("item_kind").append(",");
		sb.append("item_warn123").append(",");
		sb.append("item_warncycle").append(",");
		sb.append("item_warnenddate").append(",");

		sb.append("item_own").append(",");
		sb.append("item_lastuser").append(",");
		sb.append("item_type").append(",");
		sb.append("item_flowstep").append(",");
		sb.append("item_firstuser").append(",");
		sb.append("item_notebbs").append(",");
		sb.append("item_note").append(",");
		sb.append(" n.").append("item_name").append(" ").append("item_title").append(",");
		sb.append("item_warndate").append(",");
		sb.append("item_warn");

		// The caller's where text is wrapped in parentheses so its OR terms cannot bind with
		// anything outside it. sortBy is appended unchanged, so both must be valid SQL fragments,
		// and sb must already start with " SELECT ".
		sb.append(" FROM ").append("note").append(" n ");
		sb.append(" WHERE (");
		sb.append(where);
		sb.append(") ORDER BY ");
		sb.append(sortBy);
	}

	/**
	 * 检索条件
	 */
	private String[] appendWhereClause(Condition condition, StringBuilder sb) {

		// Bind values are collected in the same order as their '?' markers are appended, and null
		// is returned when there are none. Every fragment starts with " AND", so sb must already
		// hold a leading test; flagFirstPage supplies item_flag = 0.
		List<String> listArgs = new ArrayList<String>();
		// A null condition adds only the type1_type = 'B12' restriction.
		if (condition == null) {

			sb.append(" AND ").append("type1_type");
			sb.append(" = '").append("B12").append("'");

		} else {

			// Only action 2 adds an itemGetType filter here, and it is an equality test. Compare
			// appendDeletableWhere, which uses IN lists.
			if (condition.action == 2) {
				sb.append(" AND ").append("itemGetType").append(" = ").append(condition.action);
			}

			// item_no is filtered only for the values 1, 2 and 3. A value of 0, a negative number,
			// or 4 and above leaves it unfiltered.
			if (condition.itemNo > 0 && condition.itemNo < 4) {
				sb.append(" AND ").append("item_no").append(" = ").append(condition.itemNo);
			}

			// Flow searches keep rows of type B52. Otherwise the query keeps B12 rows cached for
			// searchUserId or with no cache user. Here the user id is written into the SQL text
			// rather than bound.
			if (condition.isFlow) {// 过滤流程数据

				sb.append(" AND ").append("type1_type").append(" = '").append("B52").append("'");

			} else {
				// 查询用户的备忘录
				sb.append(" AND (").append("_cache_user_code").append(" = '").append(condition.searchUserId)
						.append("'");
				sb.append(" OR ").append("_cache_user_code").append(" ISNULL )");
				sb.append(" AND ").append("type1_type").append(" = '").append("B12").append("'");
			}

			// The book rows matched are those whose item_path lies in the half-open range from
			// parentPath up to endPath. endPath is derived from parentPath plus "." by
			// HtmlTextUtils.incrementLastChar. A note qualifies when its item_parent is the
			// item_id of one of those books.
			if (!TextUtils.isEmpty(condition.bookId)) {
				// 查询工作簿路径范围
				BookBiz bookBiz = new BookBiz(context);
				String parentPath = bookBiz.getItemPath(condition.bookId);
				String endPath = HtmlTextUtils.incrementLastChar(parentPath + ".");

				sb.append(" AND EXISTS (SELECT ").append("item_id").append(" FROM ").append("book");
				sb.append(" WHERE ").append("item_path").append(" >='").append(parentPath);
				sb.append("' AND ").append("item_path").append(" < '").append(endPath).append("' ");
				sb.append(" AND ").append("item_id").append(" = ").append("note").append(".").append("item_parent").append(")");
			}

			// The tag filter keeps notes that have a reTag row linking the note's item_id to the
			// bound tagId.
			if (!TextUtils.isEmpty(condition.tagId)) {// 判断工作簿标签
				sb.append(" AND ");
				sb.append(" EXISTS (SELECT 1 FROM ").append("reTag");
				sb.append(" WHERE ").append("itemtag_item").append(" = ").append("note").append(".").append("item_id");
				sb.append(" AND ").append("itemtag_tag").append("= ?) ");
				listArgs.add(condition.tagId);
			}

			// 输入搜索的关键字
			if (!TextUtils.isEmpty(condition.content)) {
				// Online, the filter is an exact match on search_text; syncNotes stores the search
				// keyword in that column on the rows it downloads. Offline, the query falls back
				// to LIKE '%keyword%' on six columns, and one bind value is added for each of the
				// six markers.
				if (isNetworkAvailable()) {
					sb.append(" AND ").append("search_text").append(" = ? ");
					listArgs.add(condition.content);
				} else {
					sb.append(" AND (");
					sb.append("item_name").append(" like ? ");
					sb.append(" OR ").append("item_note").append(" like ? ");
					sb.append(" OR ").append("search_text").append(" like ? ");
					sb.append(" OR ").append("item_body").append(" like ? ");
					sb.append(" OR ").append("note").append(".").append("item_lastuser").append(" like ? ");
					sb.append(" OR ").append("item_name").append(" like ? )");
					String keyword = "%" + condition.content + "%";
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
				}
			}

			// 查提醒
			if (condition.wran != -1) {
				// A wran of -1 means no reminder filter; any other value must equal item_warn. A
				// non-blank startTime also adds a DATETIME range, whose bounds are bound as
				// startTime then endTime.
				sb.append(" AND ").append("item_warn").append("=").append(condition.wran);
				if (!HtmlTextUtils.isBlank(condition.startTime)) {
					sb.append(" AND (DATETIME(");
					sb.append("item_warndate");
					sb.append(") BETWEEN DATETIME(?) AND DATETIME(?)");
					sb.append(" )");
					listArgs.add(condition.startTime);
					listArgs.add(condition.endTime);
				}
			}
		}

		// Returns null rather than an empty array when nothing was bound.
		return listArgs.size() > 0 ? listArgs.toArray(new String[0]) : null;
	}

	/**
	 * Unlike appendWhereClause, this method writes its own leading test, (item_del 0 or
	 * item_conflict 3), so the text can stand alone as a WHERE body. It refers to the alias n, so
	 * it only fits queries that alias note as n, as appendNoteColumns does.
	 */
	private String[] appendDeletableWhere(Condition condition, StringBuilder sb) {

		sb.append(" (n.").append("item_del").append("=").append(0);
		sb.append(" OR n.").append("item_conflict").append("=").append(3);
		sb.append(") ");

		List<String> listArgs = new ArrayList<String>();
		if (condition == null) {

			sb.append(" AND ").append("type1_type");
			sb.append(" = '").append("B12").append("'");

		} else {

			// 业务类型ID
			if (!TextUtils.isEmpty(condition.typeId)) {
				// typeId is the first possible bind value. For example, typeId "T1", user "u", tag
				// "g" and isNewUpd 1 give the args [T1, u, g, startTime, endTime].
				sb.append(" AND ").append("item_type").append(" = ? ");
				listArgs.add(condition.typeId);
			}

			// 标识是流程

			if (condition.isFlow) {// 过滤流程数据
				sb.append(" AND ").append("type1_type").append(" = '").append("B52").append("'");
			} else {
				// 用户ID
				sb.append(" AND (").append("_cache_user_code").append(" = ?");
				// Here the user id is bound, so it follows typeId in the argument order.
				listArgs.add(String.valueOf(condition.searchUserId));
				sb.append(" OR ").append("_cache_user_code").append(" ISNULL )");
				sb.append(" AND ").append("type1_type").append(" = '").append("B12").append("'");

			}

			if (condition.itemNo > 0 && condition.itemNo < 4) {
				sb.append(" AND ").append("item_no").append(" = ").append(condition.itemNo);
			}

			if (!TextUtils.isEmpty(condition.bookId)) {
				// 查询工作簿路径范围
				BookBiz bookBiz = new BookBiz(context);
				String parentPath = bookBiz.getItemPath(condition.bookId);
				String endPath = HtmlTextUtils.incrementLastChar(parentPath + ".");

				sb.append(" AND EXISTS (SELECT ").append("item_id").append(" FROM ").append("book");
				sb.append(" WHERE ").append("item_path").append(" >='").append(parentPath);
				sb.append("' AND ").append("item_path").append(" < '").append(endPath).append("' ");
				sb.append(" AND ").append("item_id").append(" = n.").append("item_parent").append(")");
			}

			if (!TextUtils.isEmpty(condition.tagId)) {// 判断工作簿标签
				sb.append(" AND ");
				sb.append(" EXISTS (SELECT 1 FROM ").append("reTag");
				sb.append(" WHERE ").append("itemtag_item").append(" = n.").append("item_id");
				sb.append(" AND ").append("itemtag_tag").append("= ?) ");
				listArgs.add(condition.tagId);
			}

			// Action 2 lists itemGetType 2 and 3; every other action lists 0 and 3. Rows tagged 3
			// therefore appear in both views, while rows tagged only 2 or only 0 stay apart.
			if (condition.action == 2) {
				sb.append(" AND ").append("itemGetType").append(" IN (2,3)");
			} else {
				sb.append(" AND ").append("itemGetType").append(" IN(0,3) ");
			}

			// isNewUpd 1 filters on creation time (item_firstdate) and 2 filters on last update
			// (item_lastdate). Any other value adds no date range. Both bounds are compared as
			// plain text, without DATETIME.
			if (condition.isNewUpd == 1) {
				sb.append(" AND (").append("item_firstdate").append(" BETWEEN ? AND ? )");
				listArgs.add(condition.startTime);
				listArgs.add(condition.endTime);
			} else if (condition.isNewUpd == 2) {
				sb.append(" AND (").append("item_lastdate").append(" BETWEEN ? AND ? )");
				listArgs.add(condition.startTime);
				listArgs.add(condition.endTime);
			}

			// 输入搜索的关键字
			if (!TextUtils.isEmpty(condition.content)) {
				// The keyword handling is the same as in appendWhereClause: an exact search_text
				// match when online, and six bound LIKE patterns when offline.
				if (isNetworkAvailable()) {
					sb.append(" AND ").append("search_text").append(" = ? ");
					listArgs.add(condition.content);
				} else {
					sb.append(" AND (");
					sb.append("item_name").append(" like ? ");
					sb.append(" OR ").append("item_note").append(" like ? ");
					sb.append(" OR ").append("search_text").append(" like ? ");
					sb.append(" OR ").append("item_body").append(" like ? ");
					sb.append(" OR n.").append("item_lastuser").append(" like ? ");
					sb.append(" OR ").append("item_name").append(" like ? )");
					String keyword = "%" + condition.content + "%";
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
					listArgs.add(keyword);
				}
			}

			// 查提醒
			if (condition.wran != -1) {
				// The reminder filter is the same as in appendWhereClause; its two date bounds are
				// always the last bind values.
				sb.append(" AND ").append("item_warn").append("=").append(condition.wran);
				if (!HtmlTextUtils.isBlank(condition.startTime)) {
					sb.append(" AND (DATETIME(");
					sb.append("item_warndate");
					sb.append(") BETWEEN DATETIME(?) AND DATETIME(?)");
					sb.append(" )");
					listArgs.add(condition.startTime);
					listArgs.add(condition.endTime);
				}
			}

		}

		// Returns null when no value was bound, which queryByWhere receives unchanged through
		// queryNotes.
		return listArgs.size() > 0 ? listArgs.toArray(new String[0]) : null;
	}

	/**
	 * 获取工作数据
	 * 
	 * @param ids
	 *            工作ID
	 * @return 工作数据
	 */
	private String requestItemsByIds(String[] ids) {

		String response = null;

		try {
			String sessionID = getSessionId();

			// 封装所需要参数，需要SessionID，要搜索的Table名字，ID，XML字符串。
			JSONObject parameter = new JSONObject();
			parameter.put("sessionID", sessionID);// sessionID
			// The request always names table aop_item. The ids go Base64-encoded as one
			// comma-joined string, like in fetchSubItems.
			parameter.put("itemTable", "aop_item");// 要搜索的Table名字
			String ids_base64 = TextUtils.join(",", ids);
			ids_base64 = HtmlTextUtils.encodeBase64(ids_base64);
			parameter.put("itemIDs", ids_base64);// ids
			// itemXml lists ItemFullColumns.itemFullKeyColumns; loadFollowNotes and
			// fetchServerNotes parse the response against that same column list, so the two must
			// match.
			parameter.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(",", ItemFullColumns.itemFullKeyColumns)));

			// 通过网络调用
			String strUrl = this.getWebServiceAddress();
			// 服务器返回结果，用户信息/错误信息
			response = this.postJson(strUrl, "JsonItemSelect", parameter);

		} catch (JSONException e) {
			// 系统错误，记录异常使用
			e.printStackTrace();
			// Errors are returned as a "##" message, which callers detect with
			// HtmlTextUtils.isHashTagged.
			response = "##" + e.getMessage();
		} catch (Exception e) {
			// 系统错误，记录异常使用
			e.printStackTrace();
			response = "##" + e.getMessage();
		}

		return response;
	}

	/**
	 * 检索第一页时按条件清理未修改的本地工作
	 * 
	 * @param condition
	 *            检索条件
	 */
	private void flagFirstPage(Condition condition) {
		// Runs only when curPage is below 2, so for page 0 or 1. It deletes matching local rows
		// whose item_flag is 0, so unmodified cached notes are cleared before a fresh first page
		// is stored, while edits still waiting for upload (item_flag 1) survive.
		if (condition.curPage < 2) {
			StringBuilder where = new StringBuilder();
			where.append("item_flag").append(" = ").append(0);
			String[] args = appendWhereClause(condition, where);
			deleteWhere(where.toString(), args);
		}
	}

	/**
	 * 将指定工作转换成JsonObject格式
	 * 
	 * @param ids
	 *            工作ID
	 * @return 工作JsonObject
	 */
	private JSONObject buildItemsJson(String[] ids, StringCallback callback) {
		JSONObject parameter = null;
		// The callback goes through orDefaultCallback before use, so the error branches below call
		// it without a null check.
		callback = this.orDefaultCallback(callback);
		// 获取工作
		String where = "item_id IN ('" + TextUtils.join("','", ids) + "')";
		Cursor c = queryCursor(ItemFullColumns.itemFullListColumns, where, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				try {
					// 封装工作JsonObject
					JSONArray itemArray = new JSONArray();

					// Element 1 of the login session becomes item_org on every serialized row.
					String[] userInfo = getLoginSession();

					do {
						JSONObject item = new JSONObject();
						item.put("item_org", userInfo[1]);
						item.put("item_body", c.getString(c.getColumnIndex("item_body")));
						item.put("item_root", c.getString(c.getColumnIndex("item_root")));
						item.put("item_gps", c.getString(c.getColumnIndex("item_gps")));
						item.put("item_gpsname", c.getString(c.getColumnIndex("item_gpsname")));
						item.put("item_warndate", c.getString(c.getColumnIndex("item_warndate")));
						item.put("item_warn", c.getString(c.getColumnIndex("item_warn")));
						item.put("item_parent", c.getString(c.getColumnIndex("item_parent")));
						item.put("item_firstdate", c.getString(c.getColumnIndex("item_firstdate")));
						item.put("item_firstuser", c.getString(c.getColumnIndex("item_firstuser")));
						item.put("item_id", c.getString(c.getColumnIndex("item_id")));
						item.put("item_lastdate", c.getString(c.getColumnIndex("item_lastdate")));
						item.put("item_name", c.getString(c.getColumnIndex("item_name")));
						item.put("item_lastuser", c.getString(c.getColumnIndex("item_lastuser")));
						item.put("item_own", c.getString(c.getColumnIndex("item_own")));
						item.put("item_type", c.getString(c.getColumnIndex("item_type")));
						item.put("item_no", c.getString(c.getColumnIndex("item_no")));
						item.put("item_ispublic", c.getInt(c.getColumnIndex("item_ispublic")));
						item.put("item_warn123", c.getInt(c.getColumnIndex("item_warn123")));
						item.put("item_warncycle", c.getString(c.getColumnIndex("item_warncycle")));
						item.put("item_kind", c.getString(c.getColumnIndex("item_kind")));
						item.put("item_imei", c.getString(c.getColumnIndex("item_imei")));
						item.put("item_warnenddate", c.getString(c.getColumnIndex("item_warnenddate")));
						item.put("item_flowcc", c.getString(c.getColumnIndex("item_flowcc")));
						item.put("item_flowsta", c.getString(c.getColumnIndex("item_flowsta")));
						item.put("item_flowedit", c.getString(c.getColumnIndex("item_flowedit")));
						item.put("item_flowstep", c.getString(c.getColumnIndex("item_flowstep")));
						item.put("item_flowto", c.getString(c.getColumnIndex("item_flowto")));
						item.put("item_uploaddata", c.getString(c.getColumnIndex("item_uploaddata")));
						itemArray.put(item);

					} while (c.moveToNext());
					// The cursor is closed and set to null here so that the finally block does not
					// close it a second time.
					c.close();
					c = null;
					parameter = new JSONObject();
					parameter.put("sessionID", getSessionId());// sessionID
					parameter.put("itemTable", "aop_item");// 要搜索的Table名字
					// The whole array travels Base64-encoded as itemXml for table aop_item. This
					// is the same shape pushNote sends for a single note.
					parameter.put("itemXml", HtmlTextUtils.encodeBase64(itemArray.toString()));

				} catch (JSONException e) {
					// 系统错误，记录异常使用
					e.printStackTrace();
					// On a failure the callback receives the "##" message and the method returns
					// null. A null return without a callback call means no local row matched the
					// ids.
					callback.onResult("##" + e.getMessage());
					parameter = null;
				} catch (Exception e) {
					// 系统错误，记录异常使用
					e.printStackTrace();
					callback.onResult("##" + e.getMessage());
					parameter = null;
				} finally {
					if (c != null && !c.isClosed()) {
						c.close();
					}
				}
			} else if (c != null) {
				c.close();
			}
		}

		return parameter;
	}

	/**
	 * 消息提醒功能
	 * 
	 * @param list
	 *            提醒数据
	 */
	private void scheduleWarnings(List list) {
		// Returns without starting the background task when there is nothing to examine.
		if (list == null || list.isEmpty()) {
			return;
		}

		// Qualifying rows are gathered here and passed as one list to MessageFlushTask on
		// BackgroundExecutor. The task is started even when no row qualified.
		List<ContentValues> warns = new ArrayList<ContentValues>();

		for (Object row : list) {
			ContentValues json = (ContentValues) row;
			if (json.containsKey("itemGetType")) {
				int getType = HtmlTextUtils.parseIntOrZero(json.getAsString("itemGetType"));
				// Rows whose itemGetType parses to 1 never get a reminder. A missing itemGetType
				// key does not exclude the row.
				if (getType == 1) {// itemGetType 为 1 的数据不需要提醒
					continue;
				}
			}

			// 解析标识
			int item_warn = 0;
			// A missing or blank item_warn counts as 0, and such a row gets no reminder. For
			// example, "2" parses to 2 and is scheduled.
			if (json.containsKey("item_warn")) {
				String strWarn = json.getAsString("item_warn");
				item_warn = HtmlTextUtils.isBlank(strWarn) ? 0 : HtmlTextUtils.parseIntOrZero(strWarn);
			}

			// 设置提醒消息
			if (item_warn > 0) {
				ContentValues objWarn = new ContentValues();
				objWarn.put("item_id", json.getAsString("item_id"));
				objWarn.put("item_warndate", json.getAsString("item_warndate"));
				objWarn.put("item_warnenddate", json.getAsString("item_warnenddate"));
				objWarn.put("item_warn", json.getAsString("item_warn"));
				objWarn.put("item_name", json.getAsString("item_name"));
				objWarn.put("item_ispublic", json.getAsString("item_ispublic"));
				objWarn.put("item_warn123", json.getAsString("item_warn123"));
				objWarn.put("item_warncycle", json.getAsString("item_warncycle"));
				// item_del is copied as an integer only when the server row carries it.
				if (json.containsKey("item_del")) {
					String strDel = json.getAsString("item_del");
					objWarn.put("item_del", HtmlTextUtils.parseIntOrZero(strDel));
				}

				warns.add(objWarn);
			}
		}

		// 设置通知
		BackgroundExecutor.execute(new MessageFlushTask(this, warns));
	}

	/**
	 * 取消上传标识
	 * 
	 * @param list
	 *            服务器返回的工作
	 */
	private void clearFlags(List list) {
		// Returns early on null or empty input so that no update is issued.
		if (list == null || list.isEmpty()) {
			return;
		}

		// 清空标志
		List<ContentValues> flags = new ArrayList<ContentValues>();
		for (Object row : list) {
			ContentValues json = (ContentValues) row;
			ContentValues entity = new ContentValues();
			entity.put("item_id", json.getAsString("item_id"));
			entity.put("item_flag", 0);
			flags.add(entity);
		}

		// The reset rows, keyed by item_id with item_flag 0, are written through a WarnDao built
		// on the same context. Callers then run markSynced on the same server list.
		new WarnDao(context).updateList(flags);
	}

	/**
	 * The callback is used as given, with no default, so callers must pass a non-null one. Empty
	 * ids finish at once with a null result and no request.
	 */
	private void loadFollowNotes(String[] ids, StringCallback callback) {

		if (HtmlTextUtils.isEmptyArray(ids)) {
			callback.onResult(null);
			return;
		}
		String response = requestItemsByIds(ids);

		if (HtmlTextUtils.isHashTagged(response)) {
			callback.onResult(response);
			System.out.println(response + "====getFollowNoteItems");

		} else {
			List list = JsonUtils.parseTableColumns(response, ItemFullColumns.itemFullKeyColumns);
			// Looks up which requested ids are already stored locally with itemGetType 0. Those
			// server rows are re-tagged 3 before saving, the same marker syncNotes and
			// fetchServerNotes use for rows already on the device.
			HashMap mapNoteType = queryMapByKeysIn(ids, "item_id", "itemGetType = ? ", new String[] { "0" });
			Map map = new HashMap();
			for (Object row : list) {
				ContentValues json = (ContentValues) row;
				String key = json.getAsString("item_id");

				// 本地已有的工作标识为 3
				if (mapNoteType != null && mapNoteType.containsKey(key)) {
					json.put("itemGetType", 3);
				}

				// The server's item_tag is a table of tags. Its typetag_name values are flattened
				// into one space-separated string, so tags A and B become "A B " with a trailing
				// space. The parsed list, or null when there are no tags, goes into map for
				// saveTags.
				List jsonTags = JsonUtils.parseTable(json.getAsString("item_tag"));
				if (jsonTags == null || jsonTags.isEmpty()) {
					json.put("item_tag", "");
					map.put(key, null);
				} else {
					map.put(key, jsonTags);
					StringBuffer tagStr = new StringBuffer();
					for (Object entry : jsonTags) {
						ContentValues tag = (ContentValues) entry;
						tagStr.append(tag.getAsString("typetag_name")).append(" ");
					}
					json.put("item_tag", tagStr.toString());
				}
			}
			// 处理附件
			this.saveTags(map);
			// 消息通知
			this.scheduleWarnings(list);

			// 保存工作.
			this.saveList(list);

			// Null signals success, after tags, reminders and rows have all been stored.
			callback.onResult(null);

		}
	}

	/**
	 * 是否下载过
	 * 
	 * @param noteId
	 *            工作ID
	 * @return 是否存在
	 */
	public boolean hasItem(String noteId) {
		return existsWhere("item_id = ? ", new String[] { noteId });
	}

	/**
	 * 格式化工作正文
	 * 
	 * @param body
	 *            工作正文
	 * @return 格式化后的正文
	 */
	public String formatBody(String body) {

		// Blank bodies are returned unchanged, without touching the host field or the device
		// metrics.
		if (!HtmlTextUtils.isBlank(body)) {

			// An empty HttpUtil.webServiceHost is filled from element 3 of the login session. The
			// field is static, so the value stays for later calls, including those from other
			// classes.
			if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
				HttpUtil.webServiceHost = this.getLoginSession()[3];
			}
			String urlPrefix = HttpUtil.webServiceHost;

			if (body.contains("<")) {// 判断自定义模版
				// The body counts as rich HTML when it holds any of the listed tags. Then img src
				// values are rewritten by AttachmentUrlFilter and a href values by
				// HostUrlRewriteFilter, both given the host as prefix.
				if (HtmlTextUtils.containsTag(body, "img") || HtmlTextUtils.containsTag(body, "a")
						|| HtmlTextUtils.containsTag(body, "table") || HtmlTextUtils.containsTag(body, "head")
						|| HtmlTextUtils.containsTag(body, "script") || HtmlTextUtils.containsTag(body, "object")
						|| HtmlTextUtils.containsTag(body, "span") || HtmlTextUtils.containsTag(body, "div")
						|| HtmlTextUtils.containsTag(body, "tr") || HtmlTextUtils.containsTag(body, "td")
						|| HtmlTextUtils.containsTag(body, "style") || HtmlTextUtils.containsTag(body, "th")
						|| HtmlTextUtils.containsTag(body, "ui") || HtmlTextUtils.containsTag(body, "li")
						|| HtmlTextUtils.containsTag(body, "ol") || HtmlTextUtils.containsTag(body, "font")) {


					body = HtmlTextUtils.replaceAttributeValues(body, "img", "src", new AttachmentUrlFilter(this, urlPrefix));
					body = HtmlTextUtils.replaceAttributeValues(body, "a", "href", new HostUrlRewriteFilter(this, urlPrefix));
				} else {
					// Otherwise the body is treated as plain text with line markup: <br>, <br/>
					// and <p> become CRLF, and </p> is dropped.
					body = body.replaceAll("<br>", "\r\n").replaceAll("<br/>", "\r\n").replaceAll("<p>", "\r\n").replaceAll("</p>", "");
				}
			}

			// If markup remains after br tags are turned into newlines, scripts are stripped and
			// the body is wrapped by buildEditorHtml at 90% of the screen size in
			// density-independent units.
			if (!HtmlTextUtils.isBlank(body) && HtmlTextUtils.brToNewline(body).indexOf("<") > -1) {// 加入自定义模版

				// 去除脚本语言
				body = HtmlTextUtils.removeScripts(body);
				DeviceInfo deviceInfo = new DeviceInfo(context);
				float density = deviceInfo.getDensity();
				// Example: a 1080-pixel-wide screen at density 3 is 360 units wide, so the width
				// passed is 324.
				int width = (int) ((deviceInfo.getScreenWidth() / density) * 0.9);
				int height = (int) ((deviceInfo.getScreenHeight() / density) * 0.9);
				body = HtmlTextUtils.buildEditorHtml(body, urlPrefix, width, height);
			}
		}

		return body;
	}

	/**
	 * 格式化工作正文中的资源路径
	 * 
	 * @param text
	 *            工作正文
	 * @return 格式化后的正文
	 */
	public String formatText(String text) {

		if (!HtmlTextUtils.isBlank(text)) {
			String urlPrefix;
			// Unlike formatBody, the prefix is lower-cased with the default locale, and it is an
			// empty string when the session also supplies no host.
			if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
				HttpUtil.webServiceHost = this.getLoginSession()[3];
				if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
					urlPrefix = "";
				} else {
					urlPrefix = HttpUtil.webServiceHost.toLowerCase(Locale.getDefault());
				}
			} else {
				urlPrefix = HttpUtil.webServiceHost.toLowerCase(Locale.getDefault());
			}

			// Image sources go through MappedUrlFilter and link targets through
			// LocalHostMaskFilter. updateNote applies this method to edited bodies before storing
			// them.
			text = HtmlTextUtils.replaceAttributeValues(text, "img", "src", new MappedUrlFilter(this, urlPrefix));

			text = HtmlTextUtils.replaceAttributeValues(text, "a", "href", new LocalHostMaskFilter(this, urlPrefix));

		}
		return text;

	}

	/**
	 * 保存工作并缓存
	 * 
	 * @param obj
	 *            工作
	 * @return 新增行ID
	 */
	public int saveNote(Note note) {
		// Returns the inserted row id for a new note. An update returns 0 and also empties the
		// shared cache.
		int rowId = 0;
		if (this.isSaved(note)) {
			updateNote(note);
			this.clearCache();
		} else {
			rowId = insertObject(note);
		}
		return rowId;
	}

	/**
	 * 清空数据缓存
	 */
	public void clearCache() {
		cache.clear();
	}

	/**
	 * 更新工作所属业务、上次修改时间和标志
	 * 
	 * @param obj
	 *            工作对象
	 */
	public void updateNoteInfo(Note note) {
		// Writes only these five columns. Note that item_lastuser takes note.itemOwn, while
		// item_own is left untouched.
		ContentValues values = new ContentValues();
		values.put("item_root", note.itemBus);
		values.put("item_rootname", note.itemBusName);
		values.put("item_lastdate", note.itemLastDate);
		values.put("item_lastuser", note.itemOwn);
		values.put("item_flag", note.itemFlag);
		update2(values, "item_id = ? ", new String[] { note.itemId });

	}

	/**
	 * 更新工作内容
	 * 
	 * @param noteId
	 *            工作ID
	 * @param body
	 *            正文
	 * @param itemText
	 *            简要
	 * @param itemUploadData
	 *            上传数据
	 */
	public void updateNoteBody(String noteId, String body, String itemText, String itemUploadData) {

		// Blank arguments leave their columns as they are, but item_flag is always set to 1.
		// markModified relies on this: with three nulls it only flags the note for upload.
		ContentValues values = new ContentValues();
		if (!HtmlTextUtils.isBlank(body)) {
			values.put("item_body", body);
		}
		if (!HtmlTextUtils.isBlank(itemText)) {
			values.put("item_note", itemText);
		}
		if (!HtmlTextUtils.isBlank(itemUploadData)) {
			values.put("item_uploaddata", itemUploadData);
		}
		values.put("item_flag", 1);
		update2(values, "item_id = ? ", new String[] { noteId });
	}

	/** Marks the note modified (item_flag 1) without changing its body. */
	public void markModified(String noteId) {
		updateNoteBody(noteId, null, null, null);
	}

	@Override
	public void deleteItems(String[] ids, StringCallback callback) {
		// The item_root values are read before the base class deletes the rows, because they can
		// no longer be looked up afterwards. ids must be non-null since its length sizes the
		// placeholder list.
		String[] roots = queryColumn("item_root", "item_id IN (" + placeholders(ids.length) + ") ",
				ids);
		super.deleteItems(ids, new CacheFallbackCallback(this, callback, ids, roots));
	}

	@Override
	protected ContentValues toContentValues(Object entity) {
		// The base class hands in the entity, which must be a Note or the cast fails.
		return toValues((Note) entity);
	}

	/**
	 * 按条件检索备忘
	 * 
	 * @param condition
	 *            检索条件
	 * @param sortBy
	 *            排序
	 * @return 检索到的备忘数据
	 */
	public Cursor queryNotes(Condition condition, String sortBy) {
		StringBuilder sb = new StringBuilder();
		// A null sortBy sorts newest first by item_lastdate. Otherwise "n." is prefixed, so
		// callers pass a bare column with an optional direction, for example "item_firstdate ASC".
		sortBy = sortBy == null ? " n.item_lastdate DESC " : "n." + sortBy;
		String[] args = appendDeletableWhere(condition, sb);

		StringBuffer sqlSb = new StringBuffer(" SELECT ");
		// condition must be non-null here because isFlow is read, even though appendDeletableWhere
		// itself accepts null.
		appendNoteColumns(condition.isFlow, sqlSb, sortBy, sb.toString());
		return queryByWhere(sqlSb.toString(), args);

	}

	Note cursorToNote(Cursor c) {
		// Expects a cursor already positioned on a row. It reads columns by name, including
		// aliases such as item_title, appName and item_photo that the queries in this class
		// produce.
		Note note = new Note();
		note.rowId = c.getInt(c.getColumnIndex("_id"));
		note.appId = c.getString(c.getColumnIndex("item_parent"));
		note.appName = c.getString(c.getColumnIndex("appName"));
		note.itemBusName = c.getString(c.getColumnIndex("item_rootname"));
		note.itemBus = c.getString(c.getColumnIndex("item_root"));

		note.itemId = c.getString(c.getColumnIndex("item_id"));
		note.itemBody = c.getString(c.getColumnIndex("item_body"));
		note.itemText = c.getString(c.getColumnIndex("item_note"));
		// The stored reminder date is reformatted to "yyyy-MM-dd HH:mm" for display.
		note.warnDate = DateUtils.formatDate(c.getString(c.getColumnIndex("item_warndate")), "yyyy-MM-dd HH:mm");
		note.warnSta = c.getInt(c.getColumnIndex("item_warn"));
		note.itemFirstDate = c.getString(c.getColumnIndex("item_firstdate"));
		note.itemLastDate = c.getString(c.getColumnIndex("item_lastdate"));
		note.itemName = c.getString(c.getColumnIndex("item_title"));
		note.serverImagePath = c.getString(c.getColumnIndex("item_file"));
		note.localImagePath = c.getString(c.getColumnIndex("item_photo"));
		note.itemType = c.getString(c.getColumnIndex("item_type"));
		note.type1_type = c.getString(c.getColumnIndex("type1_type"));
		note.flowStep = c.getInt(c.getColumnIndex("item_flowstep"));
		note.flowCc = c.getString(c.getColumnIndex("item_flowcc"));
		note.flowEdit = c.getString(c.getColumnIndex("item_flowedit"));
		note.flowSta = c.getInt(c.getColumnIndex("item_flowsta"));
		note.flowTo = c.getString(c.getColumnIndex("item_flowto"));
		note.flowEnd = c.getInt(c.getColumnIndex("item_flowend"));
		note.itemDel = c.getInt(c.getColumnIndex("item_del"));
		note.itemNo = c.getInt(c.getColumnIndex("item_no"));

		note.itemFirstUser = c.getString(c.getColumnIndex("item_firstuser"));
		note.itemOwnId = c.getString(c.getColumnIndex("item_own"));
		note.isPublish = c.getInt(c.getColumnIndex("item_ispublic"));
		note.itemKind = c.getString(c.getColumnIndex("item_kind"));
		note.warnType = c.getInt(c.getColumnIndex("item_warn123"));
		note.itemBbsCount = c.getInt(c.getColumnIndex("item_notebbs"));
		note.itemTypeMode = c.getString(c.getColumnIndex("type1_mode"));

		note.warnCycle = c.getInt(c.getColumnIndex("item_warncycle"));
		note.itemTagList = c.getString(c.getColumnIndex("item_tag"));
		note.itemWarnEndDate = c.getString(c.getColumnIndex("item_warnenddate"));
		return note;
	}

	/**
	 * Builds a one-item array from the Note's fields, with item_org from element 1 of the login
	 * session. The array goes out as Base64 itemXml for table aop_item.
	 */
	public String pushNote(Note note, boolean isInsert) {
		String response = null;
		try {
			JSONObject parameter = new JSONObject();
			JSONArray itemArray = new JSONArray();

			String[] userInfo = getLoginSession();
			JSONObject item = new JSONObject();
			item.put("item_org", userInfo[1]);// 机构ID
			item.put("item_body", note.itemBody);
			item.put("item_root", note.itemBus);
			item.put("item_gps", note.itemLatLong);
			item.put("item_gpsname", note.itemGpsName);
			item.put("item_warndate", note.warnDate);
			item.put("item_warn", note.warnSta);
			item.put("item_parent", note.appId);
			item.put("item_firstdate", note.itemFirstDate);
			item.put("item_firstuser", note.itemFirstUser);
			item.put("item_id", note.itemId);
			item.put("item_lastdate", note.itemLastDate);

			item.put("item_name", note.itemName);
			item.put("item_lastuser", note.itemOwn);
			item.put("item_own", note.itemOwnId);
			item.put("item_type", note.itemType);
			item.put("item_no", note.itemNo);
			item.put("item_ispublic", note.isPublish);
			item.put("item_warn123", note.warnType);
			item.put("item_warncycle", note.warnCycle);
			item.put("item_kind", note.itemKind);
			item.put("item_imei", note.itemImei);
			item.put("item_warnenddate", note.itemWarnEndDate);
			item.put("item_flowcc", note.flowCc);
			item.put("item_flowsta", note.flowSta);
			item.put("item_flowedit", note.flowEdit);
			item.put("item_flowstep", note.flowStep);
			item.put("item_flowto", note.flowTo);
			item.put("item_uploaddata", note.itemUploadData);
			itemArray.put(item);

			parameter.put("sessionID", getSessionId());// sessionID
			parameter.put("itemTable", "aop_item");// 表名
			parameter.put("itemXml", HtmlTextUtils.encodeBase64(itemArray.toString()));

			String strUrl = getWebServiceAddress();
			// isInsert chooses between the server's insert and update operations; the payload is
			// identical for both.
			if (isInsert) {
				response = this.postJson(strUrl, "JsonItemInsert", parameter);
			} else {
				response = this.postJson(strUrl, "JsonItemUpdate", parameter);
			}

			// The note is saved locally, as an insert or an update, only when the response is not
			// a "##" failure.
			if (!HtmlTextUtils.isHashTagged(response)) {
				saveNote(note);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure is returned with the prefix "10002 " rather than "##".
			response = "10002 " + e.getLocalizedMessage();
		}
		return response;
	}

	/**
	 * 获取工作流程步骤
	 * 
	 * @param flowType
	 *            流程类型
	 * @param flowStep
	 *            流程步骤
	 * @return 获取的流程步骤
	 */
	public String getFlowStep(String flowType, int flowStep) {
		String response = null;
		// 封装所需要参数
		JSONObject parameter = new JSONObject();
		try {
			// Sends the flow type and step with the session and returns the raw response, or a
			// "##" message on a JSON error.
			parameter.put("sessionID", getSessionId());// sessionID
			parameter.put("flowType", flowType);// flowType
			parameter.put("flowStep", flowStep);// flowStep
			String strUrl = getWebServiceAddress();
			// 通过网络调用
			response = this.postJson(strUrl, "JsonFlowItemStepGet", parameter);
		} catch (JSONException e) {
			// 系统错误，记录异常使用
			e.printStackTrace();
			response = "##" + e.getMessage();
		}

		return response;
	}

	/**
	 * 格式化简要
	 * 
	 * @param body
	 *            工作正文
	 * @param isDeleted
	 *            未使用
	 * @return 格式化后的正文
	 */
	public String formatSummary(String body, boolean isDeleted) {
		// The prefix is resolved before the blank check, so the host field may be filled from the
		// session even for an empty body.
		String urlPrefix;
		if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
			HttpUtil.webServiceHost = this.getLoginSession()[3];
			if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
				urlPrefix = "";
			} else {
				urlPrefix = HttpUtil.webServiceHost;
			}
		} else {
			urlPrefix = HttpUtil.webServiceHost;
		}

		if (!HtmlTextUtils.isBlank(body)) {

			if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
				HttpUtil.webServiceHost = this.getLoginSession()[3];
			}
			// The prefix is lower-cased with the default locale before it is passed to the filters
			// and to buildEditorHtml.
			urlPrefix = urlPrefix.toLowerCase(Locale.getDefault());

			if (body.contains("<")) {// 判断自定义模版
				if (HtmlTextUtils.containsTag(body, "img") || HtmlTextUtils.containsTag(body, "a")
						|| HtmlTextUtils.containsTag(body, "table") || HtmlTextUtils.containsTag(body, "head")
						|| HtmlTextUtils.containsTag(body, "script") || HtmlTextUtils.containsTag(body, "object")
						|| HtmlTextUtils.containsTag(body, "span") || HtmlTextUtils.containsTag(body, "div")
						|| HtmlTextUtils.containsTag(body, "tr") || HtmlTextUtils.containsTag(body, "td")
						|| HtmlTextUtils.containsTag(body, "style") || HtmlTextUtils.containsTag(body, "th")
						|| HtmlTextUtils.containsTag(body, "ui") || HtmlTextUtils.containsTag(body, "li")
						|| HtmlTextUtils.containsTag(body, "ol") || HtmlTextUtils.containsTag(body, "font")) {

					// 替换附件
					body = HtmlTextUtils.replaceAttributeValues(body, "img", "src", new CachedHostMaskFilter(this, urlPrefix));

					// 替换链接
					body = HtmlTextUtils.replaceAttributeValues(body, "a", "href", new HostRewriteFallbackFilter(this, urlPrefix));

				} else {
					// Unlike formatBody, only the br tags are turned into CRLF here; <p> tags are
					// kept.
					body = body.replaceAll("<br>", "\r\n").replaceAll("<br/>", "\r\n");
				}
			}
			if (!HtmlTextUtils.isBlank(body) && HtmlTextUtils.brToNewline(body).indexOf("<") > -1) {// 加入自定义模版
				// 去除脚本语言
				body = HtmlTextUtils.removeScripts(body);
				DeviceInfo deviceInfo = new DeviceInfo(context);
				float density = deviceInfo.getDensity();
				int width = (int) ((deviceInfo.getScreenWidth() / density) * 0.9);
				int height = (int) ((deviceInfo.getScreenHeight() / density) * 0.9);
				body = HtmlTextUtils.buildEditorHtml(body, urlPrefix, width, height);
			}
		}
		return body;
	}

	/**
	 * 获取业务的最新备忘
	 * 
	 * @param businesses
	 *            业务ID
	 * @param itemIds
	 *            工作ID
	 * @return 最新备忘内容
	 */
	public List queryLatestNotes(String[] businesses, String[] itemIds) {

		// Returns one note per item_root: the inner query T takes the largest item_lastdate among
		// undeleted notes whose root is a customer, and the outer join keeps the notes carrying
		// that date. Two notes sharing the same latest date are both returned.
		List list = null;
		List<String> listArgs = new ArrayList<String>();

		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT N.").append("item_root").append(",");
		// When item_note is NULL, the note's item_name is shown instead.
		sb.append(" IFNULL(N.").append("item_note").append(", N.").append("item_name").append(") ");
		sb.append("item_note");
		sb.append(" FROM ").append("note").append(" N ,");

		sb.append(" (");
		sb.append(" SELECT ").append("item_root").append(",");
		sb.append(" MAX(").append("item_lastdate").append(") D ");
		sb.append(" FROM ").append("note").append(" N ");
		sb.append(" WHERE ");
		sb.append(" EXISTS ( SELECT 1 FROM ").append("customer");
		sb.append(" WHERE ").append("item_id").append("= N.").append("item_root");
		if (businesses != null && businesses.length != 0) {
			// The business ids are bound before any item ids, which matches the order of the
			// markers in the text.
			sb.append(" AND ").append("item_id").append(" IN (").append(placeholders(businesses.length)).append(")");
			for (String business : businesses) {
				listArgs.add(business);
			}
		}
		// This item_del test sits inside the customer subquery; the test after the closing
		// parenthesis applies to the notes in T.
		sb.append(" AND ").append("item_del").append("=").append(0);
		sb.append(")");
		sb.append(" AND ").append("item_del").append("=").append(0);
		sb.append(" GROUP BY ").append("item_root");
		sb.append(") T");

		sb.append(" WHERE ").append("N.").append("item_root").append("=").append("T.").append("item_root");
		sb.append(" AND N.").append("item_lastdate").append("=T.D");

		if (itemIds != null && itemIds.length != 0) {
			// The optional item id filter applies to the outer notes, so it narrows which latest
			// notes are returned. It does not change which date counts as latest.
			sb.append(" AND ").append("item_id").append(" IN (").append(placeholders(itemIds.length)).append(")");
			for (String itemId : itemIds) {
				listArgs.add(itemId);
			}
		}

		// 获取备忘录信息
		Cursor cursor = this.queryByWhere(sb.toString(),
				listArgs.size() > 0 ? listArgs.toArray(new String[0]) : (String[]) null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {

					list = new ArrayList();
					do {
						ContentValues map = new ContentValues();
						// Each result row holds item_note plus the root id stored under the key
						// item_id. The list stays null when no row matched or reading failed.
						map.put("item_note", cursor.getString(cursor.getColumnIndex("item_note")));
						map.put("item_id", cursor.getString(cursor.getColumnIndex("item_root")));
						list.add(map);
					} while (cursor.moveToNext());

				}

			} catch (Exception e) {
				// 系统错误，记录异常使用
				e.printStackTrace();
				list = null;

			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return list;
	}

	/**
	 * 修改提醒信息（只修改本地数据库）
	 * 
	 * @param warn
	 *            提醒信息
	 */
	public void updateWarn(WarnModel warn) {
		String[] itemIds = { warn.itemId };

		// 设置修改内容
		ContentValues values = new ContentValues();
		// warnDate and warnTime are stored joined by one space in item_warndate. item_flag 1
		// queues the change for upload.
		values.put("item_warndate", warn.warnDate + " " + warn.warnTime);
		values.put("item_ispublic", warn.isPublish);
		values.put("item_warn", warn.warnState);
		values.put("item_warn123", warn.warnType);
		values.put("item_flag", 1);// 工作单体标志需要上传服务器
		// 修改工作单体信息
		update2(values, "item_id = ? ", itemIds);
	}

	/**
	 * The callback is used as given, so it must be non-null. The method returns the ids that still
	 * had to be downloaded, or null on empty input, a failure or an unparsable response.
	 */
	public String[] syncNoteIds(String[] itemRoots, StringCallback callback, int level) {
		String[] data = null;

		if (HtmlTextUtils.isEmptyArray(itemRoots)) {
			callback.onResult(null);
			return data;
		}
		String response;
		// 获取服务器的工作数据
		response = fetchSubItems(itemRoots, "item_id,item_upgver", level);
		if (HtmlTextUtils.isHashTagged(response)) {
			callback.onResult(response);
			return data;
		}

		// 解析字符串为子工作
		HashMap maps = HtmlTextUtils.toHashMap(JsonUtils.fromJson(response, String[][].class));

		// maps holds one entry per server id, with the server version as the value. Ids are then
		// removed from it until only those needing a download remain.
		if (maps != null) {

			String[] keys = (String[]) maps.keySet().toArray(new String[0]);
			int keyCount = keys.length;

			String[] columns = { "item_id", "item_flag", "item_upgver" };
			List ids = null;
			for (int i = 0; i < keyCount; i++) {

				// 获取本地数据库中的各个工作
				// 每100条分段，提高检索效率
				if (i == 0) {
					ids = new ArrayList();
				}
				ids.add(keys[i]);
				// Local rows are checked in batches. With 250 ids, the flushes happen at i = 100
				// (101 ids), at i = 200 (ids 101 to 200) and at i = 249 (the last 49).
				if ((i >= 100 && i % 100 == 0) || i == keyCount - 1) {
					String where = "item_id IN ('" + TextUtils.join("','", ids) + "') ";
					ids.clear();
					Cursor cursor = this.queryCursor(columns, where, null, null);
					if (cursor == null)
						continue;

					try {
						if (cursor.moveToFirst()) {
							do {
								String noteId = cursor.getString(cursor.getColumnIndex("item_id"));
								if (maps.containsKey(noteId)) {
									// 1.上传的工作单体不更新
									int itemFlag = cursor.getInt(cursor.getColumnIndex("item_flag"));
									// A local row flagged 1 still has unsent edits, so it is not
									// overwritten by a download.
									if (itemFlag == 1) {
										maps.remove(noteId);
									} else {
										// 2.版本相同或服务器无版本的工作单体不需要下载到本地
										String item_upgver_db = cursor.getString(cursor
												.getColumnIndex("item_upgver"));
										String item_upgver_sever = (String) maps.get(noteId);
										// Equal versions, or a server row without a version, need
										// no download. Ids with no local row at all are never
										// removed and are always fetched.
										if (item_upgver_sever == null || item_upgver_sever.equals(item_upgver_db)) {
											maps.remove(noteId);
										}
									}
								}
							}
							while (cursor.moveToNext());
						}

						cursor.close();
						cursor = null;

					} catch (Exception e) {
						// 系统错误，记录异常使用
						e.printStackTrace();
					}

					finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}

				}
				// Starts a fresh list after each hundred-mark flush. The list was already cleared
				// inside the flush.
				if (i >= 100 && i % 100 == 0) {
					ids = new ArrayList();
				}
			}

			// The surviving ids are fetched in full and stored through loadFollowNotes, which also
			// reports the final result to the callback.
			data = (String[]) maps.keySet().toArray(new String[0]);

			// 获取工作数据
			this.loadFollowNotes(data, callback);

		} else {
			callback.onResult(null);
		}

		return data;

	}

	@Override
	protected String[][] queryRowsBy(String sinceTime, StringCallback callback) {
		// Incremental upgrades for this table are fetched for item type B12.
		return this.fetchUpgradeData("B12", sinceTime, callback);

	}

	@Override
	Object toEntity(Cursor c) {
		// The base class maps cursor rows through cursorToNote.
		return cursorToNote(c);
	}

	/**
	 * 格式化查看页面内容
	 * 
	 * @param noteId
	 *            未使用
	 * @param noteName
	 *            工作名
	 * @param body
	 *            工作正文
	 * @return 查看页面内容
	 */
	public String formatDigest(String noteId, String noteName, String body) {
		// Unlike formatBody, this always rewrites, strips scripts and wraps the body, whether or
		// not it contains markup. noteName becomes the page title passed to buildViewHtml.
		String urlPrefix;
		if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
			HttpUtil.webServiceHost = this.getLoginSession()[3];
			if (TextUtils.isEmpty(HttpUtil.webServiceHost)) {
				urlPrefix = "";
			} else {
				urlPrefix = HttpUtil.webServiceHost;
			}
		} else {
			urlPrefix = HttpUtil.webServiceHost;
		}
		urlPrefix = urlPrefix.toLowerCase(Locale.getDefault());

		// 替换链接
		body = HtmlTextUtils.replaceAttributeValues(body, "a", "href", new HostRewriteFilter(this, urlPrefix));
		// 替换附件
		body = HtmlTextUtils.replaceAttributeValues(body, "img", "src", new CachedHostFilter(this, urlPrefix));

		// 去除脚本语言
		body = HtmlTextUtils.removeScripts(body);

		DeviceInfo deviceInfo = new DeviceInfo(context);
		float density = deviceInfo.getDensity();

		// The size is 90% of the screen in density-independent units; for example, 720 pixels at
		// density 2 gives 324.
		int width = (int) ((deviceInfo.getScreenWidth() / density) * 0.9);
		int height = (int) ((deviceInfo.getScreenHeight() / density) * 0.9);
		body = HtmlTextUtils.buildViewHtml(body, noteName, urlPrefix, width, height, true);

		return body;
	}

	/**
	 * 设置工作提醒
	 * 
	 * @param warn
	 *            提醒信息
	 * @param itemId
	 *            工作ID
	 */
	public void setWarn(String[] warn, String itemId) {

		Note noteData = new Note();
		// warn[0] must be an integer string, or parseInt throws; warn[1] is the reminder date. The
		// row is also flagged 1 for upload.
		noteData.warnSta = Integer.parseInt(warn[0]);
		noteData.warnDate = warn[1];
		noteData.itemId = itemId;
		noteData.itemFlag = 1;

		this.updateWarnState(noteData);

		String itemName = queryFirstValue("item_name", "item_id = ? ", new String[] { itemId });

		WarnDao warnDao = new WarnDao(context);
		// A state of 0 removes the WarnDao entry for the note. Any other state saves one carrying
		// the note's current item_name.
		if (noteData.warnSta == 0) {
			warnDao.deleteByItemId(noteData.itemId);
		} else {
			warnDao.saveWarn(noteData.itemId, noteData.warnSta, noteData.warnDate, itemName, 1);
		}

	}

	/**
	 * 批量下载各类工作
	 * 
	 * @param condition
	 *            检索条件
	 */
	public String syncNotes(Condition condition) {
		condition.sessionId = getSessionId();
		// The paging bookmark lives in preferences under a key built from action and type; for
		// example, action 2 with type 5 gives "note_key25".
		String key = "note_key" + condition.action + condition.type;
		String[] params = PrefsUtils.getItemInfo(context, key);

		// The bookmark holds the last downloaded item id and its last date. The server continues
		// after them, and an empty id means a first batch.
		condition.itemId = params[0];
		condition.lastDate = params[1];
		condition.searchDeepPath = 1;

		// 检索条件转换为JSON对象
		String response = postAndCheckResult(getWebServiceAddress(), "JsonItemDataGetA", buildSearchJson(condition));

		// On a "##" failure the response itself is returned, after being printed.
		if (HtmlTextUtils.isHashTagged(response)) {
			System.out.println("getServerNote==" + response);
		} else {
			List list = JsonUtils.parseTableColumns(response, ItemFullColumns.itemFullListColumns);

			// flagFirstPage runs before mapExistingKeys, so unmodified cached rows are cleared
			// first and the existing-key check only sees rows that survived.
			if (TextUtils.isEmpty(condition.itemId)) {
				this.flagFirstPage(condition);
			}
			// An empty batch returns "0".
			if (list == null || list.isEmpty()) {
				return "0";
			} else {
				// 下载工作数量
				int total = list.size();

				// Maps the batch's ids that are already stored locally with itemGetType 0.
				HashMap noteTypes = null;
				// 获取已下载工作
				noteTypes = this.mapExistingKeys(list, "itemGetType = 0", null);

				List savedIds = new ArrayList();
				List matchIds = new ArrayList();
				Map typeMap = new HashMap();
				Map map = new HashMap();

				// 对下载的工作进行分类
				for (Object row : list) {
					ContentValues json = (ContentValues) row;
					String noteName = json.getAsString("item_id");
					String[] item_keys = { noteName, json.getAsString("item_lastdate") };
					// The bookmark is rewritten for every row, so the batch's last row is what the
					// next call continues from.
					PrefsUtils.saveItemInfo(context, key, item_keys);

					List jsonTags = JsonUtils.parseTable(json.getAsString("item_tag"));
					if (jsonTags == null || jsonTags.isEmpty()) {
						json.put("item_tag", "");
						map.put(noteName, null);
					} else {
						map.put(noteName, jsonTags);
						StringBuffer tagStr = new StringBuffer();
						for (Object entry : jsonTags) {
							ContentValues tag = (ContentValues) entry;
							tagStr.append(tag.getAsString("typetag_name")).append(" ");
						}
						json.put("item_tag", tagStr.toString());
					}

					// The keyword is stored with each row so that appendWhereClause's online exact
					// match on search_text finds these rows later.
					if (HtmlTextUtils.isBlank(condition.content)) {
						json.putNull("search_text");
					} else {
						json.put("search_text", condition.content);
					}
					// The rows are tagged with the searching user and the action, which the user
					// and itemGetType filters in the where builders read back.
					json.put("_cache_user_code", condition.searchUserId);
					json.put("itemGetType", condition.action);

					// 获取下载工作ID
					matchIds.add(noteName);

					if (noteTypes == null) {

						savedIds.add(noteName);

					} else {

						// 本地已下载的工作标识改为 3
						if (noteTypes.containsKey(noteName)) {
							// A row already stored locally as itemGetType 0 is saved as 3, which
							// makes it visible in both the action 2 and the other views.
							json.put("itemGetType", 3);
							continue;
						}

						savedIds.add(noteName);
					}

					// 按照业务类型 给工作分组
					String typeId = json.getAsString("item_type");
					List toDbs = (List) typeMap.get(typeId);
					if (toDbs == null) {
						// 创建新分组
						toDbs = new ArrayList();
						typeMap.put(typeId, toDbs);
					}
					toDbs.add(noteName);
				}

				// 下载工作对应的附件
				this.saveTags(map);

				// 下载提醒工作
				this.scheduleWarnings(list);

				// 保存数据
				this.saveList(list);

				// Returns the number of rows received as text; a batch of 20 gives "20".
				return new StringBuilder().append(total).toString();
			}
		}

		return response;

	}

	/**
	 * 更新工作
	 * 
	 * @param obj
	 *            工作对象
	 */
	public void updateNote(Note note) {

		ContentValues values = new ContentValues();
		values.put("item_flag", note.itemFlag);
		// A flag of 1 means a local edit, so the row moves to itemGetType 0 and a non-empty body
		// is passed through formatText before storing. The Note's itemBody is updated in place as
		// well.
		if (note.itemFlag == 1) {
			values.put("itemGetType", 0);
			if (!TextUtils.isEmpty(note.itemBody)) {
				note.itemBody = formatText(note.itemBody);
				values.put("item_body", note.itemBody);
			}
		}

		if (!TextUtils.isEmpty(note.appId))
			values.put("item_parent", note.appId);

		// itemLocalNo is always cleared and item_no always written, even when note.itemNo is 0.
		values.putNull("itemLocalNo");
		values.put("item_no", note.itemNo);
		if (!TextUtils.isEmpty(note.appName)) {
			values.put("appName", note.appName);
		}

		if (note.itemBus != null) {
			values.put("item_root", note.itemBus);
		}

		if (note.itemBusName != null) {
			values.put("item_rootname", note.itemBusName);
		}

		if (!TextUtils.isEmpty(note.itemLastDate)) {
			values.put("item_lastdate", note.itemLastDate);
		}

		if (note.itemName != null) {
			values.put("item_name", note.itemName);
		}

		if (!TextUtils.isEmpty(note.itemOwnId)) {
			values.put("item_own", note.itemOwnId);
		}

		if (!TextUtils.isEmpty(note.itemOwn)) {
			values.put("item_lastuser", note.itemOwn);
		}

		if (!TextUtils.isEmpty(note.itemText)) {
			values.put("item_note", note.itemText);
		}

		// A warnSta of -1 leaves the stored reminder state unchanged.
		if (note.warnSta != -1) {
			values.put("item_warn", note.warnSta);
		}

		if (!TextUtils.isEmpty(note.warnDate)) {
			values.put("item_warndate", note.warnDate);
		}

		if (!TextUtils.isEmpty(note.serverImagePath)) {
			values.put("item_file", note.serverImagePath);
		}

		if (!TextUtils.isEmpty(note.localImagePath)) {
			values.put("localImagePath", note.localImagePath);
		}

		if (note.itemTagList != null) {
			values.put("item_tag", note.itemTagList);
		}

		if (!TextUtils.isEmpty(note.itemType)) {
			values.put("item_type", note.itemType);
		}

		// The flow, device and reminder fields are written unconditionally, so null values in the
		// Note overwrite stored ones.
		values.put("item_flowcc", note.flowCc);
		values.put("item_flowedit", note.flowEdit);
		values.put("item_flowsta", note.flowSta);
		values.put("item_flowstep", note.flowStep);
		values.put("item_flowto", note.flowTo);
		values.put("item_flowend", note.flowEnd);
		if (!TextUtils.isEmpty(note.type1_type)) {
			values.put("type1_type", note.type1_type);
		}

		values.put("item_imei", note.itemImei);
		values.put("item_ispublic", note.isPublish);
		values.put("item_warn123", note.warnType);
		values.put("item_warncycle", note.warnCycle);
		values.put("item_warnenddate", note.itemWarnEndDate);
		values.put("item_kind", note.itemKind);
		values.put("item_uploaddata", note.itemUploadData);

		update2(values, "item_id = ? ", new String[] { note.itemId });

	}

	/**
	 * 查询某一工作内容
	 * 
	 * @param itemId
	 *            工作ID
	 * @param callback
	 *            结果回调
	 */
	public void queryNoteBody(String itemId, StringCallback callback) {
		queryNoteBodies(new String[] { itemId }, callback);
	}

	/**
	 * 更改工作责任人
	 * 
	 * @param itemId
	 *            工作ID
	 * @param ownerId
	 *            责任人ID
	 */
	public void changeOwner(String itemId, String ownerId) {
		ContentValues values = new ContentValues();
		values.put("item_own", ownerId);
		// Changing the owner also moves item_lastdate to the current time.
		values.put("item_lastdate", DateUtils.getNowDateTime());
		update2(values, "item_id = ? ", new String[] { itemId });
	}

	/**
	 * 新增工作到服务器
	 * 
	 * @param ids
	 *            工作ID数组
	 */
	public void createNotesOnServer(String[] ids, StringCallback callback) {
		callback = this.orDefaultCallback(callback);
		if (HtmlTextUtils.isEmptyArray(ids)) {
			callback.onResult(null);
			return;
		}

		// buildItemsJson reports only its own errors; a null parameter without one means no rows.
		final StringCallback outer = callback;
		// buildItemsJson calls the wrapper only on its own errors. Recording that call in failure
		// lets a null parameter be told apart: a failure was already reported, or no local row
		// matched and null still has to be sent.
		final String[] failure = new String[1];
		JSONObject parameter = this.buildItemsJson(ids, new StringCallback() {
			public void onResult(String result) {
				failure[0] = result;
				outer.onResult(result);
			}
		});

		if (parameter != null) {

			String response = this.postJson(getWebServiceAddress(), "JsonItemInsert", parameter);

			if (HtmlTextUtils.isHashTagged(response)) {
				callback.onResult(response);
				System.out.println(response + "====noteBiz saveNoteToServe");

			} else {
				// The server's reply rows are flagged 0 through clearFlags and then reset by
				// markSynced, before success is reported with null.
				List list = JsonUtils.parseTable(response);
				this.clearFlags(list);
				this.markSynced(list);
				callback.onResult(null);
			}

		} else if (failure[0] == null) {
			callback.onResult(null);
		}
	}

	/**
	 * 将需要存储到数据库的数据转换成ContentValues
	 * 
	 * @param o
	 *            需要存到数据库的数据
	 * @return ContentValues类型结果
	 */
	protected ContentValues toValues(Note note) {

		ContentValues values = new ContentValues();
		values.put("item_parent", note.appId);
		values.put("appName", note.appName);// 所属应用名
		values.put("item_body", note.itemBody);// 正文
		values.put("item_note", note.itemText);// 简要
		values.put("item_root", note.itemBus);// 所属业务ID值
		values.put("item_rootname", note.itemBusName);// 所属业务名
		values.put("item_del", note.itemDel);// 删除标识
		values.put("item_no", note.itemNo);
		values.put("item_firstdate", note.itemFirstDate);// 创建时间
		values.put("item_flag", note.itemFlag);// 更新标识
		values.put("item_id", note.itemId);// 主键，工作ID
		values.put("item_lastdate", note.itemLastDate);// 最后更新时间
		values.put("item_name", note.itemName);// 工作名
		values.put("item_lastuser", note.itemOwn);// 最后更新人
		values.put("item_own", note.itemOwnId);// 工作责任人
		values.put("itemGetType", note.itemGetType);// 缓存类型

		values.put("change_code", 1); // 修改标识
		// item_firstuser is filled from itemOwn, the same value as item_lastuser. change_code 1
		// marks the row as changed until markSynced resets it.
		values.put("item_firstuser", note.itemOwn);// 创建者
		values.put("item_warndate", note.warnDate);// 提醒日期
		values.put("item_tag", note.itemTagList);// 标签
		values.put("type1_type", note.type1_type);// 类型（工作类型）
		values.put("item_type", note.itemType);// 类型（业务ID）
		// A warnSta of -1 is stored as 0, and this also changes the Note that was passed in.
		if (note.warnSta == -1) {
			note.warnSta = 0;
		}
		values.put("item_warn", note.warnSta);// 提醒状态
		values.put("item_gps", note.itemLatLong);
		values.put("item_gpsname", note.itemGpsName);
		values.put("item_file", note.serverImagePath);// 图标
		values.put("localImagePath", note.localImagePath);

		values.put("item_flowcc", note.flowCc);// 流程抄送
		values.put("item_flowedit", note.flowEdit);
		values.put("item_flowsta", note.flowSta);// 流程状态
		values.put("item_flowstep", note.flowStep);// 流程步骤
		values.put("item_flowto", note.flowTo);// 流程处理人
		values.put("item_imei", note.itemImei);
		values.put("item_ispublic", note.isPublish);// 共享标志
		values.put("item_warn123", note.warnType);// 提醒类型
		values.put("item_warncycle", note.warnCycle);// 提醒周期
		values.put("item_warnenddate", note.itemWarnEndDate);
		values.put("item_kind", note.itemKind);
		values.put("item_uploaddata", note.itemUploadData);
		values.put("type1_mode", note.itemTypeMode);
		return values;
	}

	/**
	 * 同步工作
	 * 
	 * @param itemId
	 *            工作ID
	 * @param itemDel
	 *            所属组ID
	 * @return 服务器返回结果
	 */
	public String syncNote(String itemId, String itemDel) {
		String result;

		try {
			JSONObject item = new JSONObject();
			JSONArray itemArray = new JSONArray();

			String[] userInfo = getLoginSession();
			item.put("item_id", itemId);
			item.put("item_org", userInfo[1]);
			// Sends a minimal update: flow step 0, flow state 4, item_parent set to the itemDel
			// argument, and the current time with element 2 of the login session as the last user.
			item.put("item_flowstep", 0);
			item.put("item_flowsta", 4);
			item.put("item_parent", itemDel);
			item.put("item_lastdate", DateUtils.getNowDateTime());
			item.put("item_lastuser", userInfo[2]);
			itemArray.put(item);

			JSONObject parameter = new JSONObject();
			parameter.put("sessionID", getSessionId());// sessionID
			parameter.put("itemTable", "aop_item");// 表名
			parameter.put("itemXml", HtmlTextUtils.encodeBase64(itemArray.toString()));
			// 通过网络调用
			result = this.postJson(getWebServiceAddress(), "JsonItemUpdate", parameter);

		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getMessage();
		}
		return result;
	}

	/**
	 * 最新工作检索
	 * 
	 * @param condition
	 *            检索条件
	 * @return 返回最新工作
	 */
	public List queryRecentNotes(Condition condition) {

		List list = null;

		// 附加SessionID
		condition.sessionId = getSessionId();
		// Uses the same preference key scheme as syncNotes, but here it stores a single stamp
		// string passed as condition.itemId.
		String key = "note_key" + condition.action + condition.type;
		String lastNoteKey = PrefsUtils.getStringPref(context, key);
		condition.itemId = lastNoteKey;

		String parameter = buildItemEndJson(condition);

		String response = this.postAndCheckResult(getWebServiceAddress(), "JsonItemDataGetRecentList", parameter);

		if (!HtmlTextUtils.isHashTagged(response)) {
			WorkNote[] notes = HtmlTextUtils.isBlank(response) ? null
					: (WorkNote[]) JsonUtils.fromJson(response, WorkNote[].class);

			list = new ArrayList();
			if (notes != null && notes.length > 0) {
				// 记录本次检索数据标识ID
				String remark = notes[notes.length - 1].getItem_stamp();

				// The last note's stamp is stored as the bookmark for the next call. The list is
				// empty when the response has no notes, and null after a "##" failure.
				PrefsUtils.putStringPref(context, key, remark);
				for (WorkNote workNote : notes) {

					// Owner ids are turned into display names through getOwnerNames, and the type
					// default through getTypeDefault.
					workNote.setItem_flowto_name(this.getOwnerNames(workNote.getItem_flowto()));

					// 获取工作类型信息
					workNote.typeDefault = this.getTypeDefault(workNote.getItem_type());
					// 设置责任人名字
					workNote.setItem_own_name(this.getOwnerNames(workNote.getItem_own()));

					// Tags are flattened to space-separated names in the same way as in the
					// download paths.
					List tags = JsonUtils.parseTable(workNote.getItem_tag());
					if (tags == null || tags.isEmpty()) {
						workNote.setItem_tag("");
					} else {
						StringBuffer tagStr = new StringBuffer();
						for (Object entry : tags) {
							ContentValues tag = (ContentValues) entry;
							tagStr.append(tag.getAsString("typetag_name")).append(" ");
						}
						workNote.setItem_tag(tagStr.toString());
					}

					list.add(workNote);
				}
			}

		}

		return list;
	}

	/**
	 * 同步指定工作的子工作
	 * 
	 * @param itemRoot
	 *            主工作ID
	 * @param callback
	 *            结果回调
	 */
	public void syncSubNotes(String itemRoot, StringCallback callback) {
		// Depth 1 limits the sub item search to one level below the root.
		syncNoteIds(new String[] { itemRoot }, callback, 1);
	}

	/**
	 * 删除指定根下的工作
	 * 
	 * @param ids
	 *            工作根ID
	 */
	public void refreshRoots(String[] ids) {
		// Deletes the local notes whose item_root matches any of the ids.
		deleteByKeys(ids, "item_root");
	}

	/**
	 * 更新上传工作到服务器
	 * 
	 * @param ids
	 *            工作ID数组
	 */
	public void updateNotesOnServer(String[] ids, StringCallback callback) {
		callback = this.orDefaultCallback(callback);

		if (HtmlTextUtils.isEmptyArray(ids)) {
			callback.onResult(null);
			return;
		}

		JSONObject parameter = this.buildItemsJson(ids, callback);

		// A null parameter, whether no row matched or an error was already reported, also ends
		// with a null result.
		if (parameter == null) {
			callback.onResult(null);
			return;
		}

		String response = this.postJson(getWebServiceAddress(), "JsonItemUpdate", parameter);

		if (HtmlTextUtils.isHashTagged(response)) {
			callback.onResult(response);
			System.out.println(response + "====NoteBiz updateNoteToServe");
		} else {
			List list = JsonUtils.parseTable(response);
			this.clearFlags(list);
			this.markSynced(list);
			callback.onResult(null);
		}
	}

	/**
	 * 更新工作提醒状态
	 * 
	 * @param obj
	 *            工作
	 */
	public void updateWarnState(Note note) {

		ContentValues values = new ContentValues();
		// item_warndate is changed only for a non-blank date; state and flag are always written.
		values.put("item_warn", note.warnSta);
		if (!HtmlTextUtils.isBlank(note.warnDate)) {
			values.put("item_warndate", note.warnDate);
		}
		values.put("item_flag", note.itemFlag);

		// 设置更新条件
		update2(values, "item_id = ?", new String[] { note.itemId });

	}

	/**
	 * 同步流程工作
	 * 
	 * @param noteId
	 *            工作ID
	 * @param callback
	 *            返回错误回调
	 */
	public void syncFollowNote(String noteId, StringCallback callback) {
		loadFollowNotes(new String[] { noteId }, callback);
	}

	/**
	 * 从服务器获取工作正文并保存
	 * 
	 * @param noteIds
	 *            工作ID数组
	 * @param callback
	 *            结果回调
	 */
	public void queryNoteBodies(String[] noteIds, StringCallback callback) {

		callback = this.orDefaultCallback(callback);

		if (HtmlTextUtils.isEmptyArray(noteIds)) {
			callback.onResult(null);
			return;
		}

		String sessionID = null;
		try {
			sessionID = getSessionId();

			JSONObject parameter = new JSONObject();
			parameter.put("sessionID", sessionID);
			// The ids are sent as the Base64 of their comma-joined text.
			String itemids = TextUtils.join(",", noteIds);
			itemids = HtmlTextUtils.encodeBase64(itemids);
			parameter.put("itemIDs", itemids);

			String strUrl = this.getWebServiceAddress();
			String response = this.postJson(strUrl, "JsonItemBodyGet", parameter);

			if (HtmlTextUtils.isHashTagged(response)) {
				callback.onResult(response);
				System.out.println(response + "======NoteBiz queryNoteBody");
			} else {
				List list = JsonUtils.parseTable(response);
				for (Object row : list) {
					ContentValues note = (ContentValues) row;
					// item_bodyHtml is stored as item_body. The plain text has its newlines
					// removed and is cut to 40 characters without an ellipsis to become the
					// summary, item_note.
					note.put("item_body", note.getAsString("item_bodyHtml"));
					note.remove("item_bodyHtml");
					String text = HtmlTextUtils.truncateWithoutEllipsis(HtmlTextUtils.removeNewlines(note
							.getAsString("item_bodyText")), 40);
					note.put("item_note", text);
					note.remove("item_bodyText");
				}
				// 保存工作内容
				this.updateList(list);
				// updateList stores only the returned fields; rows the server did not return stay
				// as they are.
				callback.onResult(null);
			}

		} catch (JSONException e) {
			// 系统错误，记录异常使用
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			// 系统错误，记录异常使用
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * 添加工作的话题数
	 * 
	 * @param noteId
	 *            工作ID
	 */
	public void incrementBbsCount(String noteId) {
		// The count is raised inside SQL, so no separate read is needed. A NULL item_notebbs stays
		// NULL, because NULL + 1 is NULL in SQLite.
		StringBuffer sb = new StringBuffer();
		sb.append(" UPDATE ").append("note");
		sb.append(" SET ").append("item_notebbs").append(" = ");
		sb.append("item_notebbs").append(" + 1 ");

		sb.append(" WHERE ").append("item_id").append(" = ? ");
		String[] args = new String[] { noteId };
		updateWithoutValues(sb.toString(), args);
	}

	@Override
	public void markSynced(List list) {
		// 设置标志
		if (list != null && list.size() > 0) {
			// Resets the upload, conflict and change markers on the server rows themselves, which
			// changes the passed list, and writes them back.
			for (Object row : list) {
				ContentValues entity = (ContentValues) row;
				entity.put("item_flag", 0);
				entity.put("item_conflict", 0);
				entity.put("conflict_code", 0);
				entity.put("change_code", 0);
			}
			updateList(list);
		}
	}

	/**
	 * 从服务器获取工作并保存
	 * 
	 * @param noteIds
	 *            工作ID数组
	 * @param callback
	 *            结果回调
	 */
	public void fetchServerNotes(String[] noteIds, StringCallback callback) {

		callback = this.orDefaultCallback(callback);

		if (HtmlTextUtils.isEmptyArray(noteIds)) {
			callback.onResult(null);
			return;
		}

		String response = this.requestItemsByIds(noteIds);

		if (HtmlTextUtils.isHashTagged(response)) {
			callback.onResult(response);
			System.out.println(response + "=====NoteBiz getServeNoteItems");

		} else {

			List list = JsonUtils.parseTableColumns(response, ItemFullColumns.itemFullKeyColumns);

			// 非空判断
			if (list == null || list.isEmpty()) {
				callback.onResult(null);
				return;
			}

			ArrayList matchIds = new ArrayList();

			Map typeIds = new HashMap();
			Map tagMap = new HashMap();
			// 设置属性
			for (Object row : list) {
				ContentValues json = (ContentValues) row;

				// 过滤删除的工作
				if (json.getAsInteger("item_del") == 0) {
					// Only undeleted notes (item_del 0) go on to the follow-up sync of sub items
					// and attachments.
					matchIds.add(json.getAsString("item_id"));
				}

				// 分析工作的业务ID
				String typeId = json.getAsString("item_type");
				// typeIds groups every returned id by item_type and is passed to SyncHelper with
				// the ids.
				List workIds = (List) typeIds.get(typeId);
				if (workIds == null) {
					workIds = new ArrayList();
					typeIds.put(typeId, workIds);
				}

				String noteId = json.getAsString("item_id");
				workIds.add(noteId);

				List jsonTags = JsonUtils.parseTable(json.getAsString("item_tag"));
				if (jsonTags == null || jsonTags.isEmpty()) {
					json.put("item_tag", "");
					tagMap.put(noteId, null);
				} else {
					tagMap.put(noteId, jsonTags);
					StringBuffer tagStr = new StringBuffer();
					for (Object entry : jsonTags) {
						ContentValues tag = (ContentValues) entry;
						tagStr.append(tag.getAsString("typetag_name")).append(" ");
					}
					json.put("item_tag", tagStr.toString());
				}

				// Server rows are stored as clean copies: no upload flag, no conflict, itemGetType
				// 3 and no local number.
				json.put("change_code", 0);
				json.put("item_flag", 0);// 设置上次修改标志
				json.put("item_conflict", 0);// 缺省没有冲突
				json.put("conflict_code", 0);
				json.put("itemGetType", 3);
				json.putNull("itemLocalNo");// 本地工作ID
			}

			// 处理附件
			this.saveTags(tagMap);

			// 设置提醒消息
			this.scheduleWarnings(list);

			// upsertList is used here instead of saveList, so ids that are already stored are
			// handled as well as new ones.
			this.upsertList(list);

			// The callback fires before the follow-up SyncHelper call, so success is reported
			// before sub items and attachments are fetched.
			callback.onResult(null);
			// 检索工作子工作与附件
			String[] ids = (String[]) matchIds.toArray(new String[0]);
			SyncHelper.syncNoteBatchWithMap(context, ids, typeIds);
		}

	}

	/**
	 * 是否存在
	 * 
	 * @param o
	 *            需要检测的数据
	 * @return 所需检测的数据在数据库中是否存在
	 */
	public boolean isSaved(Note note) {
		return hasItem(note.itemId);
	}

	/**
	 * Unlike the other request builders, this lets JSONException reach the caller and sends the id
	 * as is, without Base64.
	 */
	public String getFlowItems(String itemID) throws JSONException {

		// 封装所需要参数
		JSONObject parameter = new JSONObject();

		parameter.put("sessionID", getSessionId());// sessionID
		parameter.put("itemIDs", itemID);// ids

		String strUrl = this.getWebServiceAddress();
		// 通过网络调用
		String response = this.postJson(strUrl, "JsonFlowGet", parameter);

		return response;
	}

	/**
	 * Sends only the ownership and flow fields of the Note; a JSON failure is returned with the
	 * prefix "10002 ".
	 */
	public String updateFlowInfo(Note note) {
		String response;

		try {

			JSONObject json = new JSONObject();
			JSONArray itemArray = new JSONArray();

			String[] userInfo = getLoginSession();
			json.put("item_org", userInfo[1]);
			json.put("item_parent", note.appId);
			json.put("item_id", note.itemId);
			json.put("item_lastdate", note.itemLastDate);
			json.put("item_lastuser", note.itemOwn);
			json.put("item_own", note.itemOwnId);
			json.put("item_type", note.itemType);
			json.put("item_flowcc", note.flowCc);
			json.put("item_flowsta", note.flowSta);
			json.put("item_flowedit", note.flowEdit);
			json.put("item_flowstep", note.flowStep);
			json.put("item_flowto", note.flowTo);
			itemArray.put(json);

			JSONObject parameter = new JSONObject();
			parameter.put("sessionID", getSessionId());// sessionID
			parameter.put("itemTable", "aop_item");// 表名
			parameter.put("itemXml", HtmlTextUtils.encodeBase64(itemArray.toString()));

			String strUrl = getWebServiceAddress();
			response = this.postJson(strUrl, "JsonItemUpdate", parameter);

		} catch (JSONException e) {
			e.printStackTrace();
			response = "10002 " + e.getLocalizedMessage();
		}
		return response;
	}

	/**
	 * 删除指定组下的工作
	 * 
	 * @param parentId
	 *            组ID
	 */
	public void refreshParent(String parentId) {
		// Deletes the local notes whose item_parent equals parentId.
		deleteByKeys(new String[] { parentId }, "item_parent");
	}

	/**
	 * 业务是否有工作
	 * 
	 * @param rootId
	 *            业务ID
	 */
	public boolean hasRootNotes(String rootId) {
		// Delegates to the base class check against the note table.
		return this.hasDescendantInTable(rootId, "note");
	}

	/**
	 * 业务下是否有修改过的工作
	 * 
	 * @param rootId
	 *            业务ID
	 */
	public boolean hasFlaggedNotes(String rootId) {
		// True when at least one note under the root has item_flag 1, meaning edits not yet
		// uploaded.
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT COUNT(1) FROM ").append("note");
		sb.append(" WHERE ").append("item_root").append(" = ? ");
		sb.append(" AND ").append("item_flag").append(" = ").append(1);
		String[] whereArgs = { rootId };
		long count = queryCount(sb.toString(), whereArgs);
		return count > 0;
	}

	/**
	 * 标记业务下的工作为删除
	 * 
	 * @param rootId
	 *            业务ID
	 */
	public void markRootDeleted(String rootId) {
		ContentValues values = new ContentValues();
		values.put("item_flag", 0);
		// item_del 2 with item_flag 0 marks the root's notes deleted locally without queuing them
		// for upload. restoreRoot below sets item_del back to 0.
		values.put("item_del", 2);
		this.update2(values, "item_root = ? ", new String[] { rootId });
	}

	public void restoreRoot(String rootId) {
		ContentValues values = new ContentValues();
		values.put("item_flag", 0);
		values.put("item_del", 0);
		this.update2(values, "item_root = ? ", new String[] { rootId });
	}

	public String getBody(String noteId) {

		// Returns the stored body, or whatever queryFirstValue yields when no row matches.
		String filePath = queryFirstValue("item_body", "item_id = ?", new String[] { noteId });

		return filePath;
	}

	/**
	 * 获取工作名字与正文
	 * 
	 * @param noteId
	 *            工作ID
	 */
	public String[] getNameAndBody(String noteId) {
		String[] nameandBody = null;
		// The array first names the columns to read and is then replaced by the values returned
		// for them.
		nameandBody = new String[] { "item_name", "item_body" };
		String[] itemIds = { noteId };
		nameandBody = queryRowsByColumns(nameandBody, "item_id = ?", itemIds);
		return nameandBody;
	}

	/**
	 * 获取工作名字、正文与type1_mode
	 * 
	 * @param noteId
	 *            工作ID
	 */
	public String[] getNameBodyType(String noteId) {
		String[] nameandBody = null;
		nameandBody = new String[] { "item_name", "item_body", "type1_mode" };
		String[] itemIds = { noteId };
		nameandBody = queryRowsByColumns(nameandBody, "item_id = ?", itemIds);
		return nameandBody;
	}

	/**
	 * 清空照片路径 不用上传服务器
	 * 
	 * @param pictName
	 *            工作服务器照片名称
	 */
	public void clearImagePath(String pictName) {
		try {
			String[] whereArgs = new String[] { pictName };
			// Blanks item_file on the matching notes, but only after a lookup confirms that some
			// note uses that picture name. item_flag is not touched, so nothing is queued for
			// upload. Exceptions are printed and swallowed.
			if (!HtmlTextUtils.isBlank(this.queryFirstValue("item_id", "item_file = ? ", whereArgs))) {
				ContentValues values = new ContentValues();
				values.put("item_file", "");
				update2(values, "item_file = ? ", whereArgs);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getOwnerNames(String ownerIds) {
		String result = null;

		if (HtmlTextUtils.isBlank(ownerIds)) {
			result = "";
		} else {
			// The ids are separated by semicolons; for example, "a;b" binds two markers.
			String[] ownerIdArr = ownerIds.split(";");
			StringBuilder sb = new StringBuilder();
			sb.append(" SELECT group_concat(").append("item_name").append(") FROM ").append("owner");
			sb.append(" WHERE ").append("item_id").append(" IN (").append(placeholders(ownerIdArr.length)).append(")");
			Cursor c = queryByWhere(sb.toString(), ownerIdArr);

			if (c != null) {

				if (c.moveToFirst()) {
					// group_concat without GROUP BY always returns one row, so when no owner
					// matches, the value is NULL rather than an empty string. The result is also
					// null when the cursor itself is null.
					result = c.getString(0);
				} else {
					result = "";
				}
				c.close();
			}
		}
		return result;
	}

	public Note getNote(String itemId) {
		// Same as getNoteById.
		return getNoteById(itemId);
	}

	/**
	 * 根据工作ID获得工作
	 * 
	 * @param itemId
	 *            工作ID
	 * @return 工作
	 */
	public Note getNoteById(String itemId) {

		// Returns null when no row has the id. The query aliases note as n and yields the
		// item_title, appName, item_rootname and item_photo names that cursorToNote reads.
		Note note = null;
		String[] params = new String[] { itemId };

		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT n.").append("_id").append(",");
		// 所属业务名称
		sb.append(" IFNULL(");
		sb.append("( SELECT ").append("item_name");
		sb.append(" FROM ").append("customer");
		sb.append(" WHERE ").append("item_id").append(" = n.").append("item_root");
		sb.append(") ");
		sb.append(",").append("item_rootname").append(") ");
		sb.append("item_rootname").append(",");
		sb.append("type1_mode").append(",");

		// 工作单体话题总量
		sb.append("item_notebbs").append(",");

		// 工作单体Tag
		sb.append("item_tag").append(",");

		// 所属业务ID
		sb.append(" n.").append("item_root").append(",");
		// 工作ID
		sb.append(" n.").append("item_id").append(",");
		sb.append(" n.").append("item_no").append(",");

		// 所属应用ID/名字
		sb.append("n.").append("item_parent").append(",");
		sb.append("( SELECT ").append("item_name").append(" FROM ");
		sb.append("book").append(" WHERE ").append("item_id").append(" = n.").append("item_parent");
		sb.append(") ").append("appName").append(",");

		sb.append("item_body").append(",");
		sb.append("n.").append("item_firstdate").append(",");

		sb.append(" n.").append("item_del").append(",");

		// 最后更新时间
		sb.append(" n.").append("item_lastdate").append(",");
		// 工作简要
		sb.append(" n.").append("item_note").append(",");
		// 工作责任人
		sb.append(" n.").append("item_own").append(",");
		sb.append(" n.").append("item_no").append(",");

		// 流程信息
		sb.append(" n.").append("item_flowstep").append(",");
		sb.append(" n.").append("item_flowcc").append(",");
		sb.append(" n.").append("item_flowedit").append(",");
		sb.append(" n.").append("item_flowsta").append(",");
		sb.append(" n.").append("item_flowto").append(",");
		sb.append(" n.").append("item_flowend").append(",");

		sb.append(" n.").append("type1_type").append(",");
		sb.append(" n.").append("item_type").append(",");
		sb.append(" n.").append("item_ispublic").append(",");
		sb.append(" n.").append("item_kind").append(",");
		sb.append(" n.").append("item_warn123").append(",");
		sb.append(" n.").append("item_warncycle").append(",");
		sb.append(" n.").append("item_warnenddate").append(",");
		sb.append(" n.").append("item_name").append(" ").append("item_title").append(",");

		sb.append(" n.").append("item_firstuser").append(",");
		sb.append(" n.").append("item_file").append(",");
		// 工作提醒日期与标志
		sb.append(" n.").append("item_warndate").append(",n.").append("item_warn").append(",");
		// 工作责任人照片
		sb.append("(SELECT ").append("item_photo");
		sb.append(" FROM ").append("owner");
		sb.append(" WHERE ").append("item_id").append(" = n.").append("item_own");
		sb.append(") ").append("item_photo");

		sb.append(" FROM ").append("note").append(" n ");
		sb.append(" WHERE ").append("n.item_id = ? ");

		// 获取备忘录信息
		Cursor cursor = this.queryByWhere(sb.toString(), params);
		if (cursor != null) {
			// The cursor is moved to the first row before mapping and closed on both branches.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				note = this.cursorToNote(cursor);
				// 关闭游标
				if (cursor != null) {
					cursor.close();
				}

			} else {
				// 关闭游标
				if (cursor != null) {
					cursor.close();
				}

			}
		}
		return note;
	}

	/**
	 * 工作是否有待上传的修改
	 * 
	 * @param rootId
	 *            工作ID
	 */
	public boolean isUpdated(String rootId) {
		// True only when the note exists with item_flag 1.
		return this.existsWhere("item_id = ? AND item_flag = ? ", new String[] { rootId, "1" });
	}

	/**
	 * 查找未提醒工作单体
	 * 
	 * @param rootId
	 *            业务ID
	 */
	public Cursor queryNoWarnNotes(String rootId) {

		// Binds the root, item_del 0 and the reminder value 1. A NULL item_warn counts as not
		// reminded, as does any value other than 1.
		String[] params = new String[] { rootId, "0", "1" };
		StringBuffer sqlSb = new StringBuffer(" SELECT ");
		appendNoteColumns(false, sqlSb, " n.item_lastdate DESC ",
				"item_root = ? AND item_del = ? AND (item_warn is null or item_warn <> ? )");
		// 获取备忘录信息
		return this.queryByWhere(sqlSb.toString(), params);

	}

	/**
	 * 查找提醒工作单体
	 * 
	 * @param rootId
	 *            业务ID
	 */
	public Cursor queryWarnedNotes(String rootId) {

		// Same binding as queryNoWarnNotes, but only notes with item_warn exactly 1 are kept.
		String[] params = new String[] { rootId, "0", "1" };
		StringBuffer sqlSb = new StringBuffer(" SELECT ");
		appendNoteColumns(false, sqlSb, " n.item_lastdate DESC ", "item_root = ? AND item_del = ? AND item_warn = ? ");

		// 获取备忘录信息
		return this.queryByWhere(sqlSb.toString(), params);

	}

	/**
	 * 获取工作所属业务ID
	 * 
	 * @param noteId
	 *            工作ID
	 */
	public String getRootId(String noteId) {
		String businessId = null;
		String[] itemIds = { noteId };
		// Returns item_root for the note, or whatever queryFirstValue yields when it is absent.
		businessId = this.queryFirstValue("item_root", "item_id = ? ", itemIds);
		return businessId;
	}

	/** The owner (item_own) of a note, or null. SelectMemberActivity's MemberSaveTask keeps it first. */
	public String resolveOwnerId(String itemId) {
		return this.queryFirstValue("item_own", "item_id = ? ", new String[] { itemId });
	}
}
