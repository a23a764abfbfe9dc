/*
 * Reads and writes rows of a local content-provider table whose rows form a tree through
 * item_parent and a dot-joined item_path, and exchanges the same rows with a remote JSON web
 * service. Local writes build ContentValues, either the full set from ownerToValues or the partial
 * set from updateOwner, and hand them to base-class helpers. Reads build parameterised where
 * clauses, often using bindInList for IN lists, and return cursors, Owner objects or FriendModel
 * lists. Remote calls assemble a JSONObject, post it with postJson, and then either return the
 * reply or pass it to a StringCallback on the calling thread. Error strings built here start with
 * "##", and HtmlTextUtils.isHashTagged decides whether a reply counts as an error. Many queries
 * skip soft-deleted rows through item_del = 0, the flag markItemDeleted sets.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.http.HttpUtil;
import com.alvivia.acloud.os.database.ItemUserColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.models.FriendModel;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.models.msg.ChatDept;
import com.alvivia.acloud.os.models.msg.Dept;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.ImageUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds the base provider DAO to TableContract.ownerUri and supplies its hooks. toContentValues,
 * toEntity and getIdColumn map between Owner objects, cursor rows and the item_id key.
 */
public class ItemDao extends BaseProviderDao {
    public ItemDao(Context context) {
        super(context, TableContract.ownerUri);
    }

    /**
     * Returns the stored item_path of the undeleted B30 row with the given item_id. That path is
     * the prefix for child paths: a parent path a.b with child c gives a.b.c, as built in
     * updateOwner, ownerToValues and moveItem. It is also the range start in queryItems.
     */
    private String findItemPath(String itemId) {
        return queryFirstValue("item_path",
                "type1_type = ? AND item_del = ? AND item_id = ? ",
                new String[]{
                        "B30",
                        "0",
                        itemId
                });
    }

    /**
     * Builds the envelope posted to JsonItemInsert and JsonItemUpdate. One JSON node for the owner
     * is wrapped in an array, serialised and Base64-encoded into itemXml, alongside sessionID and
     * the fixed table name aop_item. Returns null if a put throws JSONException.
     */
    private JSONObject buildItemRequest(String sessionId, Owner owner, boolean isInsert) {
        JSONObject reqJson = null;
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonNode = new JSONObject();
            jsonNode.put("item_org", owner.orgId);
            jsonNode.put("item_id", owner.itemId);
            // item_parent is sent only when a parent is set, so a blank parent leaves the key out
            // of the node instead of sending an empty value.
            if (!HtmlTextUtils.isBlank(owner.parentId)) {
                jsonNode.put("item_parent", owner.parentId);
            }
            // Contact fields, dates, photo and token are added only for B32 and B31 items. Other
            // types carry just org, id, optional parent, name and dates.
            if ("B32".equals(owner.itemType) || "B31".equals(owner.itemType)) {
                jsonNode.put("item_job", owner.itemDuty);
                jsonNode.put("item_day", owner.itemDay);
                jsonNode.put("item_tel", owner.itemTel);
                jsonNode.put("item_mobi", owner.itemMobi);
                jsonNode.put("item_mail", owner.itemMail);
                jsonNode.put("item_qq", owner.itemQq);
                jsonNode.put("item_sex", owner.itemSex);
                jsonNode.put("item_sta", owner.itemSta);
                jsonNode.put("item_warndate", owner.entryTime);
                jsonNode.put("item_warnenddate", owner.leaveTime);
                jsonNode.put("item_addr", owner.address);

                // ImageUtils.compressToLimit is given the path twice and a limit of 50 * 1024 =
                // 51200. Any non-empty bytes it returns are written over the file at locImgPath,
                // and that file is then read as a string into item_photo. The call therefore
                // rewrites the local image file in place.
                if (!HtmlTextUtils.isBlank(owner.locImgPath)) {
                    byte[] headBytes = ImageUtils.compressToLimit(owner.locImgPath,
                                                                  owner.locImgPath,
                                                                  50 * 1024);
                    if (headBytes != null && headBytes.length > 0) {
                        FileUtils.writeBytesToPath(owner.locImgPath, headBytes);
                    }
                    jsonNode.put("item_photo", FileUtils.readFileToString(owner.locImgPath));
                }
                jsonNode.put("item_token", owner.itemToken);
            }
            if (!HtmlTextUtils.isBlank(owner.itemName)) {
                jsonNode.put("item_name", owner.itemName);
            }
            // Only inserts send the type, mapped through resolveTypeId, and item_firstdate; the
            // update request omits both keys.
            if (isInsert) {
                jsonNode.put("item_type", resolveTypeId(owner.itemType));
                jsonNode.put("item_firstdate", owner.itemFirstDate);
            }
            jsonNode.put("item_lastdate", owner.itemLastDate);
            jsonArray.put(jsonNode);
            reqJson = new JSONObject();
            reqJson.put("sessionID", sessionId);
            reqJson.put("itemTable", "aop_item");
            reqJson.put("itemXml", HtmlTextUtils.encodeBase64(jsonArray.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            reqJson = null;
        }
        return reqJson;
    }

    /**
     * Returns one ? per value, joined by commas, and adds each value (through String.valueOf) to
     * args in the same order. Callers must append the returned marks at the point in the clause
     * that matches where args currently ends. For {"a","b"} it returns ?,? and adds a then b. An
     * empty array yields a single ? bound to "", so the clause never reads IN (). Callers passing
     * split(",", -1) output never reach that branch, because such a split always yields at least
     * one element.
     */
    private static String bindInList(List args, String[] values) {
        if (values.length == 0) {
            args.add("");
            return "?";
        }
        StringBuilder marks = new StringBuilder();
        for (String value : values) {
            if (marks.length() > 0) {
                marks.append(",");
            }
            marks.append("?");
            args.add(String.valueOf(value));
        }
        return marks.toString();
    }

    /**
     * Depth-first walk below the comma-separated parentIds. For each undeleted B30 row whose
     * item_parent is in that list, it appends ,id to result and recurses on that id before moving
     * to the next sibling. For parent d1 with children c1 (itself parent of g1) and c2, result
     * gains ,c1,g1,c2. Each level keeps its cursor open while deeper levels query, and the walk
     * ends only if the parent links form no cycle. Exceptions are printed and swallowed, keeping
     * whatever was appended so far.
     */
    private void appendChildIds(StringBuffer result, String parentIds) {
        List args = new ArrayList();
        // split with limit -1 keeps empty pieces, so an empty string or trailing comma still
        // produces a bound empty-string argument instead of being dropped.
        String whereClause = "item_parent IN (" + bindInList(args, String.valueOf(parentIds).split(",", -1))
                + ") AND type1_type = ? AND item_del = ? ";
        // The type and delete arguments are added after the IN values because their placeholders
        // come after the IN list in the clause.
        args.add("B30");
        args.add("0");
        String[] whereArgs = (String[]) args.toArray(new String[0]);
        Cursor cur = queryCursor(new String[]{"item_id"}, whereClause, whereArgs, null);
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        String id = cur.getString(cur.getColumnIndex("item_id"));
                        result.append(",").append(id);

                        appendChildIds(result, id);
                    } while (cur.moveToNext());
                }
                cur.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on the normal path and checked again here, so an exception
            // during iteration still releases it.
            if (!cur.isClosed()) {
                cur.close();
            }
        }
    }

    /**
     * Converts every row of the cursor into a FriendModel and closes the cursor. Returns null for
     * a null cursor and an empty list when there are no rows. The cursor must include item_photo,
     * item_name and item_id. friendOrg comes from getLoginSession index 1 rather than from the
     * row, so all friends share it. getWebServiceAddress is called with its return value unused
     * before HttpUtil.serverUrl is read into webSrv.
     */
    private List cursorToFriends(Cursor cur) {
        List friends = null;
        if (cur != null) {
            friends = new ArrayList();
            if (cur.moveToFirst()) {
                String[] login = getLoginSession();
                getWebServiceAddress();
                do {
                    FriendModel friend = new FriendModel();
                    friend.friendHead = cur.getString(cur.getColumnIndex("item_photo"));
                    friend.friendName = cur.getString(cur.getColumnIndex("item_name"));
                    friend.friendOrg = login[1];
                    friend.friendId = cur.getString(cur.getColumnIndex("item_id"));
                    friend.webSrv = HttpUtil.serverUrl;
                    friends.add(friend);
                } while (cur.moveToNext());
            }
            cur.close();
        }
        return friends;
    }

    /**
     * Partial update keyed by item_id. Most columns are written only when the owner's value is
     * non-blank, so blanks never erase stored data; item_sex is numeric and always written. When a
     * parent is set, item_path is recomputed from the parent's stored path. item_parent itself is
     * not among the columns written, and neither are userID, item_photo, item_del, item_flag or
     * item_firstdate.
     */
    private void updateOwner(Owner owner) {
        ContentValues values = new ContentValues();
        if (!HtmlTextUtils.isBlank(owner.parentId)) {
            String parentPath = findItemPath(owner.parentId);
            values.put("item_path", new StringBuilder(String.valueOf(parentPath)).append(".").append(owner.itemId)
                    .toString());
        }
        if (!HtmlTextUtils.isBlank(owner.itemDept)) {
            values.put("item_rootname", owner.itemDept);
        }
        if (!HtmlTextUtils.isBlank(owner.itemDesc)) {
            values.put("datum_desc", owner.itemDesc);
        }
        if (!HtmlTextUtils.isBlank(owner.locImgPath)) {
            values.put("datum_limg", owner.locImgPath);
        }
        if (!HtmlTextUtils.isBlank(owner.itemDuty)) {
            values.put("item_job", owner.itemDuty);
        }
        if (!HtmlTextUtils.isBlank(owner.itemSta)) {
            values.put("item_sta", owner.itemSta);
        }
        if (!HtmlTextUtils.isBlank(owner.itemDay)) {
            values.put("item_day", owner.itemDay);
        }
        if (!HtmlTextUtils.isBlank(owner.itemMail)) {
            values.put("item_mail", owner.itemMail);
        }
        if (!HtmlTextUtils.isBlank(owner.itemMobi)) {
            values.put("item_mobi", owner.itemMobi);
        }
        if (!HtmlTextUtils.isBlank(owner.itemName)) {
            values.put("item_name", owner.itemName);
        }
        if (!HtmlTextUtils.isBlank(owner.itemQq)) {
            values.put("item_qq", owner.itemQq);
        }
        if (!HtmlTextUtils.isBlank(owner.itemTel)) {
            values.put("item_tel", owner.itemTel);
        }
        values.put("item_sex", owner.itemSex);
        if (!HtmlTextUtils.isBlank(owner.itemType)) {
            values.put("type1_type", owner.itemType);
        }
        if (!HtmlTextUtils.isBlank(owner.itemTagIds)) {
            values.put("itemTagIds", owner.itemTagIds);
        }
        if (!HtmlTextUtils.isBlank(owner.itemLastDate)) {
            values.put("item_lastdate", owner.itemLastDate);
        }
        if (!HtmlTextUtils.isBlank(owner.address)) {
            values.put("item_addr", owner.address);
        }
        if (!HtmlTextUtils.isBlank(owner.entryTime)) {
            values.put("item_warndate", owner.entryTime);
        }
        if (!HtmlTextUtils.isBlank(owner.leaveTime)) {
            values.put("item_warnenddate", owner.leaveTime);
        }
        update2(values,
                "item_id = ? ",
                new String[]{owner.itemId});
    }

    /**
     * Base-class hook: an Owner becomes the full column set from ownerToValues; any other entity
     * type fails the cast.
     */
    @Override
    ContentValues toContentValues(Object entity) {
        return ownerToValues((Owner) entity);
    }

    /**
     * Returns undeleted B32 and B31 rows, optionally narrowed by the Condition. The filters are a
     * subtree by path range, a tag through the reTag link table, and a substring search over six
     * text columns. Arguments enter whereArgs in the same order as their placeholders are
     * appended, and any new filter must keep that. Ordering always starts with item_sta
     * descending. A caller's orderBy column then sorts descending, e.g. item_name gives item_sta
     * DESC, item_name DESC; with no orderBy, item_id sorts ascending.
     */
    public Cursor queryItems(Condition condition, String orderBy) {
        StringBuffer whereClause = new StringBuffer();
        String realOrderBy = TextUtils.isEmpty(orderBy) ? "item_sta DESC, item_id ASC " :
                new StringBuilder("item_sta DESC, ").append(orderBy).append(" DESC ").toString();
        whereClause.append("type1_type").append(" IN (?,?) AND ")
                .append("item_del").append("=").append(0);
        List whereArgs = new ArrayList();
        whereArgs.add("B32");
        whereArgs.add("B31");
        if (condition != null) {
            // The subtree filter applies only when bookId is set and existsWhere finds no row with
            // that id and a null item_parent. For such a top-level id the filter is skipped, and
            // all matching items are returned.
            if (!HtmlTextUtils.isBlank(condition.bookId)
                    && !existsWhere("item_id = ? AND item_parent IS NULL", new String[]{condition.bookId})) {
                String path = findItemPath(condition.bookId);
                String pathEnd = HtmlTextUtils.incrementLastChar(path + ".");
                // Subtree selection by string range: rows whose item_path sorts at or after the
                // book's own path and before the bound that HtmlTextUtils.incrementLastChar
                // derives from path plus a dot. The book's own path is included by the >= test.
                whereClause.append(" AND (").append("item_path").append(" >= ?")
                        .append(" AND ").append("item_path").append(" < ?")
                        .append(") ");
                whereArgs.add(String.valueOf(path));
                whereArgs.add(String.valueOf(pathEnd));
            }
            if (!HtmlTextUtils.isBlank(condition.tagId)) {
                // The EXISTS subquery correlates on owner.item_id, so it relies on the outer table
                // being named owner, the name the raw SQL in this class uses.
                whereClause.append(" AND ")
                           .append(" EXISTS (SELECT 1 FROM ").append("reTag")
                           .append(" WHERE ").append("itemtag_item").append(" = ")
                           .append("owner").append(".").append("item_id")
                           .append(" AND ").append("itemtag_tag").append(" = ? ")
                           .append(") ");
                whereArgs.add(condition.tagId);
            }
            if (!HtmlTextUtils.isBlank(condition.content)) {
                whereClause.append(" AND (")
                        .append("item_name").append(" like ? ").append(" OR ")
                        .append("item_mail").append(" like ? ").append(" OR ")
                        .append("item_job").append(" like ? ").append(" OR ")
                        .append("item_mobi").append(" like ? ").append(" OR ")
                        .append("item_tel").append(" like ? ").append(" OR ")
                        .append("item_qq").append(" like ? ")
                        .append(")");
                // One pattern, %content%, is bound six times, once per like placeholder.
                // Characters % and _ typed in content act as LIKE wildcards, since they are not
                // escaped.
                String likePattern = "%" + condition.content + "%";
                whereArgs.add(likePattern);
                whereArgs.add(likePattern);
                whereArgs.add(likePattern);
                whereArgs.add(likePattern);
                whereArgs.add(likePattern);
                whereArgs.add(likePattern);
            }
        }
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause.toString(),
                           (String[]) whereArgs.toArray(new String[0]), realOrderBy);
    }

    /**
     * Fetches only item_id and item_name for the given ids, with no type or delete filter. An
     * empty array binds one empty string and so matches only an item with an empty id.
     */
    public Cursor queryItemsByIdIn(String[] itemIds) {
        List whereArgs = new ArrayList();
        String whereClause = new StringBuilder("item_id").append(" IN (")
                                                         .append(bindInList(whereArgs, itemIds))
                                                         .append(")")
                                                         .toString();
        return queryCursor(new String[]{"item_id", "item_name"}, whereClause,
                           (String[]) whereArgs.toArray(new String[0]),
                           null);
    }

    /**
     * Maps one positioned cursor row to an Owner; the cursor must contain every column read here,
     * and callers in this class pass ItemUserColumns.itemUserAllColumns. Name, photo paths,
     * parent, department, birthday, description, job and contact fields turn null into "". userId,
     * address, entry and leave times, type, id, status and dates may stay null. item_photo becomes
     * serImgPath and datum_limg becomes locImgPath.
     */
    Owner cursorToOwner(Cursor cur) {
        Owner owner = new Owner();
        owner.rowId = cur.getInt(cur.getColumnIndex("_id"));
        String name = cur.getString(cur.getColumnIndex("item_name"));
        String headPath = cur.getString(cur.getColumnIndex("item_photo"));
        String localImgPath = cur.getString(cur.getColumnIndex("datum_limg"));
        String parentIds = cur.getString(cur.getColumnIndex("item_parent"));
        String deptName = cur.getString(cur.getColumnIndex("item_rootname"));
        String birthdayDesc = cur.getString(cur.getColumnIndex("item_day"));
        String desc = cur.getString(cur.getColumnIndex("datum_desc"));
        String jobDesc = cur.getString(cur.getColumnIndex("item_job"));
        String mailDesc = cur.getString(cur.getColumnIndex("item_mail"));
        String mobileDesc = cur.getString(cur.getColumnIndex("item_mobi"));
        String qqDesc = cur.getString(cur.getColumnIndex("item_qq"));
        String telDesc = cur.getString(cur.getColumnIndex("item_tel"));
        String tagIds = cur.getString(cur.getColumnIndex("itemTagIds"));
        owner.userId = cur.getString(cur.getColumnIndex("userID"));
        owner.address = cur.getString(cur.getColumnIndex("item_addr"));
        owner.entryTime = cur.getString(cur.getColumnIndex("item_warndate"));
        owner.leaveTime = cur.getString(cur.getColumnIndex("item_warnenddate"));
        owner.itemType = cur.getString(cur.getColumnIndex("type1_type"));
        owner.itemId = cur.getString(cur.getColumnIndex("item_id"));
        owner.itemSex = cur.getInt(cur.getColumnIndex("item_sex"));
        owner.itemSta = cur.getString(cur.getColumnIndex("item_sta"));
        owner.itemTagIds = tagIds == null ? "" : tagIds;
        owner.itemLastDate = cur.getString(cur.getColumnIndex("item_lastdate"));
        owner.itemFirstDate = cur.getString(cur.getColumnIndex("item_firstdate"));
        owner.itemName = name == null ? "" : name;
        owner.serImgPath = headPath == null ? "" : headPath;
        owner.locImgPath = localImgPath == null ? "" : localImgPath;
        owner.parentId = parentIds == null ? "" : parentIds;
        owner.itemDept = deptName == null ? "" : deptName;
        // A stored birthday is reformatted through DateUtils.formatDate with pattern yyyy-MM-dd. A
        // null birthday becomes "" without formatting.
        owner.itemDay = birthdayDesc == null ? "" : DateUtils.formatDate(birthdayDesc, "yyyy-MM-dd");
        owner.itemDesc = desc == null ? "" : desc;
        owner.itemDuty = jobDesc == null ? "" : jobDesc;
        owner.itemMail = mailDesc == null ? "" : mailDesc;
        owner.itemMobi = mobileDesc == null ? "" : mobileDesc;
        owner.itemQq = qqDesc == null ? "" : qqDesc;
        owner.itemTel = telDesc == null ? "" : telDesc;
        return owner;
    }

    /**
     * Passing null makes fetchItemUser fall back to getSessionId.
     */
    public String fetchCurrentItemUser() {
        return fetchItemUser((String) null);
    }

    /**
     * Posts the session to JsonItemUserGet. An error reply is returned as is. Any other reply is
     * handed to a ChatListLoadTask on BackgroundExecutor, and null is returned at once. A null
     * result therefore means the request succeeded and processing continues on another thread, not
     * that it has finished. A JSONException yields the bare "##".
     */
    public String fetchItemUser(String sessionId) {
        String ret = null;
        try {
            String sessionID = TextUtils.isEmpty(sessionId) ? getSessionId() : sessionId;
            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", sessionID);

            String webService = getWebServiceAddress();
            String jsonString = postJson(webService, "JsonItemUserGet", reqJson);
            if (HtmlTextUtils.isHashTagged(jsonString)) {
                ret = jsonString;
            } else {
                BackgroundExecutor.execute(new ChatListLoadTask(this, jsonString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ret = "##";
        }
        return ret;
    }

    /**
     * Calls JsonUserSta on the AppSrv.asmx endpoint of HttpUtil.serverHost. It authenticates with
     * getLoginInfo index 0 as userGod and index 2 as userToken, the same pair changeUserPassword,
     * changeUserName and fetchUserNo send. Returns the raw reply, or ## plus the message on
     * JSONException.
     */
    public String setUserStatus(String userEmp, int userSta) {
        String ret;
        try {
            String[] login = getLoginInfo();
            JSONObject reqJson = new JSONObject();
            reqJson.put("userGod", login[0]);
            reqJson.put("userToken", login[2]);
            reqJson.put("userEmp", userEmp);
            reqJson.put("userSta", userSta);
            ret = postJson("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/AppSrv.asmx", "JsonUserSta", reqJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ret = new StringBuilder("##").append(ex.getMessage()).toString();
        }
        return ret;
    }

    /**
     * Same request shape as setUserStatus, carrying userPwd to JsonUserPwd; the password is placed
     * in the JSON exactly as given.
     */
    public String changeUserPassword(String userEmp, String userPwd) {
        String ret;
        try {
            JSONObject reqJson = new JSONObject();
            String[] login = getLoginInfo();
            reqJson.put("userGod", login[0]);
            reqJson.put("userToken", login[2]);
            reqJson.put("userEmp", userEmp);
            reqJson.put("userPwd", userPwd);
            ret = postJson("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/AppSrv.asmx", "JsonUserPwd", reqJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ret = new StringBuilder("##").append(ex.getMessage()).toString();
        }
        return ret;
    }

    /**
     * Asks JsonItemUserGetCompany for users under itemId. The parameters object is Base64-encoded
     * into jsonParameters, and isContainUser is 1 when forInventory is true, else 0. On a
     * non-error reply, the rows are parsed against itemUserAllColumns and upserted locally on the
     * calling thread, and null is returned. Otherwise the error text is returned.
     */
    public String fetchItemCompanyUsers(String sessionId, String itemId, boolean forInventory) {
        String result;
        try {
            String sessionID = TextUtils.isEmpty(sessionId) ? getSessionId() : sessionId;
            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", sessionID);
            JSONObject parameters = new JSONObject();
            parameters.put("itemID", itemId);
            parameters.put("isContainUser", forInventory ? 1 : 0);
            reqJson.put("jsonParameters", HtmlTextUtils.encodeBase64(parameters.toString()));
            result = postJson(getWebServiceAddress(), "JsonItemUserGetCompany", reqJson);
            if (!HtmlTextUtils.isHashTagged(result)) {
                List columns = JsonUtils.parseTableColumns(result, ItemUserColumns.itemUserAllColumns);
                upsertList(columns);
                result = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = new StringBuilder("##").append(e.getMessage()).toString();
        }
        return result;
    }

    /**
     * Local upsert keyed only on item_id, whether or not the row is deleted. An existing row gets
     * the partial updateOwner, where blank fields keep stored values. A new row gets every column
     * from ownerToValues through insertObject.
     */
    public void saveOwner(Owner owner) {
        if (isOwnerExisting(owner)) {
            updateOwner(owner);
        } else {
            insertObject(owner);
        }
    }

    /**
     * Synchronous: builds an update request without type or first date, posts it to
     * JsonItemUpdate, and hands the raw reply to callback on the calling thread.
     */
    public void updateOwnerRemote(Owner owner, final StringCallback callback) {
        JSONObject reqJson = buildItemRequest(getSessionId(), owner, false);
        String webService = getWebServiceAddress();
        String resp = postJson(webService, "JsonItemUpdate", reqJson);
        callback.onResult(resp);
    }

    /**
     * itemIds is sent whole as one Base64-encoded string in itemIDs. Both the reply and a ## error
     * reach the callback. No local row is marked deleted here; markItemDeleted does that
     * separately.
     */
    public void removeItems(String itemIds, final StringCallback callback) {
        try {
            String sessionID = getSessionId();
            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", sessionID);
            reqJson.put("itemIDs", HtmlTextUtils.encodeBase64(itemIds));

            String webService = getWebServiceAddress();
            String resp = postJson(webService, "JsonItemRemove", reqJson);
            callback.onResult(resp);
        } catch (JSONException e) {
            callback.onResult(new StringBuilder("##").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other AppSrv.asmx calls, the credentials go under godOrg and godToken, filled
     * from getLoginInfo indexes 0 and 2. The reply is passed to callback before the method
     * returns.
     */
    public void insertUser(String empId, String empName, String pwd, final StringCallback callback) {
        try {
            String[] login = getLoginInfo();
            JSONObject reqJson = new JSONObject();
            reqJson.put("godOrg", login[0]);
            reqJson.put("godToken", login[2]);
            reqJson.put("empID", empId);
            reqJson.put("empName", empName);
            reqJson.put("empPwd", pwd);
            String webService = "http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/AppSrv.asmx";
            String resp = postJson(webService, "JsonUserInsert", reqJson);
            callback.onResult(resp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(new StringBuilder("##").append(e.getMessage()).toString());
        }
    }

    /**
     * Full column set for inserts: every field is written, including nulls and blanks, together
     * with item_del and item_flag, which updateOwner never writes. item_path is added only when a
     * parent is set. It is computed from the parent's currently stored path, so the parent row
     * must already exist locally.
     */
    public ContentValues ownerToValues(Owner owner) {
        ContentValues values = new ContentValues();
        values.put("item_name", owner.itemName);
        values.put("userID", owner.userId);
        values.put("type1_type", owner.itemType);
        values.put("item_photo", owner.serImgPath);
        values.put("item_parent", owner.parentId);
        if (!HtmlTextUtils.isBlank(owner.parentId)) {
            String parentPath = findItemPath(owner.parentId);
            values.put("item_path", new StringBuilder(String.valueOf(parentPath)).append(".").append(owner.itemId)
                    .toString());
        }
        values.put("datum_limg", owner.locImgPath);
        values.put("item_qq", owner.itemQq);
        values.put("item_day", owner.itemDay);
        values.put("item_rootname", owner.itemDept);
        values.put("datum_desc", owner.itemDesc);
        values.put("item_job", owner.itemDuty);
        values.put("item_id", owner.itemId);
        values.put("item_mail", owner.itemMail);
        values.put("item_mobi", owner.itemMobi);
        values.put("item_tel", owner.itemTel);
        values.put("item_sta", owner.itemSta);
        values.put("item_sex", owner.itemSex);
        values.put("item_del", owner.itemDel);
        values.put("item_flag", owner.itemFlag);
        values.put("itemTagIds", owner.itemTagIds);
        values.put("item_firstdate", owner.itemFirstDate);
        values.put("item_warndate", owner.entryTime);
        values.put("item_warnenddate", owner.leaveTime);
        values.put("item_addr", owner.address);
        values.put("item_lastdate", owner.itemLastDate);
        return values;
    }

    /**
     * Undeleted B30 rows with item_sys = 1, the flag syncDepartments sets on every row it writes.
     * Sorting by item_path puts each parent before its descendants, because a parent's path is a
     * prefix of theirs.
     */
    public Cursor querySystemItems() {
        String[] whereArgs = new String[]{"B30",
                "0",
                "1"};
        return queryCursor(ItemUserColumns.itemUserAllColumns,
                           "type1_type = ? AND item_del = ? AND item_sys = ? ",
                           whereArgs,
                           "item_path ASC, type1_type ASC ,item_no ASC ");
    }

    /**
     * All columns of the rows with the given ids, sorted by type, with no delete filter;
     * listItemsByIds builds on it.
     */
    public Cursor queryItemsByIds(String[] ids) {
        List whereArgs = new ArrayList();
        String whereClause = new StringBuilder("item_id").append(" IN (")
                                                         .append(bindInList(whereArgs, ids))
                                                         .append(")")
                                                         .toString();
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause,
                           (String[]) whereArgs.toArray(new String[0]), "type1_type ASC ");
    }

    /**
     * Base-class hook that turns the current cursor row into an Owner through cursorToOwner.
     */
    @Override
    Object toEntity(Cursor cur) {
        return cursorToOwner(cur);
    }

    /**
     * Fetches JsonMsgDeptGet and upserts its three lists as rows with item_sys = 1. Lists one and
     * two carry id, optional parent, name, root name and a type that defaults to B30. List three
     * carries group_id and group_name with fixed item_flowsta 0 and item_sta 1, and no type or
     * parent. Rows are collected in the order one, three, two and written in a single upsertList
     * call. Returns null on success, the reply when it is hash-tagged, or ## plus the message on
     * JSONException.
     */
    public String syncDepartments(String sessionID) {
        String result = null;
        try {
            String sessionID2 = TextUtils.isEmpty(sessionID) ? getSessionId() : sessionID;
            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", sessionID2);
            String webService = getWebServiceAddress();
            String jsonString = postJson(webService, "JsonMsgDeptGet", reqJson);
            if (HtmlTextUtils.isHashTagged(jsonString)) {
                result = jsonString;
            } else {
                ChatDept deptModel = JsonUtils.fromJson(jsonString, ChatDept.class);
                List items = new ArrayList();
                for (Dept dept : deptModel.one) {
                    ContentValues values = new ContentValues();
                    values.put("item_id", dept.item_id);
                    if (!HtmlTextUtils.isBlank(dept.item_parent)) {
                        values.put("item_parent", dept.item_parent);
                    }
                    values.put("item_name", dept.item_name);
                    values.put("item_rootname", dept.item_rootname);
                    if (HtmlTextUtils.isBlank(dept.type1_type)) {
                        values.put("type1_type", "B30");
                    } else {
                        values.put("type1_type", dept.type1_type);
                    }
                    // List one passes its status values through HtmlTextUtils.parseIntOrZero
                    // before storing; list two below stores item_flowsta and item_sta as received.
                    values.put("item_flowsta", HtmlTextUtils.parseIntOrZero(dept.item_flowsta));
                    values.put("item_sta", HtmlTextUtils.parseIntOrZero(dept.item_sta));
                    values.put("item_sys", 1);
                    items.add(values);
                }
                for (Dept grp : deptModel.three) {
                    ContentValues values = new ContentValues();
                    values.put("item_id", grp.group_id);
                    values.put("item_name", grp.group_name);
                    values.put("item_flowsta", 0);
                    values.put("item_sta", 1);
                    values.put("item_sys", 1);
                    items.add(values);
                }
                for (Dept dept : deptModel.two) {
                    ContentValues values = new ContentValues();
                    values.put("item_id", dept.item_id);
                    if (!HtmlTextUtils.isBlank(dept.item_parent)) {
                        values.put("item_parent", dept.item_parent);
                    }
                    values.put("item_name", dept.item_name);
                    values.put("item_rootname", dept.item_rootname);
                    if (HtmlTextUtils.isBlank(dept.type1_type)) {
                        values.put("type1_type", "B30");
                    } else {
                        values.put("type1_type", dept.type1_type);
                    }
                    values.put("item_flowsta", dept.item_flowsta);
                    values.put("item_sta", dept.item_sta);
                    values.put("item_sys", 1);
                    // Only rows from list two get item_is_expand = 1, the flag isItemExpanded
                    // tests.
                    values.put("item_is_expand", 1);
                    items.add(values);
                }
                upsertList(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = new StringBuilder("##").append(e.getMessage()).toString();
        }
        return result;
    }

    /**
     * getLoginInfo is called outside the try, so only errors while building the JSON become a ##
     * reply for the callback.
     */
    public void fetchUserNo(final StringCallback callback) {
        String[] login = getLoginInfo();
        try {
            JSONObject reqJson = new JSONObject();
            reqJson.put("userGod", login[0]);
            reqJson.put("userToken", login[2]);
            String resp = postJson("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/AppSrv.asmx", "JsonUserNo", reqJson);
            callback.onResult(resp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(new StringBuilder("##").append(e.getMessage()).toString());
        }
    }

    /**
     * Insert variant: the request also carries item_type from resolveTypeId and item_firstdate,
     * and the reply goes to the callback synchronously.
     */
    public void insertOwnerRemote(Owner owner, final StringCallback callback) {
        JSONObject reqJson = buildItemRequest(getSessionId(), owner, true);
        String webService = getWebServiceAddress();
        String resp = postJson(webService, "JsonItemInsert", reqJson);
        callback.onResult(resp);
    }

    /**
     * Reparents one row, sets its root name and stamps item_lastdate with the current time. Unlike
     * moveItem, it leaves item_path as stored.
     */
    public void updateItemRootParent(String itemId, String rootId, String rootName) {
        ContentValues values = new ContentValues();
        values.put("item_rootname", rootName);
        values.put("item_parent", rootId);
        values.put("item_lastdate", DateUtils.getNowDateTime());
        update2(values,
                "item_id = ? ",
                new String[]{itemId});
    }

    /**
     * Without ids, returns every undeleted B31 or B32 row with item_sta 1. With ids, it keeps rows
     * whose own id is among the numeric ids or is the session user, or whose parent is a
     * non-numeric id or a B30 row below one. For {"101","d1"}, where d1 has child c1 and the
     * session user is U, heads is 101,U and depts is d1,c1. The clause then ends AND (item_id IN
     * (?,?) OR item_parent IN (?,?)), with args B31, B32, 1, 0, 101, U, d1, c1.
     */
    public Cursor queryItemsByFilter(String[] itemIds) {
        String whereClause = "type1_type IN (?, ?) AND item_sta = ? AND item_del = ? ";
        String[] whereArgs = new String[]{"B31", "B32", "1", "0"};
        if (itemIds != null) {
            StringBuffer heads = new StringBuffer();
            StringBuffer depts = new StringBuffer();
            // numeric ids are people, everything else is a department
            for (String id : itemIds) {
                if (HtmlTextUtils.isNumeric(id)) {
                    heads.append(id).append(",");
                } else {
                    depts.append(id).append(",");
                }
            }
            // The session user's id is appended last, with no trailing comma. This closes the
            // comma list each numeric id left open and keeps the current user in the result.
            heads.append(getLoginSession()[0]);
            // Each department id was followed by a comma; the last one is removed so the list
            // splits cleanly and can be passed to appendChildIds.
            if (depts.indexOf(",") > -1) {
                depts.deleteCharAt(depts.length() - 1);
            }
            appendChildIds(depts, depts.toString());
            List args = new ArrayList();
            // The four fixed arguments go first, then head values, then department values,
            // matching the order of their placeholders in the final clause.
            for (String arg : whereArgs) {
                args.add(arg);
            }
            String headMarks = bindInList(args, heads.toString().split(",", -1));
            String deptMarks = bindInList(args, depts.toString().split(",", -1));
            whereClause = new StringBuilder(whereClause)
                    .append(" AND (").append("item_id")
                    .append(" IN (").append(headMarks).append(") OR ")
                    .append("item_parent").append(" IN (").append(deptMarks).append("))")
                    .toString();
            whereArgs = (String[]) args.toArray(new String[0]);
        }
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause, whereArgs, null);
    }

    /**
     * Supplies item_id, not the _id row number, as the id column to the base class.
     */
    @Override
    String getIdColumn() {
        return "item_id";
    }

    /** The login session: [0] user id, [1] org id, [2] user name. */
    public String[] getCurrentUser() {
        return getLoginSession();
    }

    /**
     * Returns the same login-session array as getCurrentUser.
     */
    public String[] getCurrentUserInfo() {
        return getLoginSession();
    }

    /**
     * Updates the logged-in user's own item through JsonItemUpdate, using getLoginInfo index 0 as
     * item_id, index 1 as org and index 2 as token. As in buildItemRequest, the image at
     * locPicPath is compressed, written back over itself and read into item_photo. A blank path
     * sends the node without a photo. Any exception inside the try, not only JSON ones, becomes ##
     * plus its message.
     */
    public String uploadItemPhoto(String locPicPath) {
        String ret;
        String[] login = getLoginInfo();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonNode = new JSONObject();
            jsonNode.put("item_org", login[1]);
            jsonNode.put("item_id", login[0]);
            if (!HtmlTextUtils.isBlank(locPicPath)) {
                byte[] headBytes = ImageUtils.compressToLimit(locPicPath,
                                                              locPicPath,
                                                              50 * 1024);
                if (headBytes != null && headBytes.length > 0) {
                    FileUtils.writeBytesToPath(locPicPath, headBytes);
                }
                jsonNode.put("item_photo", FileUtils.readFileToString(locPicPath));
            }
            jsonNode.put("item_token", login[2]);
            jsonNode.put("item_lastdate", DateUtils.getNowDateTime());
            jsonArray.put(jsonNode);

            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", getSessionId());
            reqJson.put("itemTable", "aop_item");
            reqJson.put("itemXml", HtmlTextUtils.encodeBase64(jsonArray.toString()));
            String webService = getWebServiceAddress();
            ret = postJson(webService, "JsonItemUpdate", reqJson);
        } catch (JSONException e) {
            e.printStackTrace();
            ret = new StringBuilder("##").append(e.getMessage()).toString();
        } catch (Exception ex) {
            ret = new StringBuilder("##").append(ex.getMessage()).toString();
        }
        return ret;
    }

    /**
     * Same request shape as setUserStatus, sending userName to JsonUserName.
     */
    public String changeUserName(String userEmp, String name) {
        String ret;
        try {
            JSONObject reqJson = new JSONObject();
            String[] login = getLoginInfo();
            reqJson.put("userGod", login[0]);
            reqJson.put("userToken", login[2]);
            reqJson.put("userEmp", userEmp);
            reqJson.put("userName", name);

            ret = postJson("http://" + com.alvivia.acloud.os.http.HttpUtil.serverHost + "/AppSrv.asmx", "JsonUserName", reqJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ret = new StringBuilder("##").append(ex.getMessage()).toString();
        }
        return ret;
    }

    /**
     * Chooses remote insert or update by whether item_id exists in the local table, so an item
     * never saved locally is always sent as an insert. The local table is not written here.
     */
    public void saveOwnerRemote(Owner owner, StringCallback callback) {
        if (isOwnerExisting(owner)) {
            updateOwnerRemote(owner, callback);
        } else {
            insertOwnerRemote(owner, callback);
        }
    }

    /**
     * Matches on item_id alone, so a soft-deleted row still counts as existing.
     */
    boolean isOwnerExisting(Owner owner) {
        return existsWhere(
                "item_id = ? ",
                new String[]{owner.itemId});
    }

    /**
     * Sends only org (from getLoginSession index 1), id, new parent and a fresh item_lastdate to
     * JsonItemUpdate. The local row is not touched; moveItem does that.
     */
    public String moveItemRemote(String parentId, String itemId) {
        String ret;
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonNode = new JSONObject();
            jsonNode.put("item_org", getLoginSession()[1]);
            jsonNode.put("item_id", itemId);
            jsonNode.put("item_parent", parentId);
            jsonNode.put("item_lastdate", DateUtils.getNowDateTime());
            jsonArray.put(jsonNode);
            JSONObject reqJson = new JSONObject();
            reqJson.put("sessionID", getSessionId());
            reqJson.put("itemTable", "aop_item");
            reqJson.put("itemXml", HtmlTextUtils.encodeBase64(jsonArray.toString()));
            String webService = getWebServiceAddress();
            ret = postJson(webService, "JsonItemUpdate", reqJson);
        } catch (JSONException ex) {
            ex.printStackTrace();
            ret = new StringBuilder("##").append(ex.getMessage()).toString();
        }
        return ret;
    }

    /**
     * Returns null when the query yields no cursor, otherwise one FriendModel per matching id.
     */
    public List listItemsByIds(String[] owners) {
        Cursor cur = queryItemsByIds(owners);
        List friends = cursorToFriends(cur);
        return friends;
    }

    /**
     * Reads the name, server photo and local image of the first matching row straight through the
     * ContentResolver, at indexes 0, 1 and 2. Returns null when no row matches or no cursor comes
     * back. Deleted rows are included.
     */
    public String[] queryItemBasicInfo(String itemId) {
        String[] images = null;
        String[] selectionArgs = new String[]{itemId};
        Cursor cursor = context.getContentResolver()
                               .query(TableContract.ownerUri,
                                      new String[]{"item_name",
                                              "item_photo",
                                              "datum_limg"},
                                      "item_id = ? ", selectionArgs, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                images = new String[3];
                cursor.moveToFirst();
                images[0] = cursor.getString(cursor.getColumnIndex("item_name"));
                images[1] = cursor.getString(cursor.getColumnIndex("item_photo"));
                images[2] = cursor.getString(cursor.getColumnIndex("datum_limg"));
            }
            cursor.close();
        }
        return images;
    }

    /**
     * The type argument is matched against item_parent when non-blank, while type1_type is always
     * bound to B30. A blank type selects top-level B30 rows. excludeId, when set, leaves that row
     * out. The <> test is appended before the parent test, so the args run B30, 0, excludeId,
     * type.
     */
    public Cursor queryChildren(String type, String excludeId) {
        String whereClause = "type1_type = ? AND item_del = ? ";
        // This initial argument array is always replaced below; only the clause text built so far
        // is kept.
        String[] whereArgs = new String[]{type,
                "0"};
        if (!HtmlTextUtils.isBlank(excludeId)) {
            whereClause = new StringBuilder(whereClause).append(" AND ")
                                                        .append("item_id")
                                                        .append(" <> ? ")
                                                        .toString();
        }
        if (HtmlTextUtils.isBlank(type)) {
            whereClause = new StringBuilder(whereClause).append(" AND ")
                                                        .append("item_parent")
                                                        .append(" IS NULL ")
                                                        .toString();
            whereArgs = HtmlTextUtils.isBlank(excludeId) ? new String[]{"B30", "0"} : new String[]{"B30",
                    "0",
                    excludeId};
        } else {
            whereClause = new StringBuilder(whereClause).append(" AND ").append("item_parent")
                                                        .append(" = ? ").toString();
            whereArgs = HtmlTextUtils.isBlank(excludeId) ? new String[]{"B30",
                    "0",
                    type} : new String[]{"B30", "0", excludeId, type};
        }
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause, whereArgs,
                           "type1_type , item_parent");
    }

    /**
     * No delete filter, so a soft-deleted item is still found; the first matching entity is cast
     * to Owner.
     */
    public Owner findOwnerById(String itemId) {
        String where = "item_id = ? ";
        String[] params = new String[]{itemId};
        return (Owner) queryFirstEntity(ItemUserColumns.itemUserAllColumns, where, params);
    }

    /**
     * Changes only the name and stamps item_lastdate in the local table; nothing is sent to the
     * server.
     */
    public void renameItem(String itemId, String itemName) {
        ContentValues values = new ContentValues();
        values.put("item_name", itemName);
        values.put("item_lastdate", DateUtils.getNowDateTime());
        update2(values, "item_id = ? ", new String[]{itemId});
    }

    /**
     * True when the row has item_is_expand = 1, which syncDepartments sets for rows from its
     * second list; deleted rows still count.
     */
    public boolean isItemExpanded(String itemId) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("item_id").append(" = ? ");
        whereClause.append(" AND ").append("item_is_expand").append(" = ? ");
        String[] whereArgs = new String[]{itemId, "1"};
        return existsWhere(whereClause.toString(), whereArgs);
    }

    /**
     * Counts undeleted direct children of any type with a raw SQL count; grandchildren are not
     * included.
     */
    public int countChildItems(String parentId) {
        String sql = "SELECT COUNT(1) FROM owner WHERE item_parent = ? ";
        sql = new StringBuilder(sql).append(" AND item_del = 0").toString();
        int result = queryCount(sql, new String[]{parentId});
        return result;
    }

    /**
     * Sets item_parent and stamps item_lastdate. With a parent, item_path becomes the parent's
     * stored path plus a dot plus itemId, e.g. a.b with item c gives a.b.c. Rows below the moved
     * item keep their old paths, so path-based queries still place them under the former parent.
     * With a blank parentId, item_parent takes that value and item_path stays as it was.
     */
    public void moveItem(String itemId, String parentId) {
        ContentValues values = new ContentValues();
        values.put("item_parent", parentId);
        if (!HtmlTextUtils.isBlank(parentId)) {
            String parentPath = findItemPath(parentId);
            values.put("item_path", new StringBuilder(String.valueOf(parentPath)).append(".").append(itemId)
                    .toString());
        }
        values.put("item_lastdate", DateUtils.getNowDateTime());
        String where = "item_id = ? ";
        String[] whereArgs = new String[]{itemId};
        update2(values, where, whereArgs);
    }

    /**
     * Like countChildItems, but only children of type B30 are counted; deptId and B30 are bound in
     * placeholder order.
     */
    public int countDepartmentChildren(String deptId) {
        String sql = "SELECT COUNT(1) FROM owner WHERE item_parent = ? ";
        sql = new StringBuilder(sql).append(" AND type1_type = ? ").toString();
        sql = new StringBuilder(sql).append(" AND item_del = 0").toString();
        int result = queryCount(sql, new String[]{deptId, "B30"});
        return result;
    }

    /**
     * Prefix search over B31 and B32 rows whose item_id or item_name starts with word; for word jo
     * the pattern is jo%. With deptId, item_path must contain deptId anywhere: %d1% also matches a
     * path holding a longer id with d1 inside it. No ordering is applied.
     */
    public Cursor searchItems(String deptId, String word) {
        StringBuilder whereClause = new StringBuilder();
        String[] whereArgs = null;
        whereClause.append("item_del")
                   .append(" = ").append("0").append(" AND (")
                   .append("type1_type").append(" = ? ")
                   .append(" OR ").append("type1_type").append(" = ? ")
                   .append(")");
        whereClause.append(" AND ")
                   .append(" (").append("item_id").append(" LIKE ? ")
                   .append(" OR ").append("item_name").append(" LIKE ? ")
                   .append(")");
        if (HtmlTextUtils.isBlank(deptId)) {
            whereArgs = new String[]{"B31",
                    "B32",
                    new StringBuilder(String.valueOf(word)).append("%").toString(),
                    new StringBuilder(String.valueOf(word)).append("%").toString(),};
        } else {
            whereClause.append(" AND ").append("item_path");
            whereClause.append(" LIKE ? ");
            whereArgs = new String[]{"B31",
                    "B32",
                    new StringBuilder(String.valueOf(word)).append("%").toString(),
                    new StringBuilder(String.valueOf(word)).append("%").toString(),
                    new StringBuilder("%").append(deptId).append("%").toString()
            };
        }
        String realOrderBy = null;
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause.toString(), whereArgs, realOrderBy);
    }

    /**
     * Returns children of any type under parentId with item_sta 1. A blank parentId switches to
     * top-level rows, and that branch drops the item_sta test, so inactive top-level rows are
     * returned too.
     */
    public Cursor queryItemsByParent(String parentId) {
        String whereClause = "item_parent = ? AND item_sta = ? AND item_del = ? ";
        String[] whereArgs = new String[]{parentId,
                "1",
                "0"};
        if (HtmlTextUtils.isBlank(parentId)) {
            whereClause = "item_parent IS NULL AND item_del = ? ";
            whereArgs = new String[]{"0"};
        }
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause, whereArgs,
                           "type1_type, item_id");
    }

    /**
     * Returns B30 children under parentId with item_sta 1. As in queryItemsByParent, the
     * blank-parent branch returns top-level B30 rows without the item_sta test.
     */
    public Cursor queryDepartmentsByParent(String parentId) {
        String whereClause = "type1_type = ? AND item_parent = ? AND item_sta = ? AND item_del = ? ";
        String[] whereArgs = new String[]{"B30",
                parentId,
                "1",
                "0"};
        if (HtmlTextUtils.isBlank(parentId)) {
            whereClause = "type1_type = ? AND item_parent IS NULL AND item_del = ? ";
            whereArgs = new String[]{"B30",
                    "0"};
        }
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause, whereArgs,
                           "type1_type , item_parent");
    }

    /**
     * Raw SQL that returns name, _id, id, parent and parent_name for active, undeleted rows whose
     * item_path contains path followed by a dot. parent_name comes from a correlated subquery and
     * is null when no parent row is found. For path a.b it binds %a.b.%, which matches a.b.c and
     * deeper but not a.b itself. Ordering by item_path puts parents before descendants.
     */
    public Cursor queryItemsWithParentName(String path) {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT B1.").append("item_name").append(" ")
           .append("item_name").append(",");
        sql.append("_id").append(",");
        sql.append("B1.").append("item_id").append(" ")
           .append("item_id").append(",");
        sql.append("B1.").append("item_parent").append(" ")
           .append("item_parent").append(",");
        sql.append(" (SELECT ").append("item_name").append(" FROM ").append("owner");
        sql.append(" WHERE ").append("item_id").append("=").append("B1.")
           .append("item_parent");
        sql.append(")").append("parent_name");
        sql.append(" FROM ").append("owner").append(" B1 WHERE ");
        sql.append("item_path").append(" LIKE ? ");
        sql.append(" AND ").append("item_sta").append(" = ? ");
        sql.append(" AND ").append("item_del").append(" = ? ");
        sql.append(" ORDER BY ").append("item_path");
        String[] selectionArgs = new String[]{
                new StringBuilder("%").append(path).append(".%").toString(),
                "1",
                "0"
        };
        return queryByWhere(sql.toString(), selectionArgs);
    }

    /**
     * Returns the first value from queryRowsByColumns, or null when that returns null; deleted
     * rows are not excluded.
     */
    public String getItemName(String itemId) {
        String[] projection = new String[]{
                "item_name"
        };

        String selection = "item_id = ? ";
        String[] selectionArgs = new String[]{itemId};
        String[] values = queryRowsByColumns(projection, selection, selectionArgs);
        return values == null ? null : values[0];
    }

    /**
     * Returns the first undeleted B30 row without a parent. No ordering is given, so if several
     * exist, which one comes back is not fixed here.
     */
    public Owner findRootOwner() {
        String selection = "type1_type = ? AND item_del = ? ";
        String[] selectionArgs = new String[]{
                "B30",
                "0"
        };
        selection = new StringBuilder(selection)
                .append("AND ")
                .append("item_parent")
                .append(" IS NULL ")
                .toString();
        return (Owner) queryFirstEntity(ItemUserColumns.itemUserAllColumns, selection, selectionArgs);
    }

    /**
     * A non-blank parentId is compared with item_id, not item_parent, so the B30 row with that id
     * is returned. A blank parentId selects top-level B30 rows. Values come back in projection
     * order: item_id, then item_parent.
     */
    public String[] queryItemIdAndParent(String parentId) {
        String selection = "type1_type = ? AND item_del = ?";
        String[] projection = new String[]{"item_id",
                "item_parent"};
        String[] selectionArgs = new String[]{"B30",
                "0"};
        if (HtmlTextUtils.isBlank(parentId)) {
            selection = new StringBuilder(selection)
                    .append(" AND ")
                    .append("item_parent")
                    .append(" IS NULL ")
                    .toString();
        } else {
            selection = new StringBuilder(selection)
                    .append(" AND ")
                    .append("item_id")
                    .append(" =  ? ")
                    .toString();
            selectionArgs = new String[]{"B30",
                    "0",
                    parentId};
        }
        return queryRowsByColumns(projection, selection, selectionArgs);
    }

    /**
     * Raw SQL listing _id, item_id, appCount and item_name, where appCount is the number of
     * undeleted children with item_sta 1 under each row. Because AND binds tighter than OR, a row
     * qualifies when it is a B30 row with an item_path shorter than 112 characters, or when its
     * parent is a top-level B30 row. Either way it must be undeleted and have a parent. The args
     * B30, B30, 0 follow placeholder order. Results sort by type, then path.
     */
    public Cursor queryItemsWithAppCount() {
        StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ").append("_id").append(",");
        sql.append("item_id").append(" ").append("item_id").append(",");
        sql.append("(")
           .append("SELECT COUNT(").append("_id").append(") ")
           .append(" FROM ").append("owner").append(" I ")
           .append(" WHERE I.").append("item_parent").append(" = ")
           .append(" T.").append("item_id").append(" AND ")
           .append(" I.").append("item_del").append(" = ").append(0)
           .append(" AND I.").append("item_sta").append(" = ").append(1)
           .append(")");
        sql.append("appCount").append(",");
        sql.append("item_name").append(" ").append("item_name");
        sql.append(" FROM ").append("owner").append(" T ");
        sql.append(" WHERE")
           .append(" (")
           .append("LENGTH(").append("item_path").append(") < 112 ")
           .append(" AND ").append("type1_type").append(" = ? ")
           .append(" OR ")
           .append("item_parent")
           .append(" IN")
           .append("(")
           .append(" SELECT ").append("item_id")
           .append(" FROM ").append("owner")
           .append(" WHERE ").append("item_parent").append(" ISNULL ")
           .append(" AND ").append("type1_type").append(" = ? ")
           .append(")")
           .append(")");
        sql.append(" AND ")
           .append("item_del").append(" = ? ")
           .append(" AND ").append("item_parent").append(" IS NOT NULL ");
        sql.append(" ORDER BY ")
           .append("type1_type").append(",").append("item_path");
        String[] selectionArgs = new String[]{
                "B30",
                "B30",
                "0"
        };
        Cursor cursor = queryByWhere(sql.toString(), selectionArgs);
        return cursor;
    }

    /**
     * Unlike findItemPath, rows of any type match; only deleted rows are excluded.
     */
    public String getItemPathById(String itemId) {
        String selection = "item_del = ? AND item_id = ? ";
        String[] selectionArgs = new String[]{
                "0",
                itemId,
        };
        String path = queryFirstValue("item_path", selection, selectionArgs);
        return path;
    }

    /**
     * Returns B31 and B32 rows whose item_path contains itemId as a substring, deleted ones
     * included. For example, itemId 12 binds %12% and so also matches a path holding 123.
     */
    public Cursor queryItemsByPathLike(String itemId) {
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("item_path").append(" LIKE ? ");
        whereClause.append(" AND ").append("type1_type").append(" IN(?, ? )");
        String[] whereArgs = new String[]{"%" + itemId + "%", "B31", "B32"};
        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause.toString(), whereArgs, null);
    }

    /**
     * Same selection as queryItemIdAndParent, but returns item_id and item_name and has no
     * item_del filter.
     */
    public String[] queryDepartmentIdAndName(String parentId) {
        String selection = "type1_type = ? ";
        String[] projection = new String[]{"item_id",
                "item_name"};
        String[] selectionArgs = new String[]{"B30"};
        if (HtmlTextUtils.isBlank(parentId)) {
            selection = new StringBuilder(selection)
                    .append(" AND ")
                    .append("item_parent")
                    .append(" IS NULL ")
                    .toString();
        } else {
            selection = new StringBuilder(selection)
                    .append(" AND ")
                    .append("item_id")
                    .append(" =  ? ")
                    .toString();
            selectionArgs = new String[]{"B30",
                    parentId};
        }
        return queryRowsByColumns(projection, selection, selectionArgs);
    }

    /**
     * Soft delete: sets item_del to 1 and leaves the row in place. Queries that test item_del = 0
     * stop returning it, while id lookups without that test still do.
     */
    public void markItemDeleted(String itemId) {
        String whereClause = "item_id = ? ";
        String[] whereArgs = new String[]{itemId};
        ContentValues values = new ContentValues();
        values.put("item_del", 1);
        update2(values, whereClause, whereArgs);
    }

    // true when the code ends with "000"
    public boolean isRootCode(String deptCode) {
        // A null or blank code is never a root code.
        return !HtmlTextUtils.isBlank(deptCode) && deptCode.endsWith("000");
    }

    /**
     * Runs searchItems without a department filter and maps each hit to a FriendModel.
     */
    public List searchItemList(String keyword) {
        Cursor cursor = searchItems(null, keyword);
        List friends = cursorToFriends(cursor);
        return friends;
    }

    /**
     * Returns Owner objects for the B30 children of parentId, or top-level B30 rows when parentId
     * is blank. Results are sorted by name with Android's LOCALIZED collation.
     */
    public List listChildOwners(String parentId) {
        String selection;
        String[] selectionArgs;
        if (HtmlTextUtils.isBlank(parentId)) {
            selection = "type1_type = ? AND item_del = ? AND item_parent IS NULL ";
            selectionArgs = new String[]{"B30",
                    "0"};
        } else {
            selection = "item_parent = ? AND type1_type = ? AND item_del = ? ";
            selectionArgs = new String[]{
                    parentId,
                    "B30",
                    "0"
            };
        }
        List owners = queryList(ItemUserColumns.itemUserAllColumns,
                                selection, selectionArgs, "item_name COLLATE LOCALIZED ASC ");
        return owners;
    }

    /**
     * Returns null, not an empty cursor, when parentId is blank. Otherwise it returns active,
     * undeleted B32 and B31 children sorted by localized name.
     */
    public Cursor queryEmployeesOfParent(String parentId) {
        String selection;
        String[] selectionArgs;
        Cursor cursor = null;
        if (!HtmlTextUtils.isBlank(parentId)) {
            selection = "item_parent = ? AND type1_type IN (? ,?) AND item_del = ? AND item_sta = ? ";
            selectionArgs = new String[]{
                    parentId,
                    "B32",
                    "B31",
                    "0",
                    "1"
            };
            cursor = queryCursor(ItemUserColumns.itemUserAllColumns,
                    selection, selectionArgs, "item_name COLLATE LOCALIZED ASC ");
        }
        return cursor;
    }

    /**
     * Returns undeleted B30 rows whose name starts with itemName; for example, itemName Jo binds
     * Jo%.
     */
    public Cursor queryDepartmentsByNamePrefix(String itemName) {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("item_del")
                   .append(" = ").append("0");

        whereClause.append(" AND ").append("type1_type").append(" = ? ");
        whereClause.append(" AND ").append("item_name").append(" LIKE ? ");

        String[] whereArgs = new String[]{
                "B30",
                new StringBuilder(String.valueOf(itemName)).append("%").toString(),
        };

        return queryCursor(ItemUserColumns.itemUserAllColumns, whereClause.toString(), whereArgs, null);
    }
}
