/*
 * Keeps a local table of contact people ("mans") tied to customer items in step with a web
 * service, and imports people from the device address book. Local reads build SQL on the linkman
 * table, joining customer and attachment rows where needed. Uploads pick rows with item_flag 1 and
 * post them as JSON with a base64 itemXml field. Downloads compare server upgver values with local
 * ones and save the rows that changed. Every network path reports to a StringCallback: null on
 * success, or an error string that HtmlTextUtils.isHashTagged recognises, like the "##" + message
 * text the catch blocks build.
 */
package com.alvivia.acloud.os.dao;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemManColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.LinkMan;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkManBiz extends BaseProviderDao {

	/**
	 * Binds the base DAO to the linkman content URI, so the inherited insert, update, query and
	 * delete helpers all act on that table.
	 */
	public LinkManBiz(Context context) {
		super(context, TableContract.linkmanUri);
	}

	/**
	 * Base-class hook used when the whole entity is written (insertObject in saveMan); it uses the
	 * fuller value set, which includes the id, owning item and first date.
	 */
	@Override
	ContentValues toContentValues(Object entity) {
		LinkMan man = (LinkMan) entity;
		return manToUpdateValues(man);
	}

	/**
	 * Key column the base class uses for keyed updates and deletes, such as updateList and
	 * deleteByKeys.
	 */
	@Override
	String getIdColumn() {
		return "itemman_id";
	}

	@Override
	Object toEntity(Cursor cursor) {
		return cursorToMan(cursor);
	}

	/**
	 * Checks only the itemman_id key; the man's other fields play no part.
	 */
	public boolean existsMan(LinkMan man) {
		return existsWhere("itemman_id = ?", new String[] { man.itemId });
	}

	/**
	 * An existing row is updated through manToValues, so its id, owning item and first date stay
	 * unchanged; a new row goes through toContentValues and gets all three.
	 */
	public void saveMan(LinkMan man) {
		if (existsMan(man)) {
			updateMan(man);
		} else {
			insertObject((Object) man);
		}
	}

	/**
	 * Leaves itemman_id, itemman_item and itemman_firstdate untouched, because manToValues does
	 * not put them; returns whatever count update2 returns.
	 */
	public int updateMan(LinkMan man) {
		return update2(manToValues(man), "itemman_id = ? ",
				new String[] { man.itemId });
	}

	public String getMobileById(String id) {
		return queryFirstValue("itemman_mobi", "itemman_id = ? ",
				new String[] { id });
	}

	/**
	 * Returns a reusable SELECT that ends in "WHERE 1=1", so callers only append " AND ..."
	 * filters and an ORDER BY. The photo column falls back to the attachment path: when
	 * itemman_photo is NULL, IFNULL uses res_path of the attachment row whose res_item equals this
	 * man's id.
	 */
	public StringBuffer selectManColumns() {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ").append("itemman_org").append(",");
		sql.append("itemman_id").append(",");
		sql.append("itemman_item").append(",");
		sql.append("itemman_name").append(",");
		sql.append("itemman_tel").append(",");
		sql.append("itemman_mobi").append(",");
		sql.append("itemman_mail").append(",");
		sql.append("itemman_fax").append(",");
		sql.append("itemman_qq").append(",");
		sql.append("itemman_desc").append(",");
		sql.append("itemman_sex").append(",");
		sql.append("item_no").append(",");
		sql.append("itemman_day").append(",");
		sql.append("itemman_job").append(",");
		sql.append("itemman_dept").append(",");
		sql.append("itemman_upgver").append(",");
		sql.append("itemman_firstdate").append(",");
		sql.append("itemman_lastdate").append(",");
		sql.append("item_del").append(",");
		sql.append("_id").append(",");
		sql.append("item_flag").append(",");
		sql.append("item_conflict").append(",");
		sql.append("itemman_addr").append(",");
		sql.append("itemDup").append(",");
		sql.append("itemDupText").append(",");
		sql.append("item_operate").append(",");
		// 优先使用 itemman_photo，为空时取附件表中记录的路径
		sql.append("IFNULL(").append("itemman_photo").append(",");
		sql.append("( SELECT ").append("res_path").append(" FROM ")
				.append("attachment");
		sql.append(" WHERE ").append("res_item").append(" = M.")
				.append("itemman_id").append(") ");
		sql.append(") ").append("itemman_photo").append(", ")
				.append("itemman_limg");
		sql.append(" FROM ").append("linkman").append(" M ");
		sql.append(" WHERE 1=1 ");
		return sql;
	}

	/**
	 * Returns null when no row matches, because findOneMan only maps a row after moveToFirst
	 * succeeds.
	 */
	public LinkMan findManById(String itemmanId) {
		String selection = "itemman_id = ?";
		return findOneMan(selection, new String[] { itemmanId }, null);

	}

	/**
	 * Full column set for inserts: the update set plus the key, the owning item and the first
	 * date, which must not change on later updates.
	 */
	ContentValues manToUpdateValues(LinkMan man) {
		ContentValues values = manToValues(man);
		values.put("itemman_id", man.itemId);
		values.put("itemman_item", man.itemManItem);
		values.put("itemman_firstdate", man.itemFirstDate);
		return values;
	}

	/**
	 * Shared by updates and inserts. itemDup is written, but item_conflict and itemman_upgver are
	 * not, so local saves keep the sync state the server paths last set.
	 */
	private ContentValues manToValues(LinkMan man) {
		ContentValues values = new ContentValues();
		values.put("itemman_tel", man.itemTel);
		values.put("itemman_day", man.itemDay);
		values.put("itemman_dept", man.itemDept);
		values.put("itemman_desc", man.itemDesc);
		values.put("itemman_fax", man.itemManFax);
		values.put("itemman_job", man.itemDuty);
		values.put("itemman_mail", man.itemMail);
		values.put("itemman_mobi", man.itemMobi);
		values.put("itemman_name", man.itemName);
		values.put("itemman_qq", man.itemQq);
		values.put("itemman_sex", man.itemSex);
		values.put("itemman_photo", man.serImgPath);
		values.put("itemman_limg", man.locImgPath);
		values.put("itemman_addr", man.itemManAddr);
		values.put("item_no", man.itemNo);
		values.put("item_del", man.itemDel);
		values.put("item_flag", man.itemFlag);
		values.put("itemman_org", man.orgId);
		values.put("itemDup", man.itemManDup);
		values.put("itemman_lastdate", man.itemLastDate);
		return values;
	}

	/**
	 * Needs a cursor with every column listed here, as selectManColumns provides. A NULL text
	 * column becomes "" so callers can use the strings without null checks; the int columns are
	 * read directly.
	 */
	LinkMan cursorToMan(Cursor c) {
		LinkMan linkman = new LinkMan();
		linkman.rowId = c.getInt(c.getColumnIndex("_id"));
		String t_itemmantel = c.getString(c.getColumnIndex("itemman_tel"));
		String t_itemmanday = c.getString(c.getColumnIndex("itemman_day"));
		String t_itemmandept = c.getString(c.getColumnIndex("itemman_dept"));
		String t_itemmandesc = c.getString(c.getColumnIndex("itemman_desc"));
		String t_itemmanfax = c.getString(c.getColumnIndex("itemman_fax"));
		String t_itemmanjob = c.getString(c.getColumnIndex("itemman_job"));
		String t_itemmanitem = c.getString(c.getColumnIndex("itemman_item"));
		String t_itemmanmail = c.getString(c.getColumnIndex("itemman_mail"));
		String t_itemmanmobi = c.getString(c.getColumnIndex("itemman_mobi"));
		String t_itemmanname = c.getString(c.getColumnIndex("itemman_name"));
		String t_itemmanqq = c.getString(c.getColumnIndex("itemman_qq"));
		String t_itemmanphoto = c.getString(c.getColumnIndex("itemman_photo"));
		String t_itemman_firstdate = c.getString(c
				.getColumnIndex("itemman_firstdate"));
		String t_true_photo = c.getString(c.getColumnIndex("itemman_limg"));
		String t_itemmanaddr = c.getString(c.getColumnIndex("itemman_addr"));

		linkman.itemTel = t_itemmantel == null ? "" : t_itemmantel;
		linkman.itemDay = t_itemmanday == null ? "" : t_itemmanday;
		linkman.itemDept = t_itemmandept == null ? "" : t_itemmandept;
		linkman.itemDesc = t_itemmandesc == null ? "" : t_itemmandesc;
		linkman.itemManFax = t_itemmanfax == null ? "" : t_itemmanfax;
		linkman.itemId = c.getString(c.getColumnIndex("itemman_id"));
		linkman.itemDuty = t_itemmanjob == null ? "" : t_itemmanjob;
		linkman.itemManItem = t_itemmanitem == null ? "" : t_itemmanitem;
		linkman.itemMail = t_itemmanmail == null ? "" : t_itemmanmail;
		linkman.itemMobi = t_itemmanmobi == null ? "" : t_itemmanmobi;
		linkman.itemName = t_itemmanname == null ? "" : t_itemmanname;
		linkman.itemQq = t_itemmanqq == null ? "" : t_itemmanqq;
		linkman.itemManAddr = t_itemmanaddr == null ? "" : t_itemmanaddr;
		linkman.itemSex = c.getInt(c.getColumnIndex("itemman_sex"));
		linkman.serImgPath = t_itemmanphoto == null ? "" : t_itemmanphoto;
		linkman.locImgPath = t_true_photo == null ? "" : t_true_photo;
		linkman.itemNo = c.getInt(c.getColumnIndex("item_no"));
		linkman.itemFlag = c.getInt(c.getColumnIndex("item_flag"));
		linkman.itemDel = c.getInt(c.getColumnIndex("item_del"));
		linkman.itemFirstDate = t_itemman_firstdate == null ? ""
				: t_itemman_firstdate;
		return linkman;
	}

	/**
	 * Returns an open cursor, which the caller must close. A row is listed when it is not deleted,
	 * or when its item_conflict is 3 (the value markPending sets) even if item_del is set. Rows
	 * are ordered by item_no.
	 */
	public Cursor queryItemMans(String itemId) {
		StringBuffer sql = selectManColumns();

		sql.append(" AND ").append("itemman_item").append(" = ? ");
		// 未删除的联系人，或 item_conflict 为 3 的联系人
		sql.append(" AND (").append("item_del").append(" = ").append(0);
		sql.append(" OR ").append("item_conflict").append("=")
				.append(3);
		sql.append(") ");
		sql.append(" ORDER BY ").append("item_no").append(" ASC ");

		return queryByWhere(sql.toString(), new String[] { itemId });
	}

	/**
	 * Unlike queryItemMans, this skips every deleted row, whatever its conflict state, and returns
	 * the first man of the item by item_no.
	 */
	public LinkMan findItemMan(String itemId) {
		String whereClause = "itemman_item = ? AND item_del = 0";
		String[] selectionArgs = new String[] { itemId };
		String orderBy = "item_no ASC";
		return findOneMan(whereClause, selectionArgs, orderBy);
	}

	/**
	 * Closes the cursor in every non-null case and returns null when the query yields no row.
	 */
	private LinkMan findOneMan(String whereClause, String[] selectionArgs,
			String orderBy) {
		LinkMan man = null;
		StringBuffer sql = selectManColumns();
		sql.append(" AND ").append(whereClause);
		sql.append(" ORDER BY ").append(orderBy);
		Cursor c = queryByWhere(sql.toString(), selectionArgs);
		if (c != null) {
			if (c.moveToFirst()) {
				man = cursorToMan(c);
			}
			c.close();
		}
		return man;
	}

	/**
	 * For a single custom, fetches the server versions of its mans; otherwise
	 * fetches the upgrade data by push type.
	 */
	public String[][] validVersion(String[] itemIds, String pushType,
			StringCallback callback) {
		// One non-empty item id asks the server for the upgrade versions of that item's mans; an
		// empty array, or more than one id, falls back to the type-based fetch.
		String[][] result = null;
		if (HtmlTextUtils.isEmptyArray(itemIds) || itemIds.length > 1) {
			result = validVersionByType(pushType, callback);
		} else {
			StringBuffer       sql       = new StringBuffer();
			// Only mans with item_conflict 0 are sent for checking.
			sql.append("item_conflict").append("=").append(0);
			sql.append(" AND ").append("itemman_item").append(" = ? ");
			String[] itemmanIds = queryColumn("itemman_id", sql.toString(), itemIds);
			try {
				if(HtmlTextUtils.isEmptyArray(itemmanIds)){
					// With no matching local mans, the callback gets null and the method returns
					// null without a request.
					callback.onResult(null);
				} else {
					String       sessionId = getSessionId();
					JSONObject   sendObj   = new JSONObject();
					sendObj.put("sessionID",sessionId);
					sendObj.put("itemTable","aop_itemman");
					sendObj.put("itemIDs",  HtmlTextUtils.encodeBase64(TextUtils.join(",", itemmanIds)));
					String request = postJson(getWebServiceAddress(),"JsonItemUpgVer", sendObj);
					if(HtmlTextUtils.isHashTagged(request)){
						callback.onResult(request);
						System.out.println(request+"=====LinkManBiz validVersion");
					} else {
						// The callback is told of success before the parse; the parsed rows reach
						// the caller only through the return value.
						callback.onResult(null);
						result = (String[][]) JsonUtils.fromJson(request,String[][].class);
					}
				}
			} catch (JSONException e) {
				callback.onResult("##"+e.getMessage());
				e.printStackTrace();
			}catch (Exception e) {
				callback.onResult("##"+e.getMessage());
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Delegates with the fixed code "B80" to the inherited fetchUpgradeData.
	 */
	private String[][] validVersionByType(String pushType, StringCallback callback) {
		return fetchUpgradeData("B80", pushType,callback);
	}

	/**
	 * An error response goes to the callback unchanged. When the server returns no rows for the
	 * id, the local row is written with item_flag 1, conflict and dup cleared and itemDupText and
	 * itemman_upgver set to NULL; when rows come back, they are discarded. In both cases the
	 * callback then gets null.
	 */
	public void downloadMan(String manId, StringCallback callback) {
		String request = fetchMansById(new String[] { manId });
		if (HtmlTextUtils.isHashTagged(request)) {
			callback.onResult(request);
			System.out.println(request + "======LinkManBiz downLoadMan");
		} else {
			List<ContentValues> itemMen = JsonUtils.parseTableColumns(request,
					ItemManColumns.itemManListColumns);
			if (itemMen.isEmpty()) {
				ContentValues values = new ContentValues();
				values.put("itemman_id", manId);
				values.put("itemDup", 0);
				values.put("item_conflict", 0);
				values.put("item_flag", 1);
				values.putNull("itemDupText");
				values.putNull("itemman_upgver");
				itemMen.add(values);
				updateList(itemMen);
			} else {
				itemMen.clear();
			}
			callback.onResult(null);
		}
	}

	/**
	 * Posts JsonItemSelect with the base64 comma-joined ids and the base64 column list, so the
	 * reply holds only the itemManListColumns fields. Returns the raw reply, or "##" + the
	 * exception message if building or posting fails.
	 */
	private String fetchMansById(String[] itemmanIds) {
		String request = null;
		try {
			String sessionId = getSessionId();
			JSONObject sendObj = new JSONObject();
			sendObj.put("sessionID", sessionId);
			sendObj.put("itemTable", "aop_itemman");
			sendObj.put("itemIDs",
					HtmlTextUtils.encodeBase64(TextUtils.join(",", itemmanIds)));
			sendObj.put(
					"itemXml",
					HtmlTextUtils.encodeBase64(TextUtils.join(",",
							ItemManColumns.itemManListColumns)));
			request = postJson(getWebServiceAddress(), "JsonItemSelect",
					sendObj);
		} catch (JSONException e) {
			e.printStackTrace();
			request = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			request = "##" + e.getMessage();
		}
		return request;
	}

	/**
	 * An empty id array ends at once with a null result and no request.
	 */
	public void downloadMans(String itemIds[], StringCallback callback) {
		callback = orDefaultCallback(callback);
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			callback.onResult(null);
			return;
		}
		String request = fetchMansById(itemIds);
		if (!HtmlTextUtils.isHashTagged(request)) {
			List<ContentValues> mans = JsonUtils.parseTableColumns(request,
					ItemManColumns.itemManListColumns);
			// Normalises each row before saving, so every downloaded man gets a formatted day and
			// a non-blank upgver.
			for (ContentValues itemMan : mans) {
				fillDefaults(itemMan);
			}
			saveList(mans);
			callback.onResult(null);
		} else {
			callback.onResult(request);
			System.out.println(request + "======LinkManBiz downLoadMan");
		}
	}

	/**
	 * Mirrors the server for the given ids: ids the server returns are stored with conflict, dup
	 * and flag reset to 0. Requested ids the server leaves out are deleted locally. A duplicate id
	 * in the input collapses into one map key.
	 */
	public void syncMans(String itemIds[], StringCallback callback) {
		callback = orDefaultCallback(callback);
		if (HtmlTextUtils.isEmptyArray(itemIds)) {
			callback.onResult(null);
			return;
		}
		String request = fetchMansById(itemIds);
		if (!HtmlTextUtils.isHashTagged(request)) {
			List<ContentValues> mans = JsonUtils.parseTableColumns(request,
					ItemManColumns.itemManListColumns);
			// Starts with every requested id; each id the server returns is removed below, so the
			// ids left are the ones the server no longer has.
			Map<String, String> itemmanMap = new HashMap<String, String>();
			for (String id : itemIds) {
				itemmanMap.put(id, id);
			}
			String itemmanId = null;
			for (ContentValues itemMan : mans) {
				itemmanId = itemMan.getAsString("itemman_id");
				if (itemmanMap.containsKey(itemmanId)) {
					itemmanMap.remove(itemmanId);
				}
				itemMan.put("item_conflict", 0);
				itemMan.put("itemDup", 0);
				itemMan.put("item_flag", 0);
				fillDefaults(itemMan);
			}
			deleteByKeys(itemmanMap.keySet().toArray(new String[0]), "itemman_id");
			updateList(mans);
			callback.onResult(null);
		} else {
			callback.onResult(request);
			System.out.println(request + "======LinkManBiz downLoadMan");
		}
	}

	/**
	 * Rewrites itemman_day in yyyy-MM-dd form. A blank upgver becomes the current time in
	 * milliseconds, so a downloaded row never keeps a NULL version; uploadMan would otherwise
	 * treat it as never uploaded and send it as an insert.
	 */
	private void fillDefaults(ContentValues itemMan) {
		String day = itemMan.getAsString("itemman_day");
		itemMan.put("itemman_day", DateUtils.formatDate(day, "yyyy-MM-dd"));
		String version = itemMan.getAsString("itemman_upgver");
		if(HtmlTextUtils.isBlank(version)) itemMan.put("itemman_upgver", DateUtils.nowMillis()+"");
        
	}

    public void downManByCustom(String customId, StringCallback callback) {
        this.downManByCustoms(new String[] { customId }, callback);
    }

    /**
     * Incremental download of every man of the given customers. First the server's id-to-version
     * list; then local mans the server no longer lists are deleted. Next, ids that need no
     * download are dropped, and downloadMans fetches the rest.
     */
    public void downManByCustoms(String[] customIds, StringCallback callback) {
        callback = orDefaultCallback(callback);
        if (HtmlTextUtils.isEmptyArray(customIds)) {
            callback.onResult(null);
            return;
        }
        // Asks only for id and version pairs, which keeps this request small compared with a full
        // row fetch.
        String request = fetchItemMans(customIds, "itemman_id,itemman_upgver");

        if (HtmlTextUtils.isHashTagged(request)) {
            callback.onResult(request);
            System.out.println(request + "=====LinkManBiz downManByCustoms");
            return;
        }
        // The reply is parsed as rows of strings and turned into a map, expected to be man id to
        // server version; a null map ends with a null result.
        Map<String, String> serverVersionMap = HtmlTextUtils
                .toHashMap((String[][]) JsonUtils.fromJson(request, String[][].class));
        if (serverVersionMap == null) {
            callback.onResult(null);
            return;
        }
        String[] columns = {
                "itemman_id",
                "itemman_upgver",
                "item_flag","item_del"
        };
        String manId = null;
        List<String> manIds     = null;
        String[]     idArray    = serverVersionMap.keySet().toArray(new String[0]);
        // Runs before the version check, using the full server id list, so only unflagged local
        // mans absent from the server are removed.
        deleteStaleMans(customIds,serverVersionMap);
        Cursor       cursor     = null;
        String       selection = null;
        String version = null;
        for (int i = 0, j = idArray.length; i < j; i++) {
            if (i == 0) {
                manIds = new ArrayList<String>();
            }
            manIds.add(idArray[i]);
            // Flushes a batch at i = 100, 200, … and at the last index, which keeps each IN list
            // to at most 101 placeholders. With 250 ids, the batches cover indexes 0–100 (101
            // ids), 101–200 (100 ids) and 201–249 (49 ids). The list is cleared after its ids are
            // copied into selectionArgs, so the next batch starts empty.
            if (i >= 100 && i % 100 == 0 || i == j - 1) {
                selection = "itemman_id IN (" + TextUtils.join(",", Collections.nCopies(manIds.size(), "?")) + ") ";
                String[] selectionArgs = manIds.toArray(new String[0]);
                manIds.clear();
                cursor = queryCursor(columns, selection, selectionArgs, null);
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            manId = cursor.getString(cursor.getColumnIndex("itemman_id"));
                            // A local row with item_flag 1 still has changes to upload, so it is
                            // dropped from the download set. An unflagged row is dropped only when
                            // the server version equals the local version. Ids with no local row
                            // stay in the map and are downloaded as new.
                            if (cursor.getInt(cursor.getColumnIndex("item_flag"))==1) {
                                // 本地有未上传的修改，不下载
                                serverVersionMap.remove(manId);
                            } else {
                                version = cursor.getString(cursor.getColumnIndex("itemman_upgver"));
                                String serverVersion = serverVersionMap.get(manId);
                                if (serverVersion == null || serverVersion.equals(version)) {
                                    serverVersionMap.remove(manId);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                } catch (Exception e) {
                    // A failure in any batch ends the whole method: the callback gets the "##"
                    // message and no download starts.
                    callback.onResult("##" + e.getMessage());
                    e.printStackTrace();
                    return;
                } finally {
                    if (!cursor.isClosed()) cursor.close();
                }
            }
            if (i >= 100 && i % 100 == 0) manIds = new ArrayList<String>();
        }
        downloadMans(serverVersionMap.keySet().toArray(new String[0]), callback);
    }

	/**
	 * Same request shape as fetchMansById, but posted to JsonItemManGet with customer ids and a
	 * caller-chosen column list, and without an itemTable field.
	 */
	private String fetchItemMans(String[] customIds, String columns) {
		String request = null;
		try {
			String sessionId = getSessionId();
			JSONObject sendObj = new JSONObject();
			sendObj.put("sessionID", sessionId);
			sendObj.put("itemIDs",
					HtmlTextUtils.encodeBase64(TextUtils.join(",", customIds)));
			sendObj.put("itemXml", HtmlTextUtils.encodeBase64(columns));
			request = postJson(getWebServiceAddress(),
					"JsonItemManGet", sendObj);
		} catch (JSONException e) {
			e.printStackTrace();
			request = "##" + e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			request = "##" + e.getMessage();
		}
		return request;
	}
    /**
     * Deletes local mans of the given customers that have item_flag 0 and whose id is not a key of
     * the server map. Rows with pending local changes are never deleted here. The customer ids are
     * written into the SQL as quoted literals, not bound arguments.
     */
    private void deleteStaleMans(String[] customIds,Map<String, String> serverVersionMap) {
        String itemStr = "'" + TextUtils.join("','",customIds) + "'";
        String selectClause    = "itemman_item IN (" + itemStr + ") AND item_flag = 0";
        Map<String, String> localMansMap      = queryColumnMap("itemman_id", selectClause, null);
        if(localMansMap == null || localMansMap.isEmpty()) return;
        for(String key : serverVersionMap.keySet()){
            localMansMap.remove(key);
        }
        deleteByKeys(localMansMap.keySet().toArray(new String[0]), "itemman_id");
    }

	/**
	 * A man whose upgver is still NULL has never been accepted by the server, so it is sent as an
	 * insert; any other man is sent as an update.
	 */
	public void uploadMan(String manId, StringCallback callback) {
		if (existsWhere("itemman_id = ? AND itemman_upgver ISNULL",
				new String[] { manId })) {
			uploadInsert(manId, callback);
		} else {
			uploadUpdate(manId, callback);
		}
	}

    private void uploadUpdate(String manId, StringCallback callback) {
        uploadMans(new String[] { manId }, callback, false);
    }

    private void uploadInsert(String manId, StringCallback callback) {
        uploadMans(new String[] { manId },callback, true);
    }

    /**
     * A null id array makes buildManQuery select all flagged mans of customers that are in a
     * normal state, not one man.
     */
    public void uploadAllUpdates(StringCallback callback) {
        this.uploadMans(null,callback, false);
    }

    public void uploadNewMans(StringCallback callback) {
        this.uploadMans(null,callback, true);
    }

    /**
     * Sends flagged mans to the server and, on success, stores the rows the server returns with
     * flag, dup and conflict cleared. That marks them as uploaded and stops later runs from
     * sending them again.
     */
    private void uploadMans(String[] itemmanIds, StringCallback callback, boolean manToServe) {
        callback            = orDefaultCallback(callback);
        StringBuffer       sql      = buildManQuery(itemmanIds, manToServe);
        String             sendData = null;
        String[]           selectionArgs = null;
        // A bound argument is passed only for exactly one id, matching buildManQuery, which writes
        // a "?" placeholder only in that case.
        if (itemmanIds != null && itemmanIds.length != 0 && itemmanIds.length <= 1) {
            selectionArgs = itemmanIds;
        }
        JSONObject cObject = buildSyncPayload(queryByWhere(sql.toString(),selectionArgs));
        // A null payload means the query found no rows or the JSON build failed; both end as
        // success with nothing sent.
        if (cObject == null) {
            callback.onResult(null);
            return;
        }

        // The same flag picks the endpoint here and the upgver filter in buildManQuery: insert for
        // rows with a NULL version, update for the rest.
        if (manToServe) {
            sendData = postJson(getWebServiceAddress(),"JsonItemInsert", cObject);
        } else {
            sendData = postJson(getWebServiceAddress(),"JsonItemUpdate", cObject);
        }
        if (HtmlTextUtils.isHashTagged(sendData)) {
            callback.onResult(sendData);
            System.out.println(sendData+"=============LinkManBiz manToServe");
        } else {
            // The server reply is applied through updateList, so any columns it returns, such as a
            // new version, overwrite the local values.
            List<ContentValues> mans = JsonUtils.parseTable(sendData);
            if (mans != null) {
                for (ContentValues man : mans) {
                    man.put("item_flag", 0);
                    man.put("itemDup", 0);
                    man.put("item_conflict", 0);
                }
                updateList(mans);
            }
            callback.onResult(null);
        }
    }

    /**
     * Turns every cursor row into a JSON object holding the itemManListColumns values as strings,
     * then wraps the array base64-encoded in itemXml with the session and table name. Returns null
     * for a null or empty cursor or after an exception. The cursor is always closed here, so
     * callers must not reuse it.
     */
    private JSONObject buildSyncPayload(Cursor cursor) {
        JSONObject dataObject  = null;
        if (cursor == null) return dataObject;
        try {
            if(cursor.moveToFirst()){
                List<JSONObject> objs = new ArrayList<JSONObject>();
                JSONObject row;
                String[]   itemFields = ItemManColumns.itemManListColumns;
                int        fieldCount = itemFields.length;
                do {
                    row = new JSONObject();
                    for (int i = 0; i < fieldCount; i++) {
                        row.put(itemFields[i],
                                cursor.getString(cursor.getColumnIndex(itemFields[i])));
                    }
                    objs.add(row);
                } while (cursor.moveToNext());
                JSONArray jsonArray = new JSONArray(objs);
                dataObject = new JSONObject();
                dataObject.put("sessionID", getSessionId());
                dataObject.put("itemTable", "aop_itemman");
                dataObject.put("itemXml", HtmlTextUtils.encodeBase64(jsonArray.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            cursor.close();
        }
        return dataObject;
    }

	/**
	 * One id selects that man by key. A null, empty or multi-id array instead selects every man
	 * whose customer has conflict_code 0 and item_conflict 0; the given ids are then not used.
	 * Both forms keep only rows with item_flag 1, itemDup 0, 1 or 4 and item_conflict 0 or 2. The
	 * upgver test then splits never-uploaded rows from uploaded ones.
	 */
	private StringBuffer buildManQuery(String[] itemmanIds, boolean manToServe) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT * FROM ").append("linkman").append(" man ");
		sql.append(" WHERE ");
		// 只有一个联系人ID时按ID查询，否则查询所有正常物业下的联系人
		if (itemmanIds == null || itemmanIds.length == 0
				|| itemmanIds.length > 1) {
			sql.append(" EXISTS (SELECT 1 FROM ").append("customer");
			sql.append(" WHERE ").append("item_id").append(" = man.")
					.append("itemman_item");
			sql.append(" AND ").append("conflict_code").append("=")
					.append(0);
			sql.append(" AND ").append("item_conflict").append("=")
					.append(0);
			sql.append(") ");
		} else {
			sql.append("itemman_id").append(" = ? ");
		}
		sql.append(" AND ").append("item_flag").append("=")
				.append(1);
		sql.append(" AND ").append("itemDup").append(" IN (")
				.append(0);
		sql.append(",").append(1).append(",")
				.append(4);
		sql.append(") ");

		sql.append(" AND ").append("item_conflict").append(" IN (");
		sql.append(0).append(",").append(2)
				.append(") ");
		if (manToServe) {
			sql.append(" AND ").append("itemman_upgver").append(" ISNULL ");
		} else {
			sql.append(" AND ").append("itemman_upgver").append(" IS NOT NULL ");
		}
		return sql;
	}

	public void deleteMan(String manId, StringCallback callback) {
		deleteMans(new String[] { manId }, callback);
	}

	/**
	 * Sends one delete entry per id, each tagged with the organisation taken from index 1 of the
	 * login session. Local rows are removed only after the server accepts the request, so a failed
	 * call leaves them in place. Only JSONException is caught here.
	 */
	public void deleteMans(String[] itemmanIds, StringCallback callback) {
		callback = orDefaultCallback(callback);
		try {
			JSONArray arrayObject = null;
			JSONObject obj = null;
			arrayObject = new JSONArray();
			int i = 0, j;
			if (!HtmlTextUtils.isEmptyArray(itemmanIds)) {
				String[] login = getLoginSession();
				String sessionId = getSessionId();
				String manId = null;
				for (j = itemmanIds.length; i < j; i++) {
					manId = itemmanIds[i];
					obj = new JSONObject();
					obj.put("itemman_org", login[1]);
					obj.put("itemman_id", manId);
					arrayObject.put(obj);
				}
				obj = new JSONObject();
				obj.put("sessionID", sessionId);
				obj.put("itemTable", "aop_itemman");
				obj.put("itemXml", HtmlTextUtils.encodeBase64(arrayObject.toString()));
				String sendData = postJson(getWebServiceAddress(),
						"JsonItemDelete", obj);
				if (HtmlTextUtils.isHashTagged(sendData)) {
					callback.onResult(sendData);
					System.out.println(sendData+"=====LinkManBiz delManToServe");
				} else {
					deleteByKeys(itemmanIds,"itemman_id");
					callback.onResult(null);
				}
			} else {
				callback.onResult(null);
			}
		} catch (JSONException e) {
			callback.onResult("##"+e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * itemDup 4 still passes the upload filter in buildManQuery, but queryMansByItem skips it, so
	 * the man is not sent for another mobile-number check.
	 */
	public void markDuplicateMobi(String manId) {
		ContentValues values = new ContentValues();
		values.put("itemDup", 4);
		update2(values, "itemman_id = ? ", new String[] { manId });
	}

	/**
	 * Sets item_conflict 1 on each id. Rows in this state are left out of uploads and out of the
	 * version check in validVersion.
	 */
	public void markConflict(String[] itemmanIds) {
		setConflictState(itemmanIds, 1);

	}

	/**
	 * Sets item_conflict 3, which keeps the rows visible in queryItemMans even when they are
	 * marked deleted.
	 */
	public void markPending(String[] itemmanIds) {
		setConflictState(itemmanIds, 3);
	}

	/**
	 * item_conflict 2 is one of the two states buildManQuery still uploads.
	 */
	public void markLocalChange(String manId) {
		ContentValues values = new ContentValues();
		values.put("item_conflict", 2);
		update2(values, "itemman_id = ? ", new String[] { manId });
	}

	/**
	 * Soft delete: the row stays, and item_flag 1 with a new last date queues it for the next
	 * update upload. It disappears from lists that require item_del 0.
	 */
	public void markDeleted(String manId) {
		String[] selectionArgs = new String[] { manId };
		ContentValues values = new ContentValues();
		values.put("item_del", 1);
		values.put("item_flag", 1);
		values.put("itemman_lastdate", DateUtils.getNowDateTime());
		update2(values, "itemman_id = ?", selectionArgs);
	}

	/**
	 * Sends the non-blank mobile numbers of unchecked, flagged mans for a duplicate check and
	 * writes the itemDup values that come back. One item id limits the check to that item; none,
	 * or several, checks every man of customers in a normal state.
	 */
	public void validRepeatMobi(String[] itemIds, StringCallback callback) {
		Cursor cursor = null;
		if (HtmlTextUtils.isEmptyArray(itemIds) || itemIds.length > 1) {
			cursor = queryMansByItem((String) null);
		} else {
			cursor = queryMansByItem(itemIds[0]);
		}
		if (cursor == null) {
			callback.onResult(null);
			return;
		}
		if (cursor.moveToFirst()) {
			JSONArray arrayObj = null;
			JSONObject item = null;
				try {
					arrayObj = new JSONArray();
					List<String> checkedIds = new ArrayList<String>();
					// A continue inside this do-while still runs the moveToNext condition, so rows
					// with a blank number are skipped without stalling the loop.
					do {
						String text = cursor.getString(cursor
								.getColumnIndex("itemman_mobi"));
						if (HtmlTextUtils.isBlank(text))
							continue;
						item = new JSONObject();
						String checkedId = cursor.getString(cursor
								.getColumnIndex("itemman_id"));
						item.put("itemID", checkedId);
						checkedIds.add(checkedId);
						item.put("itemType", "itemman_mobi");
						item.put("itemParent", "");
						item.put("itemName", text);
						arrayObj.put(item);
					} while (cursor.moveToNext());
					cursor.close();
					// item is still null only when every row had a blank number; nothing is sent
					// then and the result is null.
					if (item == null) {
						callback.onResult(null);
						return;
					}
					String sessionId = getSessionId();
					JSONObject request = new JSONObject();
					request.put("sessionID", sessionId);
					request.put("itemXml", HtmlTextUtils.encodeBase64(arrayObj.toString()));
					String response = postJson(getWebServiceAddress(),
							"JsonNameCheck", request);

					if (HtmlTextUtils.isHashTagged(response)) {
						callback.onResult(response);
						System.out.println(response
								+ " ===== LinkManBiz validRepeatMobi");
					} else {
						List<ContentValues> contentVals;
						// An empty reply marks every checked man with itemDup 4. Otherwise the
						// reply's rows hold ItemID keys, which are renamed to itemman_id so
						// updateList can match them by key.
						if (TextUtils.isEmpty(response)) {
							contentVals = new ArrayList<ContentValues>();
							for (String itemId : checkedIds) {
								ContentValues values = new ContentValues();
								values.put("itemman_id", itemId);
								values.put("itemDup",
										4);
								contentVals.add(values);
							}
						} else {
							contentVals = JsonUtils
									.parseTable(response);
							if (contentVals != null) {
								for (ContentValues values : contentVals) {
									values.put("itemman_id",
											values.getAsString("ItemID"));
									values.remove("ItemID");
								}
							}
						}
						updateList(contentVals);
						callback.onResult(null);
					}
				} catch (JSONException e) {
					callback.onResult("##"+e.getMessage());
					e.printStackTrace();
				}catch (Exception e) {
					callback.onResult("##"+e.getMessage());
					e.printStackTrace();
				} finally {
					if (!cursor.isClosed())
						cursor.close();
				}
		}else{
			cursor.close();
			callback.onResult(null);
		}
	}


	/**
	 * Returns an open cursor of id and mobile for mans with item_flag 1 and itemDup 0; the caller
	 * must close it. A blank item id selects the mans of every customer with conflict_code 0 and
	 * item_conflict 0; otherwise only that item's mans are selected.
	 */
	public Cursor queryMansByItem(String itemId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ").append("itemman_mobi").append(",");
		sql.append("itemman_id").append(" FROM ").append("linkman").append(" man ");
		sql.append(" WHERE ");
		String [] selectionArgs = null;
		if (HtmlTextUtils.isBlank(itemId)) {
			sql.append(" EXISTS (SELECT 1 FROM ").append("customer");
			sql.append(" WHERE ").append("item_id").append(" = man.").append("itemman_item");
			sql.append(" AND ").append("conflict_code").append("=").append(0);
			sql.append(" AND ").append("item_conflict").append("=").append(0);
			sql.append(") ");
		} else {
			sql.append("itemman_item").append(" = ? ");
			selectionArgs = new String[]{itemId};
		}
		sql.append(" AND ").append("item_flag").append("=").append(1);
		sql.append(" AND ").append("itemDup").append("=").append(0);
		return queryByWhere(sql.toString(), selectionArgs);
	}

	/**
	 * Writes one row per id through updateList; an empty or null array changes nothing.
	 */
	private void setConflictState(String[] itemmanIds, int conflictState) {
		if (!HtmlTextUtils.isEmptyArray(itemmanIds)) {
			List<ContentValues> mans = new ArrayList<ContentValues>();
			for (String itemmanId : itemmanIds) {
				ContentValues values = new ContentValues();
				values.put("itemman_id", itemmanId);
				values.put("item_conflict", conflictState);
				mans.add(values);
			}
			updateList(mans);
		}
	}

	/**
	 * Counts all mans of the item, including deleted and conflicted ones.
	 */
	public boolean hasMansOfItem(String itemId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT COUNT(").append("itemman_id").append(") ");
		sql.append(" FROM ").append("linkman");
		sql.append(" WHERE ").append("itemman_item").append(" = ? ");
		return queryCount(sql.toString(), new String[]{itemId}) != 0;
	}

	/**
	 * Looks a mobile number up on the server. When several rows come back, each later row
	 * overwrites the same keys, so the map holds the last row's values. Returns null for an error
	 * reply, an empty result or a JSON failure.
	 */
	public Map<String, String> findServerManByMobile(String mobile) {
		Map<String, String> map;
		try {
			JSONObject sendObj = new JSONObject();
			sendObj.put("sessionID", getSessionId());
			sendObj.put("mobile", mobile);
			String request = postJson(getWebServiceAddress(), "JsonItemFromMobile", sendObj);
			String[] cols = { "itemman_id", "itemman_item", "itemman_name",
					"item_name", "itemman_photo", "itemman_limg" };
			if (HtmlTextUtils.isHashTagged(request)) {
				map = null;
			} else {
				List<ContentValues> mans = JsonUtils.parseTableColumns(request, cols);
				if (mans != null && mans.size() != 0) {
					map = new HashMap<String, String>();
					for (ContentValues values : mans) {
						for (String col : cols) {
							map.put(col, values.getAsString(col));
						}
					}
					return map;
				}
				map = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map = null;
		}
		return map;
	}

	/**
	 * Returns the first local match only, with the customer name taken from the customer row of
	 * the man's item. The mobile string is used as a LIKE pattern for both the mobile and
	 * telephone columns exactly as given; no % wildcards are added here.
	 */
	public Map<String, String> findLocalManByMobile(String mobile) {
		Map<String, String> map = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append("itemman_id").append(",");
		sql.append("itemman_item").append(",");
		sql.append("itemman_name").append(",");
		sql.append(" ( SELECT ").append("item_name").append(" FROM ").append("customer");
		sql.append(" WHERE ").append("item_id").append(" = M.").append("itemman_item").append(") ");
		sql.append("item_name").append(", ");
		sql.append("IFNULL(").append("itemman_photo").append(",");
		sql.append("( SELECT ").append("res_path").append(" FROM ").append("attachment");
		sql.append(" WHERE ").append("res_item").append(" = M.").append("itemman_id").append(") ");
		sql.append(") ").append("itemman_photo").append(", ");
		sql.append("itemman_limg");
		sql.append(" FROM ").append("linkman").append(" M ");
		sql.append(" WHERE 1=1 ");
		sql.append(" AND (").append("itemman_mobi").append(" like ? ");
		sql.append(" OR ").append("itemman_tel").append(" like ? ");
		sql.append(")");
		String[] selectionArgs = { mobile, mobile };
		String[] cols = { "itemman_id", "itemman_item", "itemman_name",
				"item_name", "itemman_photo", "itemman_limg" };
		Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				map = new HashMap<String, String>();
				for (String col : cols) {
					map.put(col, cursor.getString(cursor.getColumnIndex(col)));
				}
				cursor.close();
				return map;
			}
			cursor.close();
		}
		return map;
	}

	@SuppressLint("UseSparseArrays")
	public List<Map<String, Object>> searchContacts(String keyword) {
		//按照是否包含字母将要查询的字段列表赋值,如果数字的话就按照匹配对电话号码字段进行查询
		String selection = null;
		String[] selectionArg = null;
		if(!HtmlTextUtils.isBlank(keyword)) {
			if(HtmlTextUtils.isNumeric(keyword)){
				selection = "data1 like ? ";
				selectionArg = new String[]{keyword + "%"};
			} else {
				selection = "display_name like ? ";
				selectionArg = new String[]{"%" + keyword + "%"};
			}
		}

		 // 查询字段
        String[] cols = { "contact_id",
                "display_name",
                "photo_id",
                "data1"
        };
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,cols, selection, selectionArg, "sort_key COLLATE LOCALIZED asc");
		List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
		if(cursor != null){
			if(cursor.moveToFirst()){
				//联系人ID索引
		        int contactIdIndex = cursor.getColumnIndex("contact_id");

		        //联系人名称索引
		        int disPlayNameIndex = cursor.getColumnIndex("display_name");

		        int photoIdIndex = cursor.getColumnIndex("photo_id");
		        int phoneIndex = cursor.getColumnIndex("data1");
				// Both maps serve only as seen-sets: a row is skipped when its contact id or its
				// number was already listed. A contact with two numbers therefore appears once
				// with its first number, and a number shared by two contacts appears only under
				// the first.
				Map<Integer,Integer> maps = new HashMap<Integer, Integer>();
				Map<String,String>  mobis = new HashMap<String, String>();
				do{
					int    contactId = cursor.getInt(contactIdIndex);
					String phone     = cursor.getString(phoneIndex);
					if(maps.containsKey(contactId)||mobis.containsKey(phone)) continue;
					maps.put(contactId,contactId);
					Map<String, Object> map = new HashMap<String, Object>();
					mobis.put(phone,phone);
					map.put("itemman_id", contactId);
					map.put("itemman_name", cursor.getString(disPlayNameIndex));
					map.put("itemman_mobi", cursor.getString(phoneIndex));
					// itemman_limg here holds the address book's numeric photo_id, not a file path
					// as in the local table.
					map.put("itemman_limg", cursor.getLong(photoIdIndex));
					contacts.add(map);
				}while(cursor.moveToNext());

			}
			cursor.close();
		}
		return contacts;
	}

	/**
	 * Builds the JSON form of the given address-book contacts, as readContacts reads them.
	 * item_flag is always 1 and missing text fields become "". A contact with no organisation gets
	 * name plus mobile as its item: name "Li" with mobile "138" gives "Li138". Returns null when
	 * nothing is read or any step throws.
	 */
	public JSONArray buildContactsJson(String[] manIds) {
		JSONArray array;
		try {
			List<ContentValues> contentList = readContacts(manIds);
			if (contentList != null && !contentList.isEmpty()) {
				array = new JSONArray();
				for (ContentValues values : contentList) {
					JSONObject contact = new JSONObject();
					contact.put("itemman_id", values.getAsString("itemman_id"));
					values.getAsString("item_flag");
					contact.put("item_flag", 1);
					contact.put("itemman_firstdate", values.getAsString("itemman_firstdate"));
					contact.put("itemman_lastdate", values.getAsString("itemman_lastdate"));
					String name = values.getAsString("itemman_name");
					if (name == null) {
						name = "";
					}
					contact.put("itemman_name", name);
					String mobi = values.getAsString("itemman_mobi");
					if (mobi == null) {
						mobi = "";
					}
					contact.put("itemman_mobi", mobi);
					String item = values.getAsString("itemman_item");
					if (item == null) {
						item = name + mobi;
					}
					contact.put("itemman_item", item);
					String tel = values.getAsString("itemman_tel");
					if (tel == null) {
						tel = "";
					}
					contact.put("itemman_tel", tel);
					String img = values.getAsString("itemman_limg");
					if (img == null) {
						img = "";
					}
					// The local image path is sent under the key itemman_img, not itemman_limg.
					contact.put("itemman_img", img);
					String mail = values.getAsString("itemman_mail");
					if (mail == null) {
						mail = "";
					}
					contact.put("itemman_mail", mail);
					String qq = values.getAsString("itemman_qq");
					if (qq == null) {
						qq = "";
					}
					contact.put("itemman_qq", qq);
					String addr = values.getAsString("itemman_addr");
					if (addr == null) {
						addr = "";
					}
					contact.put("itemman_addr", addr);
					String desc = values.getAsString("itemman_desc");
					if (desc == null) {
						desc = "";
					}
					contact.put("itemman_desc", desc);
					array.put(contact);
				}
				return array;
			}
			array = null;
		} catch (Exception e) {
			e.printStackTrace();
			array = null;
		}
		return array;
	}

	/**
	 * Imports the given address-book contacts as new local mans of one item, under the
	 * organisation at index 1 of the login session. The item set here replaces the organisation
	 * name readContacts stored in itemman_item.
	 */
	public void assignItem(String itemId, String[] manIds){
		List<ContentValues> contentList =  readContacts(manIds);
		if(contentList == null || contentList.isEmpty()) return;
		String[] sessionInfo = this.getLoginSession();
		for(ContentValues values : contentList){
			values.put("itemman_item", itemId);
			values.put("itemman_org", sessionInfo[1]);
		}
		insertList(contentList);
	}

	/**
	 * Reads address-book contacts by their _id values and builds one new local row for each, with
	 * a fresh UUID as itemman_id, item_flag 1 and both dates set to now. The ids are joined
	 * straight into the IN clause, so they must be numeric contact ids. Returns null when the
	 * query fails, finds nothing or throws.
	 */
	public List readContacts(String[] manIds){
      try {
          String selection  = "_id IN(" + TextUtils.join(",", manIds) + ") ";
          //移动电话
          final int TYPE_MOBILE = 2;
          String[] cols = {"_id",
                  "display_name",
                  "has_phone_number",
                  "photo_id"
          };
          ContentResolver contentResolver = context.getContentResolver();
          Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, cols, selection, null, null);
          if(cursor == null) return null;
          List<ContentValues> contentList = new ArrayList<ContentValues>();
          if(cursor.moveToFirst()){
              int _ID_key =  cursor.getColumnIndex("_id");//对应的ContactID
              int DISPLAY_NAME_key =  cursor.getColumnIndex("display_name");//对应的联系人名称
              int HAS_PHONE_NUMBER_key =  cursor.getColumnIndex("has_phone_number"); //是否有电话号码
              int PHOTO_ID_key = cursor.getColumnIndex("photo_id");//对应的联系人的头像
              do{
                  ContentValues contentValue = new ContentValues();
                  String itemManId = HtmlTextUtils.generateUuid();
                  contentValue.put("itemman_id", itemManId);
                  contentValue.put("item_flag", 1);
                  contentValue.put("itemman_firstdate", DateUtils.getNowDateTime());
                  contentValue.put("itemman_lastdate", DateUtils.getNowDateTime());

                  String contactId = cursor.getString(_ID_key);
                  contentValue.put("itemman_name", cursor.getString(DISPLAY_NAME_key));

                  // Phone rows with type 2, the address book's mobile type, fill itemman_mobi;
                  // every other phone type is joined into itemman_tel.
                  if (cursor.getInt(HAS_PHONE_NUMBER_key) >0) {
                      String cTemp = "contact_id = "+contactId;
                      contentValue.put("itemman_mobi", joinColumnValues(contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                              new String[]{"data1"}, cTemp + " AND " + "data2 = " + TYPE_MOBILE, null, null),"data1"));
                      contentValue.put("itemman_tel", joinColumnValues(contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                              new String[]{"data1"}, cTemp + " AND " + "data2 <> " + TYPE_MOBILE, null, null),"data1"));
                  }
                  //获取联系人的头像
                  long photo_id = cursor.getLong(PHOTO_ID_key);
                  // The image path is stored at once, while ContactPhotoThread writes the photo on
                  // its own thread, so the file may not exist yet when the row is saved.
                  if(photo_id > 0){
                      int  conId    = Integer.parseInt(contactId);
                      String imageFileName= FileUtils.createImageFileName();
                      String tureImagePath    = FileUtils.createFileInDir(".attachment", imageFileName).getAbsolutePath();
                      contentValue.put("itemman_limg", tureImagePath);
                      new ContactPhotoThread(this, conId, tureImagePath, itemManId, imageFileName).start();
                  }
                  //获取联系人的Email
                  contentValue.put("itemman_mail", joinColumnValues(contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, new String[]{"data1"},
                          "contact_id = " + contactId, null, null),"data1"));

                  //获取联系人的QQ
                  contentValue.put("itemman_qq", joinColumnValues(contentResolver.query(ContactsContract.Data.CONTENT_URI,new String[]{"data1"},
                          "contact_id=? AND mimetype='vnd.android.cursor.item/im'", new String[]{contactId}, null),"data1"));

                  //获取联系人的公司
                  contentValue.put("itemman_item", joinColumnValues(contentResolver.query(ContactsContract.Data.CONTENT_URI,new String[]{"data1"},
                          "contact_id=? AND mimetype='vnd.android.cursor.item/organization'", new String[]{contactId}, null),"data1"));

                  //获取联系人地址
                  contentValue.put("itemman_addr", joinColumnValues(contentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,new String[]{"data1"},
                          "contact_id = " + contactId, null, null),"data1"));
                  //获取联系人备注
                  contentValue.put("itemman_desc", joinColumnValues(contentResolver.query(ContactsContract.Data.CONTENT_URI,new String[]{"data1"},
                          "contact_id=? AND mimetype='vnd.android.cursor.item/note'", new String[]{contactId}, null),"data1"));
                  contentList.add(contentValue);
              } while (cursor.moveToNext());
              cursor.close();
          }else{
              cursor.close();
              return null;
          }
          return contentList;
      } catch(Exception e){
          return null;
      }
	}

	/**
	 * Joins every value of the column with commas, removes the trailing comma and strips all
	 * spaces. For example, "138 0000" and "139" give "1380000,139". Returns null for a null cursor
	 * or one with no rows, and closes any cursor it receives.
	 */
	private String joinColumnValues(Cursor cursor, String column){
		String joinStr = null;
		if(cursor != null){
			if(cursor.moveToFirst()) {
                StringBuffer result = new StringBuffer();
                do {
                    result.append(cursor.getString(cursor.getColumnIndex(column)));
                    result.append(",");
                } while (cursor.moveToNext());
                cursor.close();
                if(result.indexOf(",") > - 1){
                    result.deleteCharAt(result.length()-1);
                }
                joinStr = result.toString().replace(" ","");
            } else {
                cursor.close();
            }
		}
		return joinStr;
	}
}
