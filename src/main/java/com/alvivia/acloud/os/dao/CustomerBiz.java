/*
 * Keeps the local customer table in step with the server's item web service and answers the app's
 * customer list and detail queries. Local edits such as updateCustomer and updateTags set
 * item_flag to 1 so the row awaits upload. validCustomName then checks names with the server,
 * buildItemSyncRequest gathers the eligible rows, and the two upload methods post them and pass
 * the reply to markSynced. Most download paths post a search or an id list, flatten each row's tag
 * table into names, and store rows tagged with itemGetType, the query text and the user, keeping
 * paging state in preferences under keys starting with custom_key. Queries build SQL text together
 * with an array of bound values, so each ? added must be paired with one argument in the same
 * order.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemDetailColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.ui.MessageHandler;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.JsonUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds BaseBiz to TableContract.customerUri; the toEntity and toContentValues overrides plug the
 * Customer mapping into the base class.
 */
public class CustomerBiz extends BaseBiz {

	public CustomerBiz(Context context) {
		super(context, TableContract.customerUri);
	}

	/**
	 * Overwrites the row matching customer.cItemId with the fields from fillValues, so blank
	 * optional fields keep their stored values and item_flag becomes 1; itemLocalNo is cleared, as
	 * updateTags also does.
	 */
	public void updateCustomer(Customer customer){    	
    	final ContentValues values = new ContentValues();
    	fillValues(values, customer);
    	values.putNull("itemLocalNo");
    	
    	update2(values, "item_id = ?", new String[]{ customer.cItemId });
    }
    
    
	/**
	 * Moves a customer under another parent (appId) and stamps item_lastdate with the current
	 * time; passing dirty=false writes item_flag 0 so the row is not counted as pending upload.
	 */
	public void updateParent(String cItem, String appId, boolean dirty) {

		ContentValues values = new ContentValues();
		values.put("item_parent", appId);
		values.put("item_lastdate", DateUtils.getNowDateTime());
		// if dirty need upload later
		values.put("item_flag", dirty ? 1 : 0);
		update2(values, "item_id = ?", new String[] { cItem });

	}
    
    /**
     * Incremental fetch for the base class: delegates to fetchUpgradeData with this table's code
     * "B22", the since-time and the callback, and returns its rows unchanged.
     */
    @Override
    protected String[][] queryRowsBy(String sinceTime, StringCallback callback){
    	return fetchUpgradeData("B22", sinceTime, callback);
    }
    
    /**
     * Builds an in-place SQL increment or decrement so the count changes inside the database
     * without reading it first; clear 0 adds one and any other value subtracts one, e.g. clear 1
     * on a count of 4 leaves 3. The item id is bound, not concatenated.
     */
    private void updateManCount(String item, int clear){
    	StringBuffer sb = new StringBuffer();
    	sb.append(" UPDATE ").append("customer");
    	sb.append(" SET ").append("item_mancount").append(" = ");
    	if(clear == 0){
    		sb.append("item_mancount").append(" + 1 ");
    	}else {
    		sb.append("item_mancount").append(" - 1 ");
    	}
    	sb.append(" WHERE ").append("item_id").append(" = ? ");
    	
    	updateWithoutValues(sb.toString(), new String[]{ item });
    }
    
	public void increaseManCount(String item) {
		updateManCount(item, 0);
	}

	public void decreaseManCount(String item) {
		updateManCount(item, 1);
	}
	
	/**
	 * Same in-place SQL pattern as updateManCount, but it only ever adds one to item_notecount.
	 */
	public void increaseNoteCount(String cItem) {
		StringBuffer sb = new StringBuffer();
		sb.append(" UPDATE ").append("customer");
		sb.append(" SET ").append("item_notecount").append(" = ");
		sb.append("item_notecount").append(" + 1 ");
		sb.append(" WHERE ").append("item_id").append(" = ? ");
		
		updateWithoutValues(sb.toString(), new String[]{ cItem });
	}

    /**
     * Posts the JSON array, Base64-encoded, to JsonItemManImport and returns the comma-separated
     * reply split into parts, e.g. "a,b,c" gives three strings; a blank reply returns null.
     */
    public String[] importCustomers(JSONArray xml){
    	try {
    		final JSONObject request = new JSONObject();
    		request.put("sessionID", getSessionId());
    		request.put("itemXml", HtmlTextUtils.encodeBase64(xml.toString()));
    		final String result = postJson(getWebServiceAddress(),
    				"JsonItemManImport",
    				request);
    		// A reply that isHashTagged flags is treated as a failure and thrown with the reply as
    		// its message.
    		if(HtmlTextUtils.isHashTagged(result)) throw new Exception(result);
    		
    		return HtmlTextUtils.isBlank(result) ? null : result.split(",");
    		
    	} catch (Throwable e) {
			// Every Throwable, checked or not, is rethrown as-is through rethrowUnchecked, so
			// callers receive the original exception without importCustomers declaring it.
			throw rethrowUnchecked(e);
		}
    }
    
    /**
     * Writes a new note and last user stamped with the current time; unlike updateTags it leaves
     * item_flag as it is.
     */
    public void updateNoteAndUser(String cItem, String cUser, String cNote){
    	String whereString = "item_id = ?";
		String[] whereArgs = { cItem };
    	final ContentValues values = new ContentValues();
		values.put("item_note", cNote);
		values.put("item_lastdate", DateUtils.getNowDateTime());
		values.put("item_lastuser", cUser);
		update2(values, whereString, whereArgs);
    }
    
    /**
     * Shared by updateCustomer and customerToValues. Parent, name, owner fields and last user are
     * put only when non-blank, and follow time only when non-null, so an update leaves stored
     * values in place for them; the remaining fields are put even when null. item_flag is always
     * set to 1, marking the row as locally changed.
     */
    public void fillValues(ContentValues values, Customer customer){
    	if (!HtmlTextUtils.isBlank(customer.cItemAppId))
			values.put("item_parent", customer.cItemAppId);
		if (!HtmlTextUtils.isBlank(customer.cItemName))
			values.put("item_name", customer.cItemName);
		if (!HtmlTextUtils.isBlank(customer.cItemOwn))
			values.put("item_firstuser", customer.cItemOwn);
		if (customer.cItemFollowTime != null)
			values.put("item_warndate",
					customer.cItemFollowTime);
		if (!HtmlTextUtils.isBlank(customer.cItemOwnId))
			values.put("item_own", customer.cItemOwnId);
		if(!HtmlTextUtils.isBlank(customer.nItemOwn))
			values.put("item_lastuser", customer.nItemOwn);
		
		values.put("item_warn123", customer.cItemIsWarn);
		values.put("item_addr", customer.itemAddrs);
		values.put("item_body", customer.nItemBody);
		values.put("item_no", customer.itemNo);

		if (customer.itemTagList != null)
			values.put("item_tag", customer.itemTagList);
		
		values.put("item_lastdate",
				customer.itemLastDate);
		values.put("item_firstdate", customer.itemFirstDate);
		values.put("itemDup", customer.itemDup);
		values.put("item_flag", 1);
		
		// item_type comes from resolveAttachTypeId("1"), the same id that validCustomName sends as
		// itemType to the name check.
		String itemType = resolveAttachTypeId("1");
		values.put("item_type", itemType);
    }
    
    /**
     * Upsert keyed by cItemId: an existing row takes updateCustomer's partial overwrite, otherwise
     * the whole object goes to insertObject.
     */
    public void save(Customer customer){
    	if(existsCustomer(customer)){
    		updateCustomer(customer);
    	}else {
    		insertObject(customer);
    	}
    }

	/**
	 * Assembles the list query over customer aliased c with scalar subqueries; where and order are
	 * appended verbatim, so callers must pass finished SQL and keep bound values in the arguments.
	 * Aliases matter to readers: the customer's own name comes back as custom_name, while
	 * item_name holds the owner's name from the owner table.
	 */
	private StringBuffer buildSelectSql(String where, String order) {

		StringBuffer sql = new StringBuffer(" SELECT ");
		
		sql.append(" c.").append("_id").append(",");
		sql.append(" c.").append("item_parent").append(",");
		sql.append(" c.").append("item_id").append(",");
		sql.append(" c.").append("item_name").append(" custom_name ,");
		sql.append(" c.").append("item_note").append(",");
		sql.append(" c.").append("item_notelastdate").append(",");
		sql.append(" c.").append("item_tag").append(",");

		// appName is the name of the book whose item_id equals c.itemServeParent, whereas
		// getCustomerById joins the book on c.item_parent.
		sql.append(" (SELECT ").append("item_name").append(" FROM ").append("book");
		sql.append(" WHERE ").append("item_id").append(" = c.").append("itemServeParent")
				.append(")");
		sql.append("appName").append(",");

		sql.append(" (SELECT ");
		sql.append("item_photo").append(" FROM ").append("owner");
		sql.append(" WHERE ").append("item_id").append(" = c.").append("item_own")
				.append(")");
		sql.append("item_photo").append(",");

		sql.append(" (SELECT ").append("item_name").append(" FROM ").append("owner");
		sql.append(" WHERE ").append("item_id").append(" = c.").append("item_own")
				.append(")");
		sql.append("item_name").append(",");

		// itemCount counts this customer's linkman rows with itemDup 2 or 3 or item_conflict 1 or
		// 3; the parentheses group both tests before the AND on itemman_item.
		sql.append(" (SELECT COUNT(").append("_id").append(") ").append(" FROM ").append("linkman");
		sql.append(" WHERE ((").append("itemDup").append(" IN (2,3) )");
		sql.append(" OR (").append("item_conflict").append(" IN(").append(1).append(",")
				.append(3);
		sql.append(")))");
		sql.append(" AND ").append("itemman_item").append(" = c.").append("item_id")
				.append(")");
		sql.append("itemCount").append(", ");

		sql.append(" c.").append("item_no").append(",");
		sql.append(" c.").append("item_addr").append(",");
		sql.append(" c.").append("item_mancount").append(",");
		sql.append(" c.").append("item_notecount").append(",");
		sql.append(" c.").append("item_lastdate").append(",");
		
		sql.append(" c.").append("itemDup").append(",");
		sql.append(" c.").append("itemDupText").append(", ");
		
		sql.append(" c.").append("item_conflict").append(",");
		sql.append(" c.").append("conflict_code").append(",");
		sql.append(" c.").append("item_lastuser");

		sql.append(" FROM ").append("customer").append(" c ");
		sql.append(" WHERE ").append(where).append(" ORDER BY ").append(order);

		return sql;
	}
    
	/**
	 * condition must not be null, because sortColumn is read before buildJoinWhere runs. With no
	 * sortColumn the list shows the newest item_lastdate first; otherwise it sorts by
	 * c.<sortColumn> in the default ascending order, e.g. item_name gives c.item_name. The WHERE
	 * text and its argument array come from the same buildJoinWhere call, so their ? order
	 * matches.
	 */
	public Cursor queryCustomers(Condition condition, String order){

		StringBuilder sbWhere = new StringBuilder();

		String sort = HtmlTextUtils.isBlank(condition.sortColumn) ? "c.item_lastdate DESC " : ("c." + condition.sortColumn);
		
		String[] values = buildJoinWhere(condition, sbWhere);
		StringBuffer sb = buildSelectSql(sbWhere.toString(), sort);

		return queryByWhere(sb.toString(), values);
	}

	/**
	 * Reads every column by name, so the cursor must carry each name read here. The meaning of
	 * item_name depends on the query: getCustomerById aliases the parent book's name to it, which
	 * lands in cItemAppName, while the customer's own name must arrive aliased as custom_name.
	 * cItemOwn is filled from item_lastuser.
	 */
	Customer cursorToCustomer(Cursor cursor) {

		Customer customer = new Customer();

		customer.cItemAppId = cursor.getString(cursor.getColumnIndex("item_parent"));
		customer.cItemAppName = cursor.getString(cursor.getColumnIndex("item_name"));
		customer.cItemName = cursor.getString(cursor.getColumnIndex("custom_name"));

		customer.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
		customer.itemNo = cursor.getInt(cursor.getColumnIndex("item_no"));
		customer.itemAddrs = cursor.getString(cursor.getColumnIndex("item_addr"));
		customer.itemLatLng = cursor.getString(cursor.getColumnIndex("item_gps"));
		customer.itemLocation = cursor.getString(cursor.getColumnIndex("item_gpsname"));
		customer.nItemBody = cursor.getString(cursor.getColumnIndex("item_body"));
		customer.itemNo = cursor.getInt(cursor.getColumnIndex("item_no"));
		customer.itemTagList = cursor.getString(cursor.getColumnIndex("item_tag"));
		customer.cItemId = cursor.getString(cursor.getColumnIndex("item_id"));
		customer.cItemOwn = cursor.getString(cursor.getColumnIndex("item_lastuser"));
		customer.cItemOwnId = cursor.getString(cursor.getColumnIndex("item_own"));
		customer.itemLastDate = cursor.getString(cursor.getColumnIndex("item_lastdate"));
		customer.itemFirstDate = cursor.getString(cursor.getColumnIndex("item_firstdate"));

		customer.cItemIsWarn = cursor.getString(cursor.getColumnIndex("item_warn123"));
		customer.cItemFollowTime = cursor.getString(cursor.getColumnIndex("item_warndate"));

		return customer;
	}
    
    /**
     * Existence is decided by item_id alone, so save updates any row with the same id whatever its
     * other fields hold.
     */
    boolean existsCustomer(Customer customer){
    	return existsWhere("item_id = ? ", new String[]{ customer.cItemId});
    }
    
    /**
     * Binds "1", so only rows with item_flag 1, the value the local write paths set, count as
     * present.
     */
    public boolean hasActiveCustomer(String itemId){
    	return existsWhere("item_id = ? AND item_flag = ? ", new String[]{ itemId, "1"});
    }
    
    /**
     * Returns the first item_name that queryFirstValue finds for the id.
     */
    public String getCustomerName(String itemId){
    	return queryFirstValue("item_name", "item_id = ? ", new String[]{ itemId });
    }

    /** The owner (item_own) of a customer, or null. SelectMemberActivity's MemberSaveTask keeps it first. */
    public String resolveOwnerId(String itemId){
    	return queryFirstValue("item_own", "item_id = ? ", new String[]{ itemId });
    }
    
    /**
     * Deletes every row with item_flag 0 that also matches buildFilterClause, so rows still marked
     * 1 for upload survive a refresh. The filter comes back wrapped in its own parentheses, so the
     * leading item_flag test applies to the whole group.
     */
    private void updateFlagsByCondition(Condition condition){
    	StringBuilder builder = new StringBuilder();
    	builder.append("item_flag").append(" = ").append(0).append(" AND " );
    	
    	String[] whereArgs = buildFilterClause(condition, builder);
    	
    	deleteWhere(builder.toString(), whereArgs);
    }
    
	/**
	 * Builds the WHERE text against the unaliased customer table for the delete above, and returns
	 * the bound values in the order their ? marks appear, or null when there are none. Inside the
	 * first group AND binds before OR, so rows with item_conflict 1 or 3 match even when deleted
	 * or cached for another user.
	 */
	private String[] buildFilterClause(Condition condition, StringBuilder sbWhere) {

		List<String> conditionCache = new ArrayList<String>();

		sbWhere.append(" (").append("customer").append(".").append("item_del").append("=")
				.append(0);

		// _cache_user_code must equal the searchUserId that downloadCount stores with each row, or
		// be null.
		if (condition != null) {
			sbWhere.append(" AND (").append("_cache_user_code").append(" = ? ");
			sbWhere.append(" OR ").append("_cache_user_code").append(" ISNULL )");
			conditionCache.add(condition.searchUserId);
		}

		sbWhere.append(" OR ").append("customer").append(".").append("item_conflict")
				.append(" IN (").append(1).append(",").append(3).append(") ");

		sbWhere.append(") ");

		if (condition != null) {
			// Here action 2 is an exact itemGetType match, unlike buildJoinWhere, which also
			// admits 3.
			if (condition.action == 2) {
				sbWhere.append(" AND ").append("itemGetType").append(" = ")
						.append(condition.action);
			}

			// itemNo filters only for 1, 2 or 3; 0, negatives and 4 or more add no test. The value
			// is appended as a literal.
			if (condition.itemNo > 0 && condition.itemNo < 4) {
				sbWhere.append(" AND ").append("item_no").append(" = ").append(condition.itemNo);
			}

			// Book subtree filter: the customer's parent book must have an item_path in the
			// half-open range from itemPath up to nextPath, which incrementLastChar derives from
			// itemPath followed by a dot. The path text is inlined in quotes rather than bound.
			if (!TextUtils.isEmpty(condition.bookId)) {

				String itemPath = new BookBiz(context).getItemPath(condition.bookId);

				String nextPath = HtmlTextUtils.incrementLastChar(itemPath + ".");

				sbWhere.append(" AND EXISTS (SELECT ").append("item_id").append(" FROM ")
						.append("book");
				sbWhere.append(" WHERE ").append("item_path").append(" >=").append("'")
						.append(itemPath);
				sbWhere.append("' AND ").append("item_path").append(" < '").append(nextPath).append("' ");
				sbWhere.append(" AND ").append("item_id").append(" = ").append("customer")
						.append(".").append("item_parent").append(")");
			}

			// Tag filter through the reTag link table; its ? is bound to tagId, which is added
			// after searchUserId.
			if (!TextUtils.isEmpty(condition.tagId)) {
				sbWhere.append(" AND ");
				sbWhere.append(" EXISTS (SELECT 1 FROM ").append("reTag");
				sbWhere.append(" WHERE ").append("itemtag_item").append("= ")
						.append("customer").append(".").append("item_id");
				sbWhere.append(" AND ").append("itemtag_tag").append("= ?) ");
				conditionCache.add(condition.tagId);
			}

			// Online, results were cached with search_text equal to the query (see downloadCount),
			// so an exact match returns that cached set. Offline, the text is matched with LIKE
			// against the customer name, search_text and nine linkman columns.
			if (!HtmlTextUtils.isBlank(condition.content)) {
				// 查询本地缓存时所使用条件
				if (isNetworkAvailable()) {
					sbWhere.append(" AND ").append("search_text").append(" = ? ");
					conditionCache.add(condition.content);
				} else {
					sbWhere.append(" AND ((").append("customer").append(".").append("item_name")
							.append(" like ? ) ");
					sbWhere.append(" OR ").append("search_text").append(" like ? ");
					sbWhere.append(" OR EXISTS (SELECT 1 FROM ").append("linkman");
					sbWhere.append(" WHERE (").append("itemman_mobi").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_tel").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_dept").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_job").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_name").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_mail").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_fax").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_qq").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_desc").append(" like ? ");
					sbWhere.append(") AND ").append("customer").append(".").append("item_id")
							.append("=").append("itemman_item");
					sbWhere.append(")) ");

					// Eleven placeholders were written above (name, search_text and nine linkman
					// columns), so the %content% pattern is added eleven times; e.g. content abc
					// binds %abc% to each. Changing the column list means changing this count too.
					final String likeTail = "%" + condition.content + "%";
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
				}
			}
		}

		// Returns null rather than an empty array when nothing is bound.
		return conditionCache.size() > 0 ? conditionCache.toArray(new String[0]) : null;
	}

	/**
	 * Same filter for the list query over the alias c, plus itemGetType and date range tests.
	 * Argument order follows the SQL text: searchUserId, tagId, start and end times, then the
	 * search text.
	 */
	private String[] buildJoinWhere(Condition condition, StringBuilder sbWhere) {

		List<String> conditionCache = new ArrayList<String>();

		sbWhere.append(" (c.").append("item_del").append("=").append(0);

		if (condition != null) {
			sbWhere.append(" AND (").append("_cache_user_code").append(" = ? ");
			sbWhere.append(" OR ").append("_cache_user_code").append(" ISNULL )");
			conditionCache.add(condition.searchUserId);
		}

		sbWhere.append(" OR c.").append("item_conflict").append(" IN (").append(1)
				.append(",").append(3).append(") ");

		sbWhere.append(") ");

		if (condition != null) {

			if (!TextUtils.isEmpty(condition.bookId)) {
				String itemPath = new BookBiz(context).getItemPath(condition.bookId);

				String nextPath = HtmlTextUtils.incrementLastChar(itemPath + ".");
				sbWhere.append(" AND EXISTS (SELECT ").append("item_id").append(" FROM ")
						.append("book");
				sbWhere.append(" WHERE ").append("item_path").append(" >=").append("'")
						.append(itemPath);
				sbWhere.append("' AND ").append("item_path").append(" < '").append(nextPath).append("' ");
				sbWhere.append(" AND ").append("item_id").append(" = c.")
						.append("item_parent").append(")");
			}
			if (!TextUtils.isEmpty(condition.tagId)) {
				sbWhere.append(" AND ");
				sbWhere.append(" EXISTS (SELECT 1 FROM ").append("reTag");
				sbWhere.append(" WHERE ").append("itemtag_item").append("= c.")
						.append("item_id");
				sbWhere.append(" AND ").append("itemtag_tag").append("= ?) ");
				conditionCache.add(condition.tagId);
			}

			// itemGetType 3 appears in both branches, and downloadCount assigns it to rows already
			// present locally, so such rows show in either list; action 2 shows 2 and 3, anything
			// else shows 0 and 3.
			if (condition.action == 2) {
				sbWhere.append(" AND ").append("itemGetType").append(" IN (2, 3)");
			} else {
				sbWhere.append(" AND ").append("itemGetType").append(" IN (0, 3) ");
			}

			// 更新或新增的时间条件查询
			if (condition.isNewUpd == 1) {
				// isNewUpd 1 bounds item_firstdate and 2 bounds item_lastdate, both inclusive,
				// with startTime and endTime bound as two arguments in that order; 3 and 4 append
				// text directly and bind nothing, and any other value adds no date test.
				sbWhere.append(" AND (").append("item_firstdate").append(" BETWEEN ? AND ? )");
				conditionCache.add(condition.startTime);
				conditionCache.add(condition.endTime);
			} else if (condition.isNewUpd == 2) {
				sbWhere.append(" AND (").append("item_lastdate").append(" BETWEEN ? AND ? )");
				conditionCache.add(condition.startTime);
				conditionCache.add(condition.endTime);
			} else if (condition.isNewUpd == 3) {
				// startTime and endTime hold ready-made SQL fragments here
				sbWhere.append(" AND ").append(condition.startTime);
				sbWhere.append(" AND ").append(condition.endTime);
			} else if (condition.isNewUpd == 4) {
				sbWhere.append(" AND ").append(condition.endTime);
			}

			// Same 1 to 3 range rule as in buildFilterClause.
			if (condition.itemNo > 0 && condition.itemNo < 4) {
				sbWhere.append(" AND ").append("item_no").append(" = ").append(condition.itemNo);
			}

			if (!HtmlTextUtils.isBlank(condition.content)) {
				// 查询本地缓存时所使用条件
				if (isNetworkAvailable()) {
					sbWhere.append(" AND ").append("search_text").append(" = ? ");
					conditionCache.add(condition.content);
				} else {
					sbWhere.append(" AND ((c.").append("item_name")
							.append(" like ? ) ");
					sbWhere.append(" OR ").append("search_text").append(" like ? ");
					sbWhere.append(" OR EXISTS (SELECT 1 FROM ").append("linkman");
					sbWhere.append(" WHERE (").append("itemman_mobi").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_tel").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_dept").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_job").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_name").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_mail").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_fax").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_qq").append(" like ? ");
					sbWhere.append(" OR ").append("itemman_desc").append(" like ? ");
					sbWhere.append(") AND c.").append("item_id").append("=")
							.append("itemman_item");
					sbWhere.append(")) ");

					// Eleven copies again, one for each ? in the offline clause.
					final String likeTail = "%" + condition.content + "%";
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
					conditionCache.add(likeTail);
				}
			}
		}

		return conditionCache.size() > 0 ? conditionCache.toArray(new String[0]) : null;
	}

	/**
	 * Base class hook that maps the current cursor row to a Customer.
	 */
	@Override
	Object toEntity(Cursor cursor) {
		return cursorToCustomer(cursor);
	}

	/**
	 * Base class hook; the object is cast to Customer, so any other type throws
	 * ClassCastException.
	 */
	@Override
	ContentValues toContentValues(Object value) {
		return customerToValues((Customer) value);
	}

	/**
	 * Full row for inserting or bulk saving: the fields from fillValues plus the identity and
	 * origin fields item_id, nitem_id, itemGetType and item_del.
	 */
	ContentValues customerToValues(Customer customer) {

		final ContentValues values = new ContentValues();
		fillValues(values, customer);

		values.put("item_id", customer.cItemId);
		values.put("nitem_id", customer.nItemId);
		values.put("itemGetType", customer.cItemGetAction);
		values.put("item_del", customer.itemDel);
		values.put("item_firstdate", customer.itemFirstDate);

		return values;
	}
    
    /** Downloads the customers of a book or tag from the server. */
	public List downloadCustomers(String bookId, int tagMode, int archiveMode, boolean refresh, MessageHandler messageHandler) {
		// Rows are returned to the caller, not stored. The paging key saved in preferences is
		// specific to the book or tag and the mode, e.g. bookId b7 with tagMode 1 uses
		// custom_keyb71. On any error the message is shown through messageHandler and null is
		// returned.
		try {
			
			final String cacheKey = "custom_key" + bookId + tagMode;
			String[] savedInfo;
			// refresh starts from an empty id and date so the server returns from the beginning;
			// otherwise the last saved id and date resume paging, falling back to empty values
			// when nothing is stored.
			if (refresh) {
				savedInfo = new String[]{"", ""};
			} else {
				savedInfo = PrefsUtils.getItemInfo(context, cacheKey);
				if(HtmlTextUtils.isEmptyArray(savedInfo)){
					savedInfo = new String[]{"", ""};
				}
			}
			
			Condition condition = new Condition();
			condition.sessionId = getSessionId();
			// tagMode 0 treats bookId as a book id and 1 treats it as a tag id; any other value
			// sets neither.
			if(tagMode == 0){
				condition.bookId = bookId;
				condition.searchDeepPath = 0;
			}else if(tagMode == 1){
				condition.tagId = bookId;
				condition.searchDeepPath = 1;
			}
			
			// archiveMode picks a T1 clause that is sent to the server: 1 keeps rows changed after
			// a boundary that DateUtils.addToDate computes from now, 2 keeps rows changed before
			// it, and anything else keeps rows whose follow date falls within today and whose
			// item_warn123 is '1'.
			if(archiveMode == 1){ // 近期联系
				String boundary = DateUtils.addToDate(DateUtils.getNowDateTime(), 2, -1);
				condition.otherWhere = new StringBuilder();
				condition.otherWhere.append(" T1.item_lastdate > '").append(boundary).append("'");
			}else if(archiveMode == 2){ // 其他客户
				String boundary = DateUtils.addToDate(DateUtils.getNowDateTime(), 2, -1);
				condition.otherWhere = new StringBuilder();
				condition.otherWhere.append(" T1.item_lastdate < '").append(boundary).append("'");
			}else { //跟进客户
				
				// Today's bounds run from 00:00:00 to 23:59:59 on the yyyy-MM-dd date, inclusive
				// through BETWEEN.
				String nowDate = DateUtils.formatNow("yyyy-MM-dd");
				String startTime = nowDate + " 00:00:00";
				String endTime = nowDate + " 23:59:59";
				
				condition.otherWhere = new StringBuilder();
				condition.otherWhere.append(" (T1.item_warndate BETWEEN '")
						.append(startTime).append("' ");
				condition.otherWhere.append(" AND '").append(endTime).append("')");
				condition.otherWhere.append(" AND T1.item_warn123 ='1' ");
				
				condition.searchDeepPath = 1;
			}

			condition.type = 0x15;
			// The saved item id and date tell the server where to continue.
			condition.itemId = savedInfo[0];
			condition.lastDate = savedInfo[1];
			
			final String location = getWebServiceAddress();
			String result = postAndCheckResult(location, "JsonItemDataGetA", buildSearchJson(condition));
			// An error reply is shown to the user and yields null instead of a list.
			if(HtmlTextUtils.isHashTagged(result)){
				messageHandler.showMessageText(result);
				return null;
			}
			List list = JsonUtils.parseTableColumns(result, ItemDetailColumns.itemDetailColumns);
			
			// Each row overwrites the saved paging key, so after the loop it holds the last row's
			// item_id and item_lastdate.
			for (Object o : list) {
				ContentValues values = (ContentValues) o;
				final String cItemId = values.getAsString("item_id");
				final String lastDate = values.getAsString("item_lastdate");
				
				// 更新下载条件
				PrefsUtils.saveItemInfo(context, cacheKey, new String[]{ cItemId, lastDate });
				
				// The item_tag JSON table is flattened into its typetag_name values, each followed
				// by a space, e.g. tags A and B become "A B "; no tags give an empty string.
				String tags = values.getAsString("item_tag");
				List tagList = JsonUtils.parseTable(tags);
				if(tagList != null && !tagList.isEmpty()){
					StringBuffer tagNames = new StringBuffer();
					for (Object tag : tagList) {
						ContentValues tagValue = (ContentValues) tag;
						tagNames.append(tagValue.getAsString("typetag_name")).append(" ");
					}
					values.put("item_tag", tagNames.toString());
				}else {
					values.put("item_tag", "");
				}
			}
			
			return list;
			
		} catch (Exception e) {
			e.printStackTrace();
			messageHandler.showMessageText(e.getMessage());
			return null;
		}
	}

    /** Downloads customers for the condition into the local cache; returns their count or the error. */
    public String downloadCount(Condition condition){
    	// Fetches one page into the local cache and returns the row count as text, "0" when the
    	// page is empty, or the server error unchanged. The paging key is custom_key plus
    	// condition.action, so each action resumes separately.
    	condition.sessionId = getSessionId();
    	
    	final String[] savedInfo = PrefsUtils.getItemInfo(context, "custom_key" + condition.action);
    	condition.itemId = savedInfo[0];
    	condition.lastDate = savedInfo[1];
    	condition.searchDeepPath = 1;
    	
		final String location = getWebServiceAddress();
		String result = postAndCheckResult(location, "JsonItemDataGetA", buildSearchJson(condition));
		if(HtmlTextUtils.isHashTagged(result)) return result;

		List list = JsonUtils.parseTableColumns(result, ItemDetailColumns.itemDetailColumns);
		
		// An empty saved id marks a first page, so cached rows matching the condition are deleted
		// before the new page is stored; rows still flagged for upload remain.
		if(TextUtils.isEmpty(condition.itemId)){ // Need delete first
			updateFlagsByCondition(condition);
		}
		
		if(list != null && !list.isEmpty()){
			final int count = list.size();
			
			// Items found in the map from mapExistingKeys get itemGetType 3 below, and all others
			// get condition.action.
			final HashMap map = mapExistingKeys(list, null, null);
			
			final Map tagMap = new HashMap();
			for (Object o : list) {
				ContentValues values = (ContentValues) o;
				final String cItemId = values.getAsString("item_id");
				final String lastDate = values.getAsString("item_lastdate");
				
				// 更新下载条件
				PrefsUtils.saveItemInfo(context, "custom_key" + condition.action, new String[]{ cItemId, lastDate });
				
				// Besides flattening the names as downloadCustomers does, the parsed tag rows are
				// kept per item for saveTags.
				String tags = values.getAsString("item_tag");
				List tagList = JsonUtils.parseTable(tags);
				if(tagList != null && !tagList.isEmpty()){
					tagMap.put(cItemId, tagList);

					StringBuffer tagNames = new StringBuffer();
					for (Object tag : tagList) {
						ContentValues tagValue = (ContentValues) tag;
						tagNames.append(tagValue.getAsString("typetag_name")).append(" ");
					}
					values.put("item_tag", tagNames.toString());
				}else {
					values.put("item_tag", "");
				}
				
				// search_text and _cache_user_code record which query and which user fetched the
				// row; the online search filters in buildFilterClause and buildJoinWhere match on
				// them.
				if(HtmlTextUtils.isBlank(condition.content)){
					values.putNull("search_text");
				}else {
					values.put("search_text", condition.content);
				}
				values.put("_cache_user_code", condition.searchUserId);
				
				if(map != null && map.containsKey(cItemId)){
					values.put("itemGetType", 3);
				}else {
					values.put("itemGetType", condition.action);
				}
			}
			
			// Tags are saved before the customer rows themselves.
			saveTags(tagMap);
			saveList(list);
			
			return String.valueOf(count);
		}
		return "0";
    }

    /**
     * Fetches full rows for the given ids from JsonItemSelect and upserts them as clean server
     * copies. The callback gets null on success or when there is nothing to do, otherwise the
     * server's error text or ## plus the exception message.
     */
    public void downCustomers(String[] ids, final StringCallback callback) {

		final StringCallback resultCallback = orDefaultCallback(callback);

		if (HtmlTextUtils.isEmptyArray(ids)) {
			resultCallback.onResult(null);
			return;
		}

		try {

			String sessionId = getSessionId();

			JSONObject request = new JSONObject();
			request.put("sessionID", sessionId);
			request.put("itemTable", "aop_item");
			// The id list and the requested column names are each joined with commas and
			// Base64-encoded.
			request.put("itemIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",", ids)));
			request.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(",", ItemDetailColumns.itemListColumns)));

			final String location = getWebServiceAddress();
			String result = postJson(location, "JsonItemSelect", request);
			
			if (!HtmlTextUtils.isHashTagged(result)) {

				List list = JsonUtils.parseTableColumns(result, ItemDetailColumns.itemListColumns);

				if (list == null || list.isEmpty()) {
					resultCallback.onResult(null);
					return;
				}

				List<String> toSyncCuts = new ArrayList<String>();
				Map tagMap = new HashMap();

				for (Object o : list) {

					ContentValues values = (ContentValues) o;

					// Only rows whose item_del is 0 get their notes synced afterwards.
					final int iDel = values.getAsInteger("item_del");
					final String cItem = values.getAsString("item_id");
					if(iDel == 0){
						toSyncCuts.add(cItem);
					}

					String tags = values.getAsString("item_tag");
					List tagList = JsonUtils.parseTable(tags);
					if (tagList != null && !tagList.isEmpty()) {
						tagMap.put(cItem, tagList);
						StringBuffer tagNames = new StringBuffer();
						for (Object tag : tagList) {
							ContentValues tagValue = (ContentValues) tag;
							tagNames.append(tagValue.getAsString("typetag_name")).append(" ");
						}
						values.put("item_tag", tagNames.toString());
					} else {
						values.put("item_tag", "");
					}
					
					// Flags are reset so the stored copy counts as synced and free of conflicts:
					// item_flag, itemDup, item_conflict, itemGetType and conflict_code become 0
					// and itemLocalNo is cleared.
					values.put("item_flag", 0);
					values.put("itemDup", 0);
					values.put("item_conflict", 0);
					values.put("itemGetType", 0);
					values.put("conflict_code", 0);
					values.putNull("itemLocalNo");
				}

				saveTags(tagMap);
				upsertList(list);

				// The callback fires before the note sync for the kept ids is started.
				resultCallback.onResult(null);

				SyncHelper.syncNoteBatch(context, toSyncCuts.toArray(new String[0]));
				
				return;
			}
			resultCallback.onResult(result);
			System.out.println(result + "=====CustomBiz downCustom");

		} catch (JSONException e) {
			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * Single-id variant without a callback: rows get itemGetType 3 and go through saveList rather
     * than upsertList, and failures are only printed. Only JSONException is caught here.
     */
    public void downloadCustomer(String id) {

		try {

			String sessionId = getSessionId();

			JSONObject request = new JSONObject();
			request.put("sessionID", sessionId);
			request.put("itemTable", "aop_item");
			request.put("itemIDs", HtmlTextUtils.encodeBase64(id));
			request.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(",", ItemDetailColumns.itemListColumns)));

			final String location = getWebServiceAddress();
			final String result = postJson(location, "JsonItemSelect", request);
			if (!HtmlTextUtils.isHashTagged(result)) {

				List list = JsonUtils.parseTableColumns(result, ItemDetailColumns.itemListColumns);

				final Map tagMap = new HashMap();
				for (Object o : list) {
					ContentValues values = (ContentValues) o;
					final String cItemId = values.getAsString("item_id");
					
					String tags = values.getAsString("item_tag");
					List tagList = JsonUtils.parseTable(tags);
					if(tagList != null && !tagList.isEmpty()){
						tagMap.put(cItemId, tagList);
						
						StringBuffer tagNames = new StringBuffer();
						for (Object tag : tagList) {
							ContentValues tagValue = (ContentValues) tag;
							tagNames.append(tagValue.getAsString("typetag_name")).append(" ");
						}
						values.put("item_tag", tagNames.toString());
					}else {
						values.put("item_tag", "");
					}

					values.put("itemGetType", 3);
				}
				saveList(list);
				
				SyncHelper.syncNoteBatch(context, new String[]{ id });
				
				return;
			}
			System.out.println(result + "=====CustomBiz downCustom");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



    /**
     * Sets the owner and stamps the last date; item_flag is left as it is.
     */
    public void updateOwner(String cItem, String cOwn){

    	final ContentValues values = new ContentValues();
    	values.put("item_own", cOwn);
    	values.put("item_lastdate", DateUtils.getNowDateTime());
    	
    	update2(values, "item_id = ? ", new String[]{ cItem });
    }
    
    /**
     * cTags is stored as given, and itemLocalNo is cleared as in updateCustomer.
     */
    public void updateTags(String cItem, String cTags){

    	final ContentValues values = new ContentValues();
    	values.putNull("itemLocalNo");
    	values.put("item_tag", cTags);
    	values.put("item_flag", 1);//need push
    	
    	update2(values, "item_id = ?", new String[]{ cItem });
    }
    
    /**
     * Returns the single customer with this id, or null when there is none or the cursor is null;
     * the cursor is closed on each path that opens one.
     */
    public Customer getCustomerById(String item) {

		String[] values = { item };

		StringBuffer sql = new StringBuffer(" SELECT ");

		sql.append(" c.").append("item_parent").append(",");
		sql.append(" c.").append("item_name").append(" custom_name").append(",");

		sql.append(" c.").append("item_id").append(",");
		sql.append(" c.").append("item_warn123").append(",");
		sql.append(" c.").append("item_warndate").append(",");

		sql.append(" c.").append("item_addr").append(",");
		sql.append(" c.").append("item_gps").append(",");
		sql.append(" c.").append("item_gpsname").append(",");
		sql.append(" c.").append("item_tag").append(",");

		sql.append(" c.").append("item_firstdate").append(",");
		sql.append(" c.").append("item_own").append(",");
		sql.append(" c.").append("item_body").append(",");
		sql.append(" c.").append("item_no").append(",");
		sql.append(" c.").append("item_lastdate").append(",");

		// The parent book's name is aliased item_name so that cursorToCustomer stores it in
		// cItemAppName; item_lastuser is left unqualified and resolves to the customer column,
		// since c is the only table in the outer FROM.
		sql.append(" (SELECT ").append("item_name").append(" FROM ").append("book");
		sql.append(" WHERE ").append("item_id").append(" = c.").append("item_parent")
				.append(")");
		sql.append("item_name").append(",");

		sql.append("item_lastuser").append(",");

		sql.append("c.").append("_id").append(" FROM ").append("customer");
		sql.append(" c ");
		sql.append(" WHERE 1=1 AND ").append("c.item_id = ? ");

		final Cursor cursor = queryByWhere(sql.toString(), values);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				Customer customer = cursorToCustomer(cursor);
				cursor.close();
				return customer;
			} else {
				cursor.close();
			}
		}

		return null;
	}
	
    /** Uploads new customers to the server. */
	public void saveCustomToServer(final String[] cItems, final StringCallback callback){
		
		// Uploads through JsonItemInsert. The callback must be non-null here, because it is not
		// passed through orDefaultCallback. When no row qualifies, the callback gets null just as
		// on success.
		if (HtmlTextUtils.isEmptyArray(cItems)) {
			callback.onResult(null);
			return;
		}

		final JSONObject request = buildItemSyncRequest(cItems);
		if(request == null){
			callback.onResult(null);
			return;
		}
		
		final String location = getWebServiceAddress();
		final String errorInfo = postJson(location, "JsonItemInsert", request);
		if (HtmlTextUtils.isHashTagged(errorInfo)) {
			callback.onResult(errorInfo);
			System.out.println(errorInfo + "======CustomerBiz saveCustomToServe");
		}else{
			// A reply that is not an error is parsed as a table and handed to markSynced.
			List dups = JsonUtils.parseTable(errorInfo);
			markSynced(dups);
			callback.onResult(null);
		}
	}
    
    /** Uploads changed customers to the server. */
	public void updateCustomToServer(final String[] cItems, final StringCallback callback){
		// Same flow as saveCustomToServer, but posted to JsonItemUpdate.
		if (HtmlTextUtils.isEmptyArray(cItems)) {
			callback.onResult(null);
			return;
		}

		final JSONObject request = buildItemSyncRequest(cItems);
		if(request == null){
			callback.onResult(null);
			return;
		}
		
		final String location = getWebServiceAddress();
		final String errorInfo = postJson(location, "JsonItemUpdate", request);
		if (HtmlTextUtils.isHashTagged(errorInfo)) {
			callback.onResult(errorInfo);
			System.out.println(errorInfo + "======CustomerBiz updateCustomToServe");
		}else{
			List dups = JsonUtils.parseTable(errorInfo);
			markSynced(dups);
			callback.onResult(null);
		}
	}

	// Builds the upload request for the given items, or null when there is nothing to send.
	private JSONObject buildItemSyncRequest(final String[] cItems) {
		// Selects only rows among cItems with itemDup 1 or 4 and conflict_code 0; validCustomName
		// writes itemDup 4 when the name check returns nothing, so running it first can make rows
		// eligible.
		if(HtmlTextUtils.isEmptyArray(cItems)) return null;

		StringBuffer buffer = new StringBuffer();
		// One ? per id, e.g. three ids give item_id IN (?,?,?).
		buffer.append("item_id").append(" IN (").append(placeholders(cItems.length)).append(") ");
		buffer.append(" AND ").append("itemDup").append(" IN (1,4) ");
		buffer.append(" AND ").append("conflict_code").append("=").append(0);

		final Cursor cursor = queryCursor(
				ItemDetailColumns.itemInfoColumns,
				buffer.toString(), cItems , null);
		JSONObject request = null;
		if(cursor != null){
			if(!cursor.moveToFirst()){
				cursor.close();
				return request;
			}
			
			JSONArray dataJsons = new JSONArray();
			try {
				String[] itemInfoColumns = ItemDetailColumns.itemInfoColumns;
				int infoLength = itemInfoColumns.length;
				String[] loginSession = getLoginSession();
				do{
					JSONObject json = new JSONObject();
					// Each object carries item_org from the second login session entry, plus every
					// itemInfoColumns value read as a string.
					json.put("item_org", loginSession[1]);
					
					for (int i = 0; i < infoLength; i++) {
						json.put(itemInfoColumns[i], 
								cursor.getString(cursor.getColumnIndex(itemInfoColumns[i])));
					}
					dataJsons.put(json);
				}while (cursor.moveToNext());

				final String sessionId = getSessionId();

				JSONObject syncRequest = new JSONObject();
				syncRequest.put("sessionID", sessionId);
				syncRequest.put("itemTable", "aop_item");
				syncRequest.put("itemXml", HtmlTextUtils.encodeBase64(dataJsons.toString()));
				return syncRequest;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
				return request;
			}finally{
				cursor.close();
			}
		}
		return request;
	}

	/**
	 * Sends each row's id, parent, name and the resolved item type to JsonNameCheck and writes the
	 * reply back with updateList. The callback gets null on success or when there is nothing to
	 * check, otherwise the error text or ## plus the exception message.
	 */
	public void validCustomName(final String[] cItems, final StringCallback callback) {
		
		final StringCallback resultCallback = orDefaultCallback(callback);
		
		if(HtmlTextUtils.isEmptyArray(cItems)){
			resultCallback.onResult(null);
			return;
		}
		
		String conditionCause = "item_id IN (" + placeholders(cItems.length) + ")";
		Cursor cursor = queryCursor(ItemDetailColumns.itemDetailColumns, conditionCause, cItems, null);

		if (cursor == null) {
			resultCallback.onResult(null);
			return;
		}

		if (!cursor.moveToFirst()) {
			cursor.close();
			resultCallback.onResult(null);
			return;
		}

		String codeValue = resolveAttachTypeId("1");

		try {

			JSONArray items = new JSONArray();

			do {

				JSONObject item = new JSONObject();
				item.put("itemID", cursor.getString(cursor.getColumnIndex("item_id")));
				item.put("itemType", codeValue);
				item.put("itemParent", cursor.getString(cursor.getColumnIndex("item_parent")));
				item.put("itemName", cursor.getString(cursor.getColumnIndex("item_name")));

				items.put(item);

			} while (cursor.moveToNext());

			JSONObject request = new JSONObject();
			request.put("sessionID", getSessionId());
			request.put("itemXml", HtmlTextUtils.encodeBase64(items.toString()));

			final String location = getWebServiceAddress();
			String result = postJson(location, "JsonNameCheck", request);
			if (HtmlTextUtils.isHashTagged(result)) {
				resultCallback.onResult(result);
				System.out.println(result + "=====CustomerBiz validCustomName");
				return;
			}

			List list;
			// A non-empty reply is a table whose ItemID key is renamed to item_id so that
			// updateList can match rows; the other keys are kept as returned.
			if (!TextUtils.isEmpty(result)) {
				list = JsonUtils.parseTable(result);
				if (list != null) {
					for (Object o : list) {
						ContentValues values = (ContentValues) o;
						values.put("item_id", values.getAsString("ItemID"));
						values.remove("ItemID");
					}
				}
			} else {
				// An empty reply marks every requested id as itemDup 4, which buildItemSyncRequest
				// accepts for upload.
				list = new ArrayList();
				for (String cItem : cItems) {
					ContentValues values = new ContentValues();
					values.put("item_id", cItem);
					values.put("itemDup", 4);
					list.add(values);
				}
			}

			updateList(list);
			resultCallback.onResult(null);
			return;

		} catch (JSONException e) {

			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
			return;

		} catch (Exception e) {

			resultCallback.onResult("##" + e.getMessage());
			e.printStackTrace();
			return;

		} finally {
			// Closes the cursor on every return from the try, including success.
			cursor.close();
		}
	}
    
    /**
     * Returns the raw JsonCustInfoFromID reply for one id, or ## plus the message when building
     * the request fails.
     */
    public String fetchCustomerInfo(String id) {
		String result;
		try {
			final JSONObject request = new JSONObject();
			request.put("sessionID", getSessionId());
			request.put("itemID", id);

			final String location = getWebServiceAddress();
			result = postJson(location, "JsonCustInfoFromID", request);

		} catch (JSONException e) {
			e.printStackTrace();
			result = "##" + e.getLocalizedMessage();
		}
		return result;
	}
	
	/**
	 * T is inferred as an unchecked type at the call site, so the cast compiles and the original
	 * Throwable escapes undeclared. The method never returns; its RuntimeException return type
	 * only lets callers write throw.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}

	/**
	 * Returns count comma-separated ? marks, e.g. 3 gives ?,?,? and 0 gives an empty string.
	 */
	private static String placeholders(int count) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			if (i > 0) sb.append(",");
			sb.append("?");
		}
		return sb.toString();
	}
    
}
