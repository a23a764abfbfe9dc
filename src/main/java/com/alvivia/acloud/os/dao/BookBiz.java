/*
 * Reads and writes a tree of items in the book content-provider table and mirrors item changes to
 * a web service. Each row links to its parent through item_parent and stores its ancestry in
 * item_path as dot-joined ids, so subtree search and deletion work on path ranges while a move
 * rewrites the paths of a whole subtree recursively. Roots have a null item_parent and are found
 * by type1_type; several queries map a requested type such as B21 or B51 to the root type B20 or
 * B50, with B10 as the fallback. The network methods build a JSON argument carrying the session
 * id, post it through postJson, and either parse the reply into rows or hand it to a
 * StringCallback; replies flagged by HtmlTextUtils.isHashTagged are never parsed.
 */
package com.alvivia.acloud.os.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.database.ItemColumns;
import com.alvivia.acloud.os.database.TableContract;
import com.alvivia.acloud.os.models.Book;
import com.alvivia.acloud.os.models.Distribution;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the book table URI to the base class, whose helpers (queryCursor, update2, deleteWhere,
 * queryRowsByColumns, queryFirstValue) do the actual provider access for most methods here.
 */
public class BookBiz extends BaseProviderDao {

	public BookBiz(Context context) {
		super(context, TableContract.bookUri);
	}

	/**
	 * Maps a Book to a full row for insert or update; item_del, dates and type come from the Book,
	 * while the flag column is forced to 0.
	 */
	ContentValues toContentValues(Book book) {
        ContentValues values = new ContentValues();
        values.put("item_firstdate", book.itemFirstDate);
        values.put("item_lastdate", book.itemLastDate);
        values.put("item_name", book.appName);
        values.put("appCount", book.appCount);
        // Every write path in this class (this mapping, moveItem and renameItem) resets item_flag
        // to 0.
        values.put("item_flag", 0);
        values.put("item_id", book.appId);
        values.put("item_parent", book.appParent);
        values.put("type1_type", book.appType);
        values.put("item_no", book.itemNo);
        values.put("item_path", book.appPath);
        values.put("item_del", book.itemDel);
        return values;
    }

    /**
     * Builds entities for the base class through readBook, so the cursor it gets must carry the
     * six columns readBook reads.
     */
    @Override
    Object toEntity(Cursor cur) {
        return readBook(cur);
    }

    /**
     * Rows are identified by item_id, the tree key used in item_parent and item_path, not by the
     * provider's _id.
     */
    @Override
    String getIdColumn() {
        return "item_id";
    }

    /**
     * A non-Book entity fails here with a ClassCastException.
     */
    @Override
    ContentValues toContentValues(Object entity) {
        return toContentValues((Book) entity);
    }

    /**
     * Lists the direct children of a root, each with appCount computed by SQL; parentId only picks
     * which root, it is never bound itself. Example: parentId B21 lists the children of the B20
     * root.
     */
    public Cursor queryChildrenWithCount(String parentId) {
    	StringBuilder sql = new StringBuilder();
        sql.append(" SELECT ");
        sql.append("_id").append(",");
            // The correlated subquery counts only rows whose item_parent is this row's item_id, so
            // appCount is the number of direct children, not of all descendants.
            sql.append("(SELECT COUNT(").append("_id").append(") ");
            sql.append(" FROM ").append("book").append(" I ");
            sql.append(" WHERE I.").append("item_parent").append(" = ");
            sql.append(" T.").append("item_id").
            append(") ").append("appCount").append(",");
        sql.append("item_id").append(",");
        sql.append("item_name").append(" FROM ");
        sql.append("book").append(" T ");
        sql.append(" WHERE ").append("item_parent").append(" = ? ");
        sql.append(" ORDER BY ").append("item_no");
        // Rows sort first by item_no, then by lower-cased name under SQLite's LOCALIZED collation
        // on Android.
        sql.append(", LOWER(").append("item_name").append(") COLLATE LOCALIZED ASC");
        // Any parentId other than B21 or B51, including null, falls back to the B10 root.
        String parent = null;
        if("B21".equals(parentId)){
            parent = findRootId("B20");
        } else if("B51".equals(parentId)){
            parent = findRootId("B50");
        } else {
            parent = findRootId("B10");
        }

        return queryByWhere(sql.toString(), new String[]{parent});
    }

    /**
     * Returns item_id and item_path in that order; a blank itemId switches the lookup to the first
     * match on type1_type instead of the id.
     */
    public String[] findIdAndPath(String itemId, String defaultType) {
        String[] cols = new String[]{"item_id", "item_path"};
        String where = null;
        String[] whereArgs = null;
        if (HtmlTextUtils.isBlank(itemId)) {
            where = "type1_type = ? ";
            whereArgs = new String[]{defaultType};
        } else {
            where = "item_id = ? ";
            whereArgs = new String[]{itemId};
        }
        return queryRowsByColumns(cols, where, whereArgs);
    }

    public Cursor searchByPath(String matchPath) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(" SELECT B1.").append("item_name").append(",");
        buffer.append("_id").append(",");
        buffer.append("B1.").append("item_id").append(",");
        buffer.append("B1.").append("item_parent").append(",");
        // Subquery fetches the parent's name as parent_name; for a row with a null parent it
        // yields null.
        buffer.append(" (SELECT ").append("item_name").append(" FROM ");
        buffer.append("book").append(" WHERE ").append("item_id");
        buffer.append("=").append("B1.").append("item_parent").append(")");
        buffer.append("parent_name");
        buffer.append(" FROM ").append("book").append(" B1 WHERE ");
        buffer.append("item_path").append(" LIKE ? ");
        buffer.append(" ORDER BY ").append("item_path").append(",");
        buffer.append("item_no").append(",");
        buffer.append("item_name").append(" COLLATE LOCALIZED ASC");
        String matchSql = buffer.toString();
        // Any % or _ inside matchPath also acts as a LIKE wildcard.
        String matchValue = "%" + matchPath + ".%";
        return queryByWhere(matchSql, new String[]{matchValue});
    }

    /**
     * The stored path is always parentPath plus "." plus the item's own id. Example: parentPath
     * "1.3" and id "9" give "1.3.9".
     */
    private void moveItem(String moveId, String target, String parentPath) {
        String idValue = moveId;
        String path = parentPath + "." + idValue;
        String where = "item_id = ? ";
        String[] whereArgs = new String[]{idValue};

        ContentValues values = new ContentValues();
        values.put("item_parent", target);
        values.put("item_path", path);
        values.put("item_flag", 0);
        // Moves stamp the last-change time like renames do, so each moved row looks changed.
        values.put("item_lastdate", DateUtils.getNowDateTime());

        update2(values, where, whereArgs);
    }

    /**
     * Moves one item, then recurses into each direct child so the whole subtree gets new paths.
     * Example: moving 5 under a target with path 1.3 gives 5 the path 1.3.5, and its child 7 is
     * called with parentPath 1.3.5 and gets 1.3.5.7.
     */
    private void moveTree(String moveId, String parent, String parentPath) {

        moveItem(moveId, parent, parentPath);

        // Children are still found by item_parent = moveId, which moveItem leaves unchanged for
        // them, so doing the move first does not hide them.
        Cursor cur = queryChildIds(moveId);
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                do {
                    String childId = cur.getString(cur.getColumnIndex("item_id"));
                    // Equals the path just written for moveId, so each child nests directly under
                    // it; the child keeps moveId as its parent.
                    String childPath = parentPath + "." + moveId;
                    moveTree(childId, moveId, childPath);
                } while (cur.moveToNext());
            }
            // The cursor stays open until the whole subtree below it is handled, so one cursor per
            // tree level is open at a time.
            cur.close();
        }

    }

    /**
     * Direct children only, in no set order.
     */
    private Cursor queryChildIds(String parentId) {
        String[] columns = new String[]{"_id", "item_id"};
        String where = "item_parent = ? ";
        String[] whereArgs = new String[]{parentId};
        return queryCursor(columns, where, whereArgs, null);
    }

    /**
     * Reads the target's path before moving; a null path from an unknown target is joined by Java
     * as the text null.
     */
    public void moveItemUnder(String moveId, String target) {
        String targetPath = getPathById(target);
        moveTree(moveId, target, targetPath);
    }

    /**
     * Picks rows for a move or browse view. With no moveParent, an empty moveId means a root (the
     * root row itself when isRoot, else its children) and a set moveId means its children of the
     * given type. With a moveParent, that item is excluded from the result.
     */
    public Cursor queryChildren(String moveId, String moveParent, String type, boolean isRoot) {
        String[] cols = ItemColumns.itemAllColumns;

        String where = null;
        String[] args = null;
        String order = "item_no ASC, item_name ASC ";
        // Root mapping as in queryChildrenWithCount: B51 to B50, B21 to B20, anything else to B10.
        if (moveParent == null) {
            if (TextUtils.isEmpty(moveId)) {
                String rootId = null;
                if ("B51".equals(type)) {
                    rootId = findRootId("B50");
                } else if ("B21".equals(type)) {
                    rootId = findRootId("B20");
                } else {
                    rootId = findRootId("B10");
                }
                if (isRoot) {
                    where = "item_id = ? ";
                    args = new String[]{rootId};
                } else {
                    where = "item_parent = ? ";
                    args = new String[]{rootId};
                }
            } else {
                where = "item_parent = ? AND type1_type = ? ";
                args = new String[]{moveId, type};
            }
        } else {
            // With an empty moveId this branch lists parentless rows of type B20 for B21 and of
            // type B10 for every other type, B51 included.
            if (TextUtils.isEmpty(moveId)) {
                if ("B21".equals(type)) {
                    where = "item_parent ISNULL AND type1_type = ? AND item_id <> ? ";
                    args = new String[]{"B20", moveParent};
                } else {
                    where = "item_parent ISNULL AND type1_type = ? AND item_id <> ? ";
                    args = new String[]{"B10", moveParent};
                }
            } else {
                where = "item_parent = ? AND type1_type = ? AND item_id <> ? ";
                args = new String[]{moveId, type, moveParent};
            }
        }

        // Sort is item_no then plain name, without the localized collation used elsewhere.
        return queryCursor(cols, where, args, order);
    }

    public String getItemPath(String itemId) {
        return lookupField(itemId, "item_path");
    }

    /**
     * Changes only the name; path and parent stay as they are, so children need no update.
     */
    public void renameItem(String targetId, String newName) {
        String where = "item_id = ? ";
        String[] whereArgs = new String[]{targetId};
        ContentValues vals = new ContentValues();
        vals.put("item_name", newName);
        vals.put("item_flag", 0);
        vals.put("item_lastdate", DateUtils.getNowDateTime());
        update2(vals, where, whereArgs);
    }

    public Book findBookById(String itemId) {
        return findBook("item_id = ?", new String[]{itemId});
    }

    /**
     * Deletes the item's own row and every row whose item_path sorts from path plus "." up to, but
     * not including, incCode. The range only covers the subtree when incCode sorts just above
     * every string that starts with path plus ".".
     */
    public void deleteSubtree(String targetId) {
        String path = getItemPath(targetId);
        // Bounds of the range named in the method comment: lower bound path plus a dot, upper
        // bound incCode.
        String incCode = HtmlTextUtils.incrementLastChar(path + ".");
        StringBuffer buffer = new StringBuffer();
        buffer.append("item_path").append(" = ? OR (");
        buffer.append("item_path").append(" >= ?");
        buffer.append(" AND ").append("item_path").append(" < ?) ");
        String sql = buffer.toString();
        // Three arguments fill the exact-path test and the two range bounds in that order.
        deleteWhere(sql, new String[]{String.valueOf(path), String.valueOf(path) + ".", String.valueOf(incCode)});
    }

    /**
     * Prefers the B11 row numbered 2; otherwise takes the lowest-numbered non-root, non-deleted
     * row of type B11 or B10.
     */
    public Book findHomeBook() {
        String where = "type1_type = ? AND item_no = 2 ";
        String[] whereArgs = new String[]{"B11"};
        Book book = findBook(where, whereArgs);
        if (book == null) {
            Cursor cur = queryBranchItems();
            book = readFirstBook(cur);
        }
        return book;
    }

    /**
     * Returns the first matching row as a Book, built through toEntity.
     */
    private Book findBook(String selection, String[] selectArgs) {
        return (Book) queryFirstEntity(ItemColumns.itemAllColumns, selection, selectArgs);
    }

    /**
     * The filter is built as literal SQL with no bind arguments; roots are left out by the IS NOT
     * NULL test and deleted rows by item_del = 0.
     */
    private Cursor queryBranchItems() {
        String where = rootTypeSelection()
                + " AND item_parent  IS NOT NULL AND item_del = " + 0;
        return context.getContentResolver().query(TableContract.bookUri, ItemColumns.itemAllColumns, where, null, "item_no ASC ");
    }

    /**
     * Prefers the row of the given type numbered 1; otherwise the lowest-numbered live child row
     * from the B11/B10 group for B11, or from the B21/B20 group for every other type. Returns null
     * if the fallback cursor is null or empty.
     */
    public Book findTopBook(String type) {
        Book book = findBook("type1_type = ? AND item_no = 1 ", new String[]{type});
        if (book == null) {
            Cursor cur = "B11".equals(type) ? queryBranchItems() : queryOtherBranchItems();
            if (cur == null) {
                return null;
            }
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                book = readBook(cur);
            }
            cur.close();
        }
        return book;
    }

    private Cursor queryOtherBranchItems() {
        String where = secondTypeSelection()
                + " AND item_parent  IS NOT NULL AND item_del = " + 0;
        return context.getContentResolver().query(TableContract.bookUri, ItemColumns.itemAllColumns, where, null, "item_no ASC ");
    }

    private String rootTypeSelection() {
        return "type1_type IN ('B11','B10') ";
    }

    private String secondTypeSelection() {
        return "type1_type IN ('B21','B20') ";
    }

    /**
     * Reads only the first row, returns null for a null or empty cursor, and always closes a
     * non-null cursor.
     */
    private Book readFirstBook(Cursor cur) {
        Book book = null;
        if (cur != null) {
            if (cur.getCount() > 0) {
                cur.moveToFirst();
                book = readBook(cur);
            }
            cur.close();
        }
        return book;
    }

    private String[] queryColumnsAt(Uri uri, String[] cols, String where, String[] args) {
        return queryRowsByColumns(cols, where, args);
    }

    /**
     * Returns the single requested column of the row with this item_id, or null when no values
     * come back.
     */
    private String lookupField(String itemId, String field) {
        String where = "item_id = ?";
        String[] args = new String[]{itemId};
        String[] resultVals = queryColumnsAt(TableContract.bookUri, new String[]{field}, where, args);
        return resultVals == null ? null : resultVals[0];
    }

    public String getNameById(String targetId) {
        return lookupField(targetId, "item_name");
    }

    public String getPathById(String targetId) {
        return lookupField(targetId, "item_path");
    }

    /**
     * A root is a row with a null item_parent; if several share the type, the first value
     * queryFirstValue returns wins.
     */
    private String findRootId(String type) {
        String where = "item_parent IS NULL AND type1_type = ? ";
        String[] whereArgs = new String[]{type};
        return queryFirstValue("item_id", where, whereArgs);
    }

    /**
     * Counts direct children, deleted or not, by cursor size; a null cursor counts as zero.
     */
    public int countChildren(String parentId) {
        String where = "item_parent = ? ";
        String[] whereArgs = new String[]{parentId};
        Cursor cur = context.getContentResolver().query(TableContract.bookUri, new String[]{"_id"}, where, whereArgs, null);
        int count = 0;
        if (cur == null) {
            count = 0;
        } else {
            count = cur.getCount();
            cur.close();
        }

        return count;
    }

    /**
     * The cursor must include item_parent, item_name, item_no, item_id, item_path and _id, since a
     * missing column gives index -1. Fields not read here, such as type, dates and item_del, keep
     * whatever new Book() sets.
     */
    Book readBook(Cursor cur) {
        Book book = new Book();
        book.appParent = cur.getString(cur.getColumnIndex("item_parent"));
        book.appName = cur.getString(cur.getColumnIndex("item_name"));
        book.itemNo = cur.getInt(cur.getColumnIndex("item_no"));
        book.appId = cur.getString(cur.getColumnIndex("item_id"));
        book.appPath = cur.getString(cur.getColumnIndex("item_path"));
        book.rowId = cur.getInt(cur.getColumnIndex("_id"));
        return book;
    }

    /**
     * Pulls items from the server and saves them locally, using the stored session when none is
     * given. Every exception is printed and swallowed, so callers cannot tell a failed sync from
     * an empty one.
     */
    public void syncCacheNote(String sessionId) {
        try {
            sessionId = HtmlTextUtils.isBlank(sessionId) ? getSessionId() : sessionId;
            JSONObject argument = new JSONObject();
            argument.put("sessionID", sessionId);
            String serverAddress = getWebServiceAddress();
            String result = postJson(serverAddress, "JsonCacheNoteGet", argument);
            // Only a reply not flagged by isHashTagged is parsed into rows with all item columns
            // and saved.
            if (!HtmlTextUtils.isHashTagged(result)) {
                List list = JsonUtils.parseTableColumns(result, ItemColumns.itemAllColumns);
                saveList(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends an update payload, never an insert, and passes the raw reply to the callback,
     * which must not be null.
     */
    public void pushItemUpdate(Book book, final StringCallback callback, boolean moved) {
        String sessionId = getSessionId();
        String webServeUrl = getWebServiceAddress();
        JSONObject argument = buildItemJson(sessionId, book, false);
        String result = postJson(webServeUrl, "JsonItemUpdate", argument);
        callback.onResult(result);
    }

    /**
     * Wraps one item in a one-element JSON array, Base64-encodes its text under itemXml, and adds
     * the session id and table name. Inserts carry owner, type id and first user/date; updates
     * carry last user/date. Returns null if building the JSON fails.
     */
    private JSONObject buildItemJson(String sessionId, Book book, boolean insert) {
        JSONObject argument = null;
        try {
            JSONArray itemsJson = new JSONArray();
            JSONObject itemJson = new JSONObject();

            itemJson.put("item_org", book.orgId);
            itemJson.put("item_id", book.appId);
            itemJson.put("item_parent", book.appParent);
            itemJson.put("item_name", book.appName);

            if (insert) {
                itemJson.put("item_own", book.userId);
                itemJson.put("item_type", resolveTypeId(book.appType));
                itemJson.put("item_firstuser", book.userName);
                itemJson.put("item_firstdate", book.itemFirstDate);
            } else {
                itemJson.put("item_lastuser", book.userName);
                itemJson.put("item_lastdate", book.itemLastDate);
            }
            itemsJson.put(itemJson);

            argument = new JSONObject();
            argument.put("sessionID", sessionId);
            argument.put("itemTable", "aop_item");
            argument.put("itemXml", HtmlTextUtils.encodeBase64(itemsJson.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            argument = null;
        }

        return argument;
    }

    /**
     * Chooses insert or update by whether the item_id exists in the local table, not on the
     * server. Example: a Book whose appId has no local row is posted as JsonItemInsert with insert
     * fields.
     */
    public void syncItem(final Book book, StringCallback callback) {
        String sessionId = getSessionId();
        if (existsItem(book)) {
            String webServeUrl = getWebServiceAddress();
            JSONObject argument = buildItemJson(sessionId, book, false);
            String result = postJson(webServeUrl, "JsonItemUpdate", argument);
            callback.onResult(result);
        } else {
            String webServeUrl = getWebServiceAddress();
            JSONObject argument = buildItemJson(sessionId, book, true);
            String result = postJson(webServeUrl, "JsonItemInsert", argument);
            callback.onResult(result);
        }
    }

    /**
     * True when any local row has this book's appId as item_id.
     */
    boolean existsItem(Book book) {
        return existsWhere("item_id = ? ", new String[]{book.appId});
    }

    /**
     * itemIds is sent as one string, Base64-encoded as is. A JSON failure reaches the callback as
     * "##" followed by the message, so the caller gets exactly one result either way.
     */
    public void removeItems(String itemIds, StringCallback callback) {
        try {
            String sessionId = getSessionId();
            JSONObject argument = new JSONObject();
            argument.put("sessionID", sessionId);
            argument.put("itemIDs", HtmlTextUtils.encodeBase64(itemIds));
            String webServeUrl = getWebServiceAddress();
            String result = postJson(webServeUrl, "JsonItemRemove", argument);
            callback.onResult(result);
        } catch (JSONException e) {
            callback.onResult("##" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 搜索项目
     *
     * @param callback 返回为空,否则为服务器返回信息或者错误信息
     */
    public void fetchItemsById(String[] itemIds, StringCallback callback) {
        // A null callback is replaced with a default one, so the null and error results below
        // always have a receiver.
        callback = orDefaultCallback(callback);
        // An empty id array makes no request and reports null at once.
        if (HtmlTextUtils.isEmptyArray(itemIds)) {
            callback.onResult(null);
        } else {
            try {
                callback = orDefaultCallback(callback);
                String sessionId = getSessionId();
                JSONObject argument = new JSONObject();
                argument.put("sessionID", sessionId);
                argument.put("itemTable", "aop_item");
                // Ids go as one comma-joined Base64 string, and itemXml carries the Base64
                // comma-joined list of base columns to return.
                argument.put("itemIDs", HtmlTextUtils.encodeBase64(TextUtils.join(",", itemIds)));
                argument.put("itemXml", HtmlTextUtils.encodeBase64(TextUtils.join(",", ItemColumns.itemBaseColumns)));
                String webServeUrl = getWebServiceAddress();
                String result = postJson(webServeUrl, "JsonItemSelect", argument);
                // A flagged reply goes to the callback unchanged and nothing is stored.
                if (HtmlTextUtils.isHashTagged(result)) {
                    callback.onResult(result);
                    System.out.println(result + "=====BookBiz getServeDirs");
                } else {
                    // Rows are parsed with the base columns; an empty or unparsable list still
                    // reports null, the same as success.
                    List list = JsonUtils.parseTableColumns(result, ItemColumns.itemBaseColumns);
                    if (list == null || list.isEmpty()) {
                        callback.onResult(null);
                    } else {
                        // Writes the fetched rows against the local table keyed on item_id for the
                        // requested ids, then reports null.
                        replaceKeysWith(itemIds, "item_id", list);
                        callback.onResult(null);
                    }
                }
                
            } catch (JSONException e) {
                // Any exception reaches the callback as ## plus its message, so every call ends in
                // exactly one callback result.
                callback.onResult("##" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                callback.onResult("##" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据类型和序号返回项目ID和名称
     */
    public String[] queryIdNameByTypeAndNo(String itemType, int itemNo) {
        String where = "type1_type = ? AND item_no = ? ";
        // Both values are bound as strings; the item number is converted with string
        // concatenation.
        String[] whereArgs = new String[]{itemType, itemNo + ""};
        return queryRowsByColumns(new String[]{"item_id", "item_name"}, where, whereArgs);
    }

    /**
     * distType 0 asks for dirCount and any other value for tagCount; returns null on a flagged
     * reply or a JSON error.
     */
    public List fetchDistribution(int distType) {
        List list = null;
        JSONObject argument = new JSONObject();
        String action = distType == 0 ? "dirCount" : "tagCount";
        try {
            String sessionId = getSessionId();
            argument.put("sessionID", sessionId);
            argument.put("action", action);
            JSONObject jsonparams = new JSONObject();
            String todayDate = DateUtils.formatNow("yyyy-MM-dd");
            // recentDate is today's yyyy-MM-dd date shifted by -1 through addToDate with field
            // code 2.
            jsonparams.put("recentDate", DateUtils.addToDate(todayDate, 2, -1));
            argument.put("jsonParameters", HtmlTextUtils.encodeBase64(jsonparams.toString()));
            String webServeUrl = getWebServiceAddress();
            String result = postJson(webServeUrl, "JsonCustAnalyse", argument);
            // Only JSONException is caught here, so any other exception from the request or
            // parsing reaches the caller.
            list = HtmlTextUtils.isHashTagged(result) ? null : JsonUtils.parseList(result, Distribution.class);

        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
