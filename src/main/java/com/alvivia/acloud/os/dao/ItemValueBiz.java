/*
 * Keeps a local table of per-item field values keyed by item_id and moves them to and from the web
 * service's aop_item table. getFieldBatch pulls chosen fields for the given items and replaces the
 * local rows. saveItem writes local edits with item_flag 1, which marks rows still to be uploaded.
 * syncItemValues reads flagged or named rows, posts them as a JSON array to JsonItemUpdate and
 * then resets item_flag to 0, while uploadItem posts a field map directly without touching the
 * local table. The fetch and sync callbacks receive null on success and an error string otherwise.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

/**
 * 
 * @brief 指定字段值
 */
public class ItemValueBiz extends  BaseProviderDao{
	

	public ItemValueBiz(Context context) {
		super(context, TableContract.itemValueUri);
	}

	public void getFieldValue(String itemId, String[] fieldsId,
			StringCallback callback) {
		getFieldBatch(new String[] {itemId}, fieldsId, callback);
	}

	public Cursor queryItem(String itemId, String[] columns) {
		return queryCursor(columns," item_id = ? ", new String[] {itemId} ,null);
	}
	
	/*本地保存字段-值数据 */
	public void saveItem(String itemId, Map<String, String> fieldsValues) {
		// A null or empty map writes nothing.
		if(fieldsValues == null || fieldsValues.isEmpty()) return;
		
		String[] idParams = new String[] {itemId};
		String[] fieldsId = fieldsValues.keySet().toArray(new String[] {});
		ContentValues values = new ContentValues();
		for(String filedId : fieldsId) {
			values.put(filedId, fieldsValues.get(filedId));
		}
		// Empties the caller's map once its entries are copied, so the caller's map is left empty
		// after this call.
		fieldsValues.clear();
		
		values.put("item_id", itemId);
		// Flag 1 marks the row as changed locally; syncItemValues picks up such rows and hasItem
		// reports them.
		values.put("item_flag", 1);
		
		// Upserts by item_id: updates the existing row, or inserts a new one when none exists.
		if(existsWhere("item_id = ? ", idParams)) {
   			update2(values, "item_id = ? ", idParams);
   		} else {
   			insert2(values);
   		}

	}

	public void getFieldBatch(String[] itemIds, String[] fieldsId,
			final StringCallback callback) {
		// If either array is empty, the callback gets success (null) and no request is made.
		if(HtmlTextUtils.isEmptyArray(itemIds) || HtmlTextUtils.isEmptyArray(fieldsId)) {
			callback.onResult(null);
			return;
		}
		try {
			String sessionID = getSessionId();
			
			JSONObject params = new JSONObject();
			params.put("sessionID", sessionID);
			params.put("itemTable", "aop_item");
			params.put("itemIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",",itemIds)));
			// item_id is appended to the requested fields so each returned row carries its key;
			// for fields {"item_name"} the list is item_name,item_id. The same list also names the
			// columns when the reply is parsed.
			String xmlFields = TextUtils.join(",", fieldsId) + "," + "item_id";
			params.put("itemXml", HtmlTextUtils.encodeBase64(xmlFields));
			
			String back = postJson(getWebServiceAddress(), "JsonItemSelect", params);
			if(HtmlTextUtils.isHashTagged(back)) {
				callback.onResult(back);
				System.out.println(back + "-------FieldValueBiz getFieldBatch");
			} else {
				//删除本地的旧条目，再写入服务器返回的数据
				deleteByKeys(itemIds,"item_id");
				List<Map> values = JsonUtils.parseTableColumns(back, xmlFields.split(","));
				// Rows for the requested ids that the server no longer returns stay deleted
				// locally.
				insertList(values);
				callback.onResult(null);
			}
		} catch (JSONException e) {
			callback.onResult("##"+e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			callback.onResult("##"+e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	String getIdColumn() {
		return "item_id";
	}

	@Override
	ContentValues toContentValues(Object entity) {
		return null;
	}

	@Override
	Object toEntity(Cursor cursor) {
		return null;
	}

	
	/**
	 * When itemId is blank, selects every flagged row whose item exists in the dataType table with
	 * conflict_code 0 and item_conflict 0 or 2. Otherwise it selects the one named item, whatever
	 * its flag. dataType is spliced into the SQL as a table name, so it must name an existing
	 * table such as customer or note.
	 */
	private void syncItemValues(String itemId, String dataType, String[] fieldsId, StringCallback callback) {
		// Empty fieldsId reports success without querying.
		if(HtmlTextUtils.isEmptyArray(fieldsId)) callback.onResult(null);
		else {
		  try {
			StringBuffer sql = new StringBuffer(" SELECT ");
			String fields = TextUtils.join(",", fieldsId) + "," +"item_id";
			sql.append(fields);
			sql.append(" FROM ").append("itemValue");
			
			StringBuffer where = new StringBuffer(" WHERE ");
			String[] params = null;
			if(HtmlTextUtils.isBlank(itemId)) {
				where.append(" EXISTS (SELECT 1 FROM ").append(dataType);
				where.append(" WHERE ").append("item_id").append(" = ").append("itemValue").append(".").append("item_id");
				where.append(" AND ").append("conflict_code").append("=").append(0);
				where.append(" AND ").append("item_conflict").append(" IN (").append(0).append(",").append(2).append(") ");
				where.append(") ");
				where.append(" AND ").append("item_flag").append("=").append(1);
			} else {
				where.append("item_id").append(" = ? ");
				params = new String[] {itemId};
			}
			
			sql.append(where);
			
			Cursor c = queryByWhere(sql.toString(), params);
			
			if(c == null) callback.onResult(null);
			else {
				if(c.moveToFirst()) {
					try {
						JSONArray xmlArray = new JSONArray();
						int len = fieldsId.length;
						// Index 1 of the login session is sent as item_org on every row.
						String curUser = getLoginSession()[1];
						do
						{
							JSONObject xmlItem = new JSONObject();
							xmlItem.put("item_org", curUser);
							
							xmlItem.put("item_id", c.getString(c.getColumnIndex("item_id")));
							for(int i = 0; i < len; i++){
								String field = fieldsId[i];
								String value = c.getString(c.getColumnIndex(field));
								//int和dec字段值为空时不提交
								if(HtmlTextUtils.isBlank(value) && 
									(field.indexOf("item_int") > -1 || field.indexOf("item_dec") > -1)) continue;
								// Null values of fields other than int and dec fields are sent as
								// empty strings.
								xmlItem.put(fieldsId[i], value == null? "": value);
							}
							xmlArray.put(xmlItem);
						} while(c.moveToNext());
						
						/*请求服务器更新并回调返回值*/
						JSONObject request = new JSONObject();
						String xmlStr = xmlArray.toString();
						request.put("sessionID", getSessionId());
						request.put("itemTable", "aop_item");
						request.put("itemXml", HtmlTextUtils.encodeBase64(xmlStr));							
						
						String back = postJson(getWebServiceAddress(), "JsonItemUpdate", request);
						if(HtmlTextUtils.isHashTagged(back)) {
							callback.onResult(back);
							System.out.println(back + "-------FiledValueBiz saveValueToServe");
							// The return still runs the finally block, so the cursor is closed on
							// this path too.
							return;
						} else {
							//同步成功，标记置0
							StringBuffer updateSql = new StringBuffer();
							updateSql.append("UPDATE ").append("itemValue");
							updateSql.append(" SET ").append("item_flag").append("=").append(0);
							// Reuses the select's WHERE text and arguments, so the flag reset
							// applies the same row selection as the upload.
							updateSql.append(where);
							updateWithoutValues(updateSql.toString(), params);
							callback.onResult(null);
						}
						
					} catch (JSONException e) {
						callback.onResult("##" + e.getMessage());
						e.printStackTrace();
					} catch (Exception e) {
						callback.onResult("##" + e.getMessage());
						e.printStackTrace();
					} finally {
						c.close();
					}
				} else {
					// No matching rows means nothing to upload, and this is reported as success.
					c.close();
					callback.onResult(null);
				}
				
			}
			
		} catch (Exception e) {
			callback.onResult("##" + e.getMessage());
			e.printStackTrace();
		}
		}
	}
	
	/* 保存字段值到服务器上，并回调服务器返回值 */
	public void saveValueToServe(String itemId, Map<String, String> fieldsValues,
			final StringCallback callback) {
		// Runs the upload on the calling thread and passes the raw server reply to the callback,
		// or "" for an empty map.
		String back = uploadItem(itemId, fieldsValues);
		callback.onResult(back);
	}
	
	public String uploadItem(String itemId, Map<String, String> fieldsValues){
		try {
			// A null or empty map returns "" without contacting the server.
			if(fieldsValues == null || fieldsValues.isEmpty()) return "";
			String sessionID = getSessionId();
			String[] loginInfo = getLoginSession();
			String curUser = loginInfo[1];
			JSONObject xmlItem = new JSONObject();
			JSONArray xmlArray = new JSONArray();
			
			xmlItem.put("item_org", curUser);
			xmlItem.put("item_id", itemId);
		
			String[] keySet = fieldsValues.keySet().toArray(new String[]{});
			int len = keySet.length;
			for(int i = 0; i < len; i++){
				String field = keySet[i];
				String value = fieldsValues.get(keySet[i]);
				//int和dec字段值为空时不提交
				if(HtmlTextUtils.isBlank(value) && 
					(field.indexOf("item_int") > -1 || field.indexOf("item_dec") > -1)) continue;
				// A null value for a field other than int and dec fields is not sent, because
				// JSONObject.put with a null value removes the key.
				xmlItem.put(field, value);
			}
			//添加自动变化的字段value 最后更新用户
			xmlItem.put("item_lastuser", loginInfo[2]);
			//添加自动变化的字段value 最后更新时间
			xmlItem.put("item_lastdate", DateUtils.getNowDateTime());
			
			// The single item is wrapped in an array, the same shape syncItemValues sends to
			// JsonItemUpdate.
			xmlArray.put(xmlItem);
			/*请求服务器更新并回调返回值*/
			JSONObject params = new JSONObject();
			String xmlStr = xmlArray.toString();
			params.put("sessionID", sessionID);
			params.put("itemTable", "aop_item");
			params.put("itemXml", HtmlTextUtils.encodeBase64(xmlStr));
			
			String back = postJson(getWebServiceAddress(), "JsonItemUpdate", params);
			return back;
		} catch (JSONException e) {
			e.printStackTrace();
			return "##" + e.getMessage();
		}
	}
	/** 保存客户中修改的字段值到服务器上 */
	public void getCustomerValues(String startDate, final String[] fieldsId, final StringCallback callback) {
		// startDate is passed as the itemId of syncItemValues. A blank value syncs every flagged
		// customer row, and any other value selects the row whose item_id equals it.
		syncItemValues(startDate, "customer", fieldsId, callback);
	}
	
	/*
	 * 请求服务器保存所有客户中修改的字段值
	 * */
	public void getAllCustomerValues(final String[] fieldsId, final StringCallback callback) {
		// A null itemId selects every flagged row whose item is a conflict-free customer.
		syncItemValues(null, "customer", fieldsId, callback);
	}
	
	/*
	 * 请求服务器保存所有笔记中修改的字段值
	 * */
	public void getAllNoteValues(final String[] fieldsId, final StringCallback callback) {
		syncItemValues(null, "note", fieldsId, callback);
		
	}
	/** 保存修改的笔记字段值到服务器上 */
	public void getNoteValues(String startDate, final String[] fieldsId, final StringCallback callback) {
		syncItemValues(startDate, "note", fieldsId, callback);
		
	}
	

	public boolean hasItem(String itemId){
		// True only while the item has a local change not yet synced, that is, item_flag 1.
		return existsWhere("item_id = ? AND item_flag = ? ", new String[] {itemId, "1"});
	}

}
