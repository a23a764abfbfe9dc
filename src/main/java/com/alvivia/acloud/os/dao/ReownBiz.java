/*
 * Keeps the local reOwn rows, which link an item to the users who own it, in step with a web
 * service. Local edits go through saveOwnsLocally, which flags an item's current rows with
 * item_del 1 and inserts fresh rows carrying the given item_flag. syncReownToServer later posts
 * the flagged-deleted rows to JsonItemDelete, then the item_flag 1 rows to JsonItemInsert, and
 * only after both succeed purges the deleted rows and clears item_flag. fetchItemOwnsFromServer
 * goes the other way and replaces local rows with the server's. Outcomes are passed as strings,
 * with null for success or nothing to do and a "##" prefix for errors.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.database.ItemOwnsColumns;
import com.alvivia.acloud.os.utils.Base64Codec;
import com.alvivia.acloud.os.utils.GzipUtil;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes","unchecked"})
public class ReownBiz extends BaseProviderDao {

    public ReownBiz(Context context) {
        super(context, TableContract.reOwnUri);
    }

    /**
     * Sends the owns marked as deleted to the server.
     * Returns null on success or nothing to send, else an error text starting with "##".
     */
    private String deleteOwnsFromServer(String parentId, String table) {
        StringBuffer sqlSelect;
        StringBuffer sqlWhere;
        sqlSelect = new StringBuffer();
        sqlSelect.append(" SELECT ").append("itemowns_id").append(",");
        sqlSelect.append("itemowns_item").append(",");
        sqlSelect.append("itemowns_org").append(",");
        sqlSelect.append("itemowns_user").append(" FROM ");
        sqlSelect.append("reOwn");
        sqlWhere = new StringBuffer(" WHERE ");
        String[] whereValues = null;
        // With no parentId the filter covers every reOwn row whose item exists in the given table
        // with conflict_code 0 and item_conflict 0 or 2. The table name is concatenated into the
        // SQL, so it must be a plain table name such as customer or note.
        if (HtmlTextUtils.isBlank(parentId)) {
            sqlWhere.append(" EXISTS (SELECT 1 FROM ").append(table);
            sqlWhere.append(" WHERE ").append("item_id").append(" = ")
                    .append("reOwn").append(".").append("itemowns_item");
            sqlWhere.append(" AND ").append("conflict_code").append("=")
                    .append(0);
            sqlWhere.append(" AND ").append("item_conflict").append(" IN (")
                    .append(0).append(",")
                    .append(2).append(") ");
            sqlWhere.append(") ");
        } else {
            // With a parentId only that item's rows are picked, and the id is bound as a ?
            // parameter.
            sqlWhere.append("itemowns_item").append(" = ? ");
            whereValues = new String[] { parentId };
        }
        // Both branches then keep only the rows flagged deleted, so this post carries removals
        // only.
        sqlWhere.append(" AND ").append("item_del").append("=")
                .append(1);
        sqlSelect.append(sqlWhere);
        JSONObject json;
        Cursor cursor = queryByWhere(sqlSelect.toString(), whereValues);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    do {
                        json = new JSONObject();
                        // Each deleted row is sent as just its org and own id, with no item or
                        // user.
                        json.put("itemowns_org",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_org")));
                        json.put("itemowns_id",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_id")));
                        jsonArray.put(json);
                    } while (cursor.moveToNext());
                    json = new JSONObject();
                    json.put("sessionID", getSessionId());
                    json.put("itemTable", "aop_itemowns");
                    // The JSON array text is gzip compressed and Base64 encoded into itemXml;
                    // getBytes uses the platform default charset.
                    byte[] xml = GzipUtil.compress(jsonArray.toString()
                            .getBytes());
                    json.put("itemXml", Base64Codec.encode(xml));
                    // The reply of postJson goes back unchanged; syncReownToServer stops when it
                    // starts with "##".
                    return postJson(getWebServiceAddress(), "JsonItemDelete",
                            json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return "##" + e.getMessage();
                } catch (Exception e) {
                    e.printStackTrace();
                    return "##" + e.getMessage();
                } finally {
                    // Closes the cursor on every exit of the send path, including returns and
                    // exceptions; the else branch below covers an empty result.
                    cursor.close();
                }
            } else {
                cursor.close();
            }
        }
        // Reached when the cursor is null or has no rows, which the caller treats as success.
        return null;
    }

    /**
     * Pushes deleted and then new (dirty) owns to the server and marks them as synced.
     */
    private void syncReownToServer(String parentId, String parentTable,
            final StringCallback callback) {
        // The delete post runs first; a "##" result skips the insert step entirely and goes
        // straight to the callback.
        String stringEx = deleteOwnsFromServer(parentId, parentTable);
        if (HtmlTextUtils.isHashTagged(stringEx)) {
            callback.onResult(stringEx);
            return;
        }

        StringBuffer sqlSelect;
        StringBuffer sqlWhere;
        sqlSelect = new StringBuffer();
        sqlSelect.append(" SELECT ").append("itemowns_id").append(",");
        sqlSelect.append("itemowns_item").append(",");
        sqlSelect.append("itemowns_org").append(",");
        sqlSelect.append("itemowns_user").append(" FROM ");
        sqlSelect.append("reOwn");
        sqlWhere = new StringBuffer(" WHERE ");
        String[] whereValues = null;
        // Rebuilds the same parent filter as the delete query so it can be reused for the purge
        // and the flag reset below.
        if (HtmlTextUtils.isBlank(parentId)) {
            sqlWhere.append(" EXISTS (SELECT 1 FROM ").append(parentTable);
            sqlWhere.append(" WHERE ").append("item_id").append(" = ")
                    .append("reOwn").append(".").append("itemowns_item");
            sqlWhere.append(" AND ").append("conflict_code").append("=")
                    .append(0);
            sqlWhere.append(" AND ").append("item_conflict").append(" IN (")
                    .append(0).append(",")
                    .append(2).append(") ");
            sqlWhere.append(") ");
        } else {
            sqlWhere.append("itemowns_item").append(" = ? ");
            whereValues = new String[] { parentId };
        }
        // Captures the condition without the leading " WHERE " before the flag tests are added, so
        // it matches both deleted and pending rows of the same parents. Example: with parentId
        // "42", sqlWhere is " WHERE itemowns_item = ? " and parentFilter is "itemowns_item = ? ".
        String parentFilter = sqlWhere.substring(" WHERE ".length());
        // This uses the same parent filter as the delete step, but selects rows with item_flag 1
        // and item_del 0, which are those not yet sent.
        sqlWhere.append(" AND ").append("item_flag").append("=")
                .append(1);
        sqlWhere.append(" AND ").append("item_del").append("=")
                .append(0);
        sqlSelect.append(sqlWhere);
        JSONObject json;
        Cursor cursor = queryByWhere(sqlSelect.toString(), whereValues);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    JSONArray jsonArray = new JSONArray();
                    do {
                        json = new JSONObject();
                        // Pending rows are sent with all four columns, unlike the delete payload.
                        json.put("itemowns_id",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_id")));
                        json.put("itemowns_item",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_item")));
                        json.put("itemowns_org",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_org")));
                        json.put("itemowns_user",
                                cursor.getString(cursor
                                        .getColumnIndex("itemowns_user")));
                        jsonArray.put(json);
                    } while (cursor.moveToNext());
                    String sessionId = getSessionId();
                    json = new JSONObject();
                    json.put("sessionID", sessionId);
                    json.put("itemTable", "aop_itemowns");
                    byte[] xml = GzipUtil.compress(jsonArray.toString()
                            .getBytes());
                    json.put("itemXml", Base64Codec.encode(xml));
                    String response = postJson(getWebServiceAddress(),
                            "JsonItemInsert", json);
                    // A failed insert returns before any local change, so the rows keep item_flag
                    // 1 and go out again on the next sync.
                    if (HtmlTextUtils.isHashTagged(response)) {
                        callback.onResult(response);
                        System.out.println(response
                                + "========ReownBiz saveReownToServe");
                        return;
                    }
                    // Deleted rows are purged locally only once both posts have succeeded. The
                    // EXISTS filter has no placeholders, hence null arguments; with a parentId,
                    // purgeDeletedOwns binds the id.
                    if (HtmlTextUtils.isBlank(parentId)) {
                        deleteWhere(parentFilter + " AND item_del = 1 ", null);
                    } else {
                        purgeDeletedOwns(parentId);
                    }
                    // Appends sqlWhere, which still holds item_flag=1 AND item_del=0, with the
                    // same whereValues, so only the rows just sent are reset, e.g. "UPDATE reOwn
                    // SET item_flag=0 WHERE itemowns_item = ? AND item_flag=1 AND item_del=0".
                    StringBuffer sql = new StringBuffer();
                    sql.append("UPDATE ").append("reOwn");
                    sql.append(" SET ").append("item_flag").append("=")
                            .append(0);
                    sql.append(sqlWhere);
                    updateWithoutValues(sql.toString(), whereValues);
                    callback.onResult(null);
                } catch (JSONException e) {
                    callback.onResult("##" + e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    callback.onResult("##" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    cursor.close();
                }
            } else {
                cursor.close();
                // No pending rows counts as success, even though the delete post above may have
                // run.
                callback.onResult(null);
            }
        } else {
            callback.onResult(null);
        }
    }

    // Removes one item's rows that carry item_del 1, with the flag bound as the string "1".
    private void purgeDeletedOwns(String itemId) {
        String where = "itemowns_item = ? AND item_del = ? ";
        String whereData[] = { itemId, "1" };
        deleteWhere(where, whereData);
    }

    // Flags every row of the item instead of removing it, so the next sync can still report the
    // removal to the server.
    private void markItemDeleted(String itemId) {
        String whereData[] = { itemId };
        StringBuffer sql = new StringBuffer();
        sql.append(" UPDATE ").append("reOwn");
        sql.append(" SET ").append("item_del").append("=")
                .append(1);
        sql.append(" WHERE ").append("itemowns_item").append(" = ? ");
        updateWithoutValues(sql.toString(), whereData);
    }

    @Override
    ContentValues toContentValues(Object object) {
        return null;
    }

    // Sends typeName as itemOwns with isDelItem "false" to JsonItemOwnSetNew and returns the raw
    // reply; only a failure while building the JSON is turned into a "##" text here.
    public String setItemOwners(String typeName, String itemId) {
        String json = null;
        try {
            String sessionID = getSessionId();
            JSONObject requestObj = new JSONObject();
            requestObj.put("sessionID", sessionID);
            requestObj.put("itemID", itemId);
            requestObj.put("itemOwns", typeName);
            requestObj.put("isDelItem", "false");
            json = postJson(getWebServiceAddress(), "JsonItemOwnSetNew",
                    requestObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return "##" + e.getMessage();
        }
        return json;
    }

    // Returns null for an empty array without contacting the server. Each entry pairs the login
    // org from getLoginInfo()[1] with an item id, whereas deleteOwnsFromServer sends own ids.
    public String deleteItemOwns(String[] ownIds) {
        String json = null;
        try {
            if (HtmlTextUtils.isEmptyArray(ownIds)) {
                return null;
            }
            String[] loginInfo = getLoginInfo();
            JSONObject obj;
            JSONArray array = new JSONArray();
            for (String item : ownIds) {
                obj = new JSONObject();
                obj.put("itemowns_org", loginInfo[1]);
                obj.put("itemowns_item", item);
                array.put(obj);
            }
            obj = new JSONObject();
            obj.put("sessionID", getSessionId());
            obj.put("itemTable", "aop_itemowns");
            String ownXml = array.toString();
            Log.i("tag", ownXml);
            byte[] ownZip = GzipUtil.compress(ownXml.getBytes());
            obj.put("itemXml", Base64Codec.encode(ownZip));
            json = postJson(getWebServiceAddress(), "JsonItemDelete", obj);

        } catch (JSONException e) {
            e.printStackTrace();
            json = "##" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            json = "##" + e.getMessage();
        }
        return json;
    }

    public void fetchItemOwns(String itemId, StringCallback callback) {
        // Wraps the single id so the batch fetch handles it.
        fetchItemOwnsFromServer(new String[] { itemId }, callback);
    }

    public void saveItemOwnMap(String itemId, LinkedHashMap map,
            int syncStatus) {
        // Only the map's keys are used, in the LinkedHashMap's insertion order; its values are
        // ignored.
        String[] ownIds = (String[]) map.keySet().toArray(new String[0]);
        saveOwnsLocally(itemId, ownIds, syncStatus);
    }

    // An empty array returns at once, so the item's existing rows are not flagged deleted either.
    // Each user gets a new row with a fresh UUID and login[1] as its org; duplicate user ids
    // produce duplicate rows. With syncStatus 1 the rows are picked up by the next sync as
    // pending.
    public void saveOwnsLocally(String parentId, String[] userIds, int syncStatus) {
        if (HtmlTextUtils.isEmptyArray(userIds)) {
            return;
        }
        // Flagging the old rows must come before the insert, or the new rows would be flagged
        // deleted as well.
        markItemDeleted(parentId);
        List<ContentValues> valuesList = new ArrayList<ContentValues>();
        String[] login = getLoginSession();
        ContentValues value;
        for (String str : userIds) {
            value = new ContentValues();
            value.put("itemowns_id", HtmlTextUtils.generateUuid());
            value.put("itemowns_org", login[1]);
            value.put("itemowns_item", parentId);
            value.put("itemowns_user", str);
            value.put("item_flag", syncStatus);
            valuesList.add(value);
        }
        insertList(valuesList);
    }

    /**
     * Loads the owns of the given items from the server and replaces the local ones.
     */
    public void fetchItemOwnsFromServer(String[] itemIds, StringCallback cb) {
        JSONObject queryObject;
        StringCallback callback = orDefaultCallback(cb);
        if (HtmlTextUtils.isEmptyArray(itemIds)) {
            callback.onResult(null);
            return;
        }
        try {
            String sessionID = getSessionId();
            queryObject = new JSONObject();
            queryObject.put("sessionID", sessionID);
            // Ids are joined with commas before compression, e.g. {"a","b"} becomes "a,b", then
            // gzip compressed and Base64 encoded into itemIDs.
            String itemID = TextUtils.join(",", itemIds);
            byte[] itemZip = GzipUtil.compress(itemID.getBytes());
            itemID = Base64Codec.encode(itemZip);
            queryObject.put("itemIDs", itemID);

            String response = postJson(getWebServiceAddress(), "JsonItemOwnGet",
                    queryObject);
            if (HtmlTextUtils.isHashTagged(response)) {
                callback.onResult(response);
                System.out.println(response + " =========ReownBiz getItemOwn");
            } else {
                // Only after a reply without "##" are all local rows of the requested items
                // removed, including ones still pending with item_flag 1, and replaced by the
                // parsed server rows.
                deleteByKeys(itemIds, "itemowns_item");
                List list = JsonUtils
                        .parseTableColumns(response, ItemOwnsColumns.itemOwnsAllColumns);
                insertList(list);
                callback.onResult(null);
            }
        } catch (JSONException e) {
            callback.onResult(("##" + e.getMessage()));
            e.printStackTrace();
        } catch (Exception e) {
            callback.onResult(("##" + e.getMessage()));
            e.printStackTrace();
        }
    }

    // True when the item has at least one row with item_flag 1, whether or not that row is flagged
    // deleted.
    public boolean hasPendingOwn(String itemId) {
        String where = "itemowns_item = ? AND item_flag = ? ";
        String whereData[] = { itemId, "1" };
        return this.existsWhere(where, whereData);
    }

    // Returns distinct user and own-id pairs for the item's undeleted rows, each with the owner
    // table's item_name for that user via a correlated subquery, or null when no owner row
    // matches. The caller must close the cursor.
    public Cursor queryOwnUsers(String itemId) {
        StringBuffer sql = new StringBuffer(" SELECT DISTINCT ");
        sql.append("itemowns_user").append(",");
        sql.append("itemowns_id").append(",");
        sql.append("( SELECT ").append("item_name").append(" FROM ")
                .append("owner").append(" WHERE ")
                .append("item_id");
        sql.append(" = ").append("re.").append("itemowns_user");
        sql.append(") ").append("item_name");
        sql.append(" FROM ").append("reOwn").append(" re ");
        sql.append(" WHERE ").append("itemowns_item").append(" =  ? ");
        sql.append(" AND ").append("item_del").append(" =  ? ");
        String whereData[] = { itemId, "0" };
        return queryByWhere(sql.toString(), whereData);

    }

    @Override
    Object toEntity(Cursor c) {
        return null;
    }

    public void syncCustomerOwns(StringCallback callback) {
        // A null parentId makes the sync cover every customer-linked own that passes the conflict
        // filter.
        syncReownToServer(null, "customer", callback);
    }

    public void fetchCustomerOwns(String parentId, StringCallback callback) {
        // Pushes this one customer's own changes to the server, the same path as the full sync but
        // limited by parentId.
        syncReownToServer(parentId, "customer", callback);
    }

    // An empty ownState does nothing and the callback is never called. Otherwise the raw reply of
    // JsonItemOwnSet, which differs from the endpoint setItemOwners uses, is passed to the
    // callback.
    public void setItemOwnOnServer(String ownState, String itemId,
            StringCallback callback) {
        try {
            if (!TextUtils.isEmpty(ownState)) {
                callback = orDefaultCallback(callback);
                String sessionID = getSessionId();
                JSONObject request = new JSONObject();
                request.put("sessionID", sessionID);
                request.put("itemID", itemId);
                request.put("itemOwns", ownState);
                String response = postJson(getWebServiceAddress(), "JsonItemOwnSet", request);
                callback.onResult(response);
            }
        } catch (JSONException e) {
            callback.onResult("##" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    String getIdColumn() {
        return null;
    }

    /** The login session: [0] user id, [1] org id, [2] user name. */
    public String[] getCurrentUser() {
        return getLoginSession();
    }

    public void syncNoteOwns(StringCallback callback) {
        syncReownToServer(null, "note", callback);
    }

    // Removes every row of the note outright, deleted or not, so the server is not told about
    // these removals by a later sync.
    public void deleteNoteOwns(String parentId) {
        String where = "itemowns_item = ? ";
        deleteWhere(where, new String[] { parentId });
    }

    // Pushes this one note's own changes rather than loading them, like fetchCustomerOwns.
    public void fetchNoteOwns(String parentId, StringCallback callback) {
        syncReownToServer(parentId, "note", callback);
    }
}
