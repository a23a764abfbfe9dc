/*
 * Coordinates syncing of notes, customer items and linkmen between local storage and the server,
 * through static methods that share static flags and timestamps. Most remote calls receive
 * syncCallback, whose onResult rewrites the shared syncEnabled flag. Callers recheck syncEnabled
 * between steps and stop at the first step that turned it off. Full syncs read a server time,
 * derive a start time from a stored column or a preference, and fetch versions changed since then.
 * They diff those versions against local cursors in diffItems or syncLinkmen, which sort ids into
 * buckets and hand them to a listener in a fixed order. Several batch helpers queue Runnable tasks
 * on BackgroundExecutor instead of working on the caller's thread.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.BackgroundExecutor;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncHelper {
    /**
     * True for the span of syncAll; the finally block there clears it even when a step throws.
     */
    public static boolean fullSyncRunning;
    /**
     * True while syncNotes runs; it is cleared after a try block that catches Exception, so a
     * caught failure still clears it.
     */
    public static boolean noteSyncRunning;
    /**
     * True while syncCustom runs; cleared the same way as noteSyncRunning.
     */
    public static boolean customSyncRunning;
    /**
     * Gate that is read between steps throughout this class. SyncFlagCallback writes it on each
     * onResult, and the time-based syncs set it false directly when the server time fails the
     * isHashTagged check.
     */
    public static boolean syncEnabled;
    /**
     * Per area, the start time used to query changes (…SyncTime) and the latest server time
     * (…LastTime). A LastTime value is written back as the stored stamp only after a pass that
     * keeps syncEnabled true.
     */
    private static String customSyncTime, noteSyncTime, linkmanSyncTime,
            noteLastTime, customLastTime, linkmanLastTime;
    /**
     * The one callback instance passed to the biz and dao calls below, so every onResult it
     * receives rewrites syncEnabled.
     */
    final static StringCallback syncCallback = new SyncFlagCallback();

    /**
     * Pulls field values for one customer item; pullItemValues decides how the column list is
     * chosen for this group.
     */
    static void syncCustomItem(Context context, String itemId) {
        pullItemValues(context, itemId, "B22");
    }

    static void syncNoteItem(Context context, String itemId) {
        pullItemValues(context, itemId, "B12");
    }

    /**
     * Pulls field values for every type in a group. "B12" walks the merged map from loadTypeMap;
     * anything else walks the map from loadCustomerTypeMap. A null or empty map does nothing.
     */
    private static void pushItems(Context context, String itemType) {
        getColumnNames(context, itemType);
        ItemValueBiz valueBiz = new ItemValueBiz(context);
        if ("B12".equals(itemType)) {
            Map<String, String> typeMap = loadTypeMap(context);
            if (typeMap != null && !typeMap.isEmpty()) {
                for (String typeId : typeMap.keySet()) {
                    // Each type id yields its own column list, and the values for that type are
                    // fetched with it through the shared callback.
                    valueBiz.getAllNoteValues(getColumnNames(context, typeId),
                            syncCallback);
                }
            }
        } else {
            Map<String, String> customerTypeMap = loadCustomerTypeMap(context);
            if (customerTypeMap != null && !customerTypeMap.isEmpty()) {
                for (String typeId : customerTypeMap.keySet()) {
                    valueBiz.getAllCustomerValues(getColumnNames(context, typeId),
                            syncCallback);
                }
            }
        }
    }

    private static String[] getColumnNames(Context context, String typeId) {
        ItemColDao colDao = new ItemColDao(context);
        return colDao.queryColumnNames(typeId);
    }

    /**
     * Asks ItemColDao to fetch columns for a type, passing null as the first argument.
     */
    private static void fetchItemColumns(Context context, String typeId) {
        ItemColDao colDao = new ItemColDao(context);
        colDao.fetchColumns(null, typeId);
    }

    /**
     * Saves comments for one item through DiscussDao; uploadAllComments makes the same call with a
     * null id.
     */
    static void uploadComments(Context context, String itemId) {
        new DiscussDao(context).saveComment(itemId, syncCallback);
    }

    /**
     * Runs an incremental note sync only when NoteBiz reports unsynced details. An Exception from
     * any step is printed and swallowed, so noteSyncRunning is still cleared afterwards.
     */
    public static void syncNotes(Context context) {
        noteSyncRunning = true;
        try {
            // Passing null through the shared callback replaces whatever syncEnabled value an
            // earlier run left, before any server call.
            syncCallback.onResult(null);
            NoteBiz noteBiz = new NoteBiz(context);
            boolean hasUnSyncedNote = noteBiz.hasUnsyncedDetails();
            if (hasUnSyncedNote) {
                pingServerSession(context);
                // With clearCache true, syncNotesWithTime also runs syncNoteTime, the upgrade-data
                // and rights refresh, before it diffs pending notes.
                syncNotesWithTime(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        noteSyncRunning = false;
    }

    /**
     * Diffs a local note cursor against server versions, using a PermissionCallback bound to this
     * NoteBiz as the listener that receives the buckets.
     */
    private static void applyNoteChanges(Context context, NoteBiz noteBiz,
                                         Cursor itemCursor, String[][] itemList) {
        FullRightsListener callback = new PermissionCallback(context,
                noteBiz);
        diffItems(noteBiz, context, itemCursor, itemList, callback);
    }

    /**
     * Queries the latest notes for the paired id and version arrays, and passes the raw list to
     * CustomerBiz.updateList.
     */
    public static void sendNoteChanges(Context context, NoteBiz noteBiz,
                                       String[] itemIds, String[] verList) {
        List latestNotes = noteBiz.queryLatestNotes(itemIds, verList);
        CustomerBiz customerBiz = new CustomerBiz(context);
        customerBiz.updateList(latestNotes);
    }

    /**
     * Customer counterpart of applyNoteChanges; a RightsCallback bound to the CustomerBiz receives
     * the buckets.
     */
    private static void applyCustomChanges(Context context, CustomerBiz customerBiz,
                                           Cursor cursor, String[][] itemList) {
        FullRightsListener callback = new RightsCallback(context,
                customerBiz);
        diffItems(customerBiz, context, cursor, itemList, callback);
    }

    /**
     * Single-note push: set syncEnabled through the callback, ping the session, refresh the B12
     * columns, then fetch versions and diff for just this id. The time filter is whatever
     * noteSyncTime the last time-based pass left, which may still be null.
     */
    public static void uploadNote(Context context, String noteId) {
        syncCallback.onResult(null);
        pingServerSession(context);
        fetchItemColumns(context, "B12");
        applyNoteUpdates(context, new String[] { noteId });
    }

    /**
     * Fetches upgrade data for a type group, turns it into an id-to-value map, and fetches those
     * items by id when the map has entries. Item rights and a null-type column refresh follow only
     * while syncEnabled stays true. An empty map skips straight to the column refresh. Callers
     * pass a sync time string as the second argument.
     */
    private static void processNoteItem(Context context, String itemType,
                                        String itemId) {
        BookBiz bookBiz = new BookBiz(context);
        String[][] itemList = bookBiz.fetchUpgradeData(itemType, itemId,
                syncCallback);
        HashMap<String, String> ownerMap = HtmlTextUtils.toHashMap(itemList);
        if (ownerMap == null || ownerMap.isEmpty()) {
            fetchItemColumns(context, null);
        } else {
            String[] itemIds = ownerMap.keySet().toArray(new String[0]);
            bookBiz.fetchItemsById(itemIds, syncCallback);
            if (syncEnabled) {
                AuthRightsStore authStore = new AuthRightsStore(context);
                authStore.queryItemAuth(itemIds, syncCallback);
                fetchItemColumns(context, null);
            }
        }

    }

    /**
     * Computes noteSyncTime and runs the note diff. The server time, unless isHashTagged rejects
     * it, is reformatted to minute precision as noteLastTime. The start time is the stored column
     * stamp, with a preference-based fallback when that stamp is blank. noteLastTime becomes the
     * new stamp only when every gated step leaves syncEnabled true.
     */
    private static void syncNotesWithTime(Context context, boolean clearCache) {
        UserBiz serviceBiz = new UserBiz(context);
        String time = serviceBiz.fetchServerTime();
        String flagStamp = "sync_note_time";
        // A rejected server time turns the whole pass off. noteLastTime then keeps the value from
        // an earlier call, which may be null.
        if (HtmlTextUtils.isHashTagged(time)) {
            syncEnabled = false;
        } else {
            noteLastTime = DateUtils.formatDate(time, "yyyy-MM-dd HH:mm");
        }
        String stamp = serviceBiz.readColumn(flagStamp);
        // The default handed to getLongPref is noteLastTime minus 30*60*1000 = 1,800,000 ms. For
        // example, a server time of 10:45 gives the 10:15 instant, which formatDateTime then turns
        // back into text.
        if (HtmlTextUtils.isBlank(stamp) && noteLastTime != null) {
            // 没有记录时，取本地保存的时间，默认为服务器时间前30分钟
            noteSyncTime = DateUtils.formatDateTime(PrefsUtils
                    .getLongPref(context, flagStamp, DateUtils.parseMinute(
                            noteLastTime).getTime()
                            - 30 * 60 * 1000L));
        } else {
            // A non-blank stamp is used as is. A blank stamp also lands here when noteLastTime is
            // null, so noteSyncTime then takes that blank value.
            noteSyncTime = stamp;
        }
        // syncAll passes clearCache false and skips this refresh; syncNotes passes true.
        if (syncEnabled && clearCache) {
            syncNoteTime(context, noteSyncTime);
        }

        if (syncEnabled) {
            NoteBiz noteBiz = new NoteBiz(context);
            // Only ids from getPendingIds are diffed, against server versions changed since
            // noteSyncTime.
            String[] itemIds = noteBiz.getPendingIds();
            applyNoteUpdates(context, itemIds);
            // Rechecked after the diff, so a step that failed leaves the old stamp in place and
            // the next pass covers the same time window again.
            if (syncEnabled) {
                serviceBiz.updateColumn(flagStamp, noteLastTime);
            }
        }
    }

    /**
     * Queues syncBatchByType for the ids, then queues fetchItemOwns through runNoteBatch. Both run
     * on BackgroundExecutor, so this returns before either finishes.
     */
    public static void syncNoteBatch(Context context, String[] noteIds) {
        BackgroundExecutor.execute(new ContextArrayTask(context,
                noteIds));
        runNoteBatch(context, noteIds);
    }

    /**
     * Submits four background tasks in this order: note bodies, per-type field pushes from the
     * map, item owns, and attachment resources for the same ids.
     */
    public static void syncNoteBatchWithMap(Context context, String[] noteIds,
                                            Map<String, List<String>> map) {
        BackgroundExecutor.execute(new ItemUpdateTask(context,
                noteIds));
        BackgroundExecutor.execute(new MapSyncTask(map, context));
        runNoteBatch(context, noteIds);
        BackgroundExecutor.execute(new ItemRefreshTask(context,
                noteIds));
    }

    /**
     * Sorts local rows against server versions into action buckets; ownerMap maps a server item id
     * to its version. Rows without item_upgver are new locally. Rows whose version differs from
     * the server's are conflicts, unless they are in conflict state 2 or are attachments (type
     * B52). The remaining rows are routed by comparing their current parent with the parent the
     * biz reports, and by the right each move needs. Server ids with no local row become fetch
     * candidates, and all buckets then go to the listener in a fixed order.
     */
    private static void diffItems(BaseBiz itemBiz, Context context,
                                  Cursor itemCursor, String[][] itemList, FullRightsListener listener) {
        Map<String, String> ownerMap = HtmlTextUtils.toHashMap(itemList);
        List<String> filterItemIds = new ArrayList<String>();
        List<String> addItemIds = new ArrayList<String>();
        List<String> newItemIds = new ArrayList<String>();
        List<String> multiItemIds = new ArrayList<String>();
        List<String> filterMultiItemIds = new ArrayList<String>();
        List<String[]> permItemIds = new ArrayList<String[]>();
        List<String[]> addItemList = new ArrayList<String[]>();
        List<String[]> delItemList = new ArrayList<String[]>();
        List<String[]> serverItemIds = new ArrayList<String[]>();
        List<String> filterAddItemIds = new ArrayList<String>();
        List<String> tomeItemIds = new ArrayList<String>();
        // With no cursor, every server id becomes a fetch candidate; with no server ids either,
        // only the callback runs.
        if (itemCursor == null) {
            if (ownerMap == null || ownerMap.isEmpty()) {
                syncCallback.onResult(null);
            } else {
                addItemIds.addAll(ownerMap.keySet());
            }
        } else {
            try {
                if (itemCursor.moveToFirst()) {
                    // Only rows synced before, which have a non-null version, need their original
                    // parent looked up.
                    List<String> upgverList = new ArrayList<String>();
                    do {
                        String upgver = itemCursor.getString(itemCursor
                                .getColumnIndex("item_upgver"));
                        String itemid = itemCursor.getString(itemCursor
                                .getColumnIndex("item_id"));
                        if (upgver != null) {
                            upgverList.add(itemid);
                        }
                    } while (itemCursor.moveToNext());
                    // 算出每个itemId原本是隶属于谁的儿子
                    Map<String, String> originParentMap = itemBiz
                            .fetchItemParents(
                                    upgverList.toArray(new String[0]),
                                    syncCallback);
                    // If fetchItemParents turned syncEnabled off, no row is classified and the
                    // dispatch below is skipped as well.
                    if (syncEnabled) {
                        if (ownerMap != null && !ownerMap.isEmpty()) {
                            // 排除itemCursor与itemList相同项
                            itemCursor.moveToFirst();
                            // After this loop ownerMap keeps only ids that exist both locally and
                            // on the server, and server-only ids move to addItemIds. For example,
                            // server {a:3, b:5} with local rows a and c gives retMap {a:3} and
                            // addItemIds [b].
                            Map<String, String> retMap = new HashMap<String, String>();
                            // 找出与itemCursor的itemid相同
                            do {
                                String itemId = itemCursor.getString(itemCursor
                                        .getColumnIndex("item_id"));
                                if (ownerMap.containsKey(itemId)) {
                                    retMap.put(itemId, ownerMap.get(itemId));
                                    // 在源map里 删掉
                                    ownerMap.remove(itemId);
                                }
                            } while (itemCursor.moveToNext());
                            addItemIds.addAll(ownerMap.keySet());
                            ownerMap = retMap;
                        }
                        AuthRightsStore authStore = new AuthRightsStore(context);
                        // Rewind for the classification pass; the cursor is walked up to three
                        // times in all.
                        itemCursor.moveToFirst();
                        do {
                            String upgver = itemCursor.getString(itemCursor
                                    .getColumnIndex("item_upgver"));
                            // 当前的拥有者
                            String fileOwner = itemCursor.getString(itemCursor
                                    .getColumnIndex("item_parent"));
                            String itemId = itemCursor.getString(itemCursor
                                    .getColumnIndex("item_id"));
                            // 取出文件是否被删除过
                            int delFlag = itemCursor.getInt(itemCursor
                                    .getColumnIndex("item_del"));
                            int conflictState = itemCursor
                                    .getInt(itemCursor
                                            .getColumnIndex("item_conflict"));
                            boolean isAttach = ("B52"
                                    .equals(itemCursor.getString(itemCursor
                                            .getColumnIndex("type1_type"))));
                            // Never synced: the row can be created if its current parent grants
                            // itemown_new or it is an attachment. Otherwise the id and its parent
                            // go to applyViewRights.
                            if (upgver == null) {
                                boolean isValid = authStore.checkRight(
                                        fileOwner, "itemown_new");
                                if (isValid || isAttach) {
                                    newItemIds.add(itemId);
                                } else {
                                    String[] itemIdOwnerId = new String[] {
                                            itemId, fileOwner };
                                    serverItemIds.add(itemIdOwnerId);
                                }
                            } else if (conflictState != 2
                                    && ownerMap != null
                                    && !upgver.equals(ownerMap
                                    .get(itemId)) && isAttach == false) {// 版本与服务器不一致
                                // Version mismatch: deleted rows go to markDeletedConflicted and
                                // the others to markConflicted. A row whose id has no server entry
                                // compares against null and counts as a mismatch. A null ownerMap
                                // skips this branch entirely.
                                if (delFlag == 1) {
                                    filterMultiItemIds.add(itemId);
                                } else {
                                    multiItemIds.add(itemId);
                                }
                            } else {
                                // Reached when versions agree, the row is in conflict state 2, or
                                // it is an attachment. A null parent from fetchItemParents leaves
                                // the row in no bucket.
                                String itemOwnerId = originParentMap
                                        .get(itemId);
                                if (itemOwnerId != null) {
                                    // Same parent: a deleted row needs itemown_delete to reach
                                    // deleteOnServer, and a live row needs itemown_edit to reach
                                    // updateOnServer. Attachments skip both checks. Rows that fail
                                    // go with their current parent to applyOpenRights (delete) or
                                    // applyEditRights (edit).
                                    if (itemOwnerId.equals(fileOwner)) {
                                        if (delFlag == 1) {
                                            boolean isAdmin = authStore
                                                    .checkRight(fileOwner,
                                                            "itemown_delete");
                                            if (isAdmin || isAttach) {
                                                tomeItemIds.add(itemId);
                                            } else {
                                                String[] itemIdOwnerId = new String[] {
                                                        itemId, fileOwner };
                                                delItemList.add(itemIdOwnerId);
                                            }
                                        } else {
                                            boolean isEditor = authStore
                                                    .checkRight(fileOwner,
                                                            "itemown_edit");
                                            if (isEditor || isAttach) {
                                                filterItemIds.add(itemId);
                                            } else {
                                                String[] itemIdOwnerId = new String[] {
                                                        itemId, fileOwner };
                                                permItemIds.add(itemIdOwnerId);
                                            }
                                        }
                                    } else {
                                        // Parent changed, so rights are checked against the
                                        // original parent. A deletion needs itemown_delete there.
                                        // A move needs itemown_move there and itemown_new on the
                                        // new parent. Failing the move check sends the id and
                                        // original parent to applyAdminRights; failing only the
                                        // new-parent check sends the id and new parent to
                                        // applyViewRights.
                                        if (delFlag == 1) {
                                            boolean isAdmin = authStore
                                                    .checkRight(itemOwnerId,
                                                            "itemown_delete");
                                            if (isAdmin || isAttach) {
                                                tomeItemIds.add(itemId);
                                            } else {
                                                String[] itemIdOwnerId = new String[] {
                                                        itemId, itemOwnerId };
                                                delItemList.add(itemIdOwnerId);
                                            }
                                        } else {
                                            // 所有者已变更
                                            boolean isAdmin = authStore
                                                    .checkRight(itemOwnerId,
                                                            "itemown_move");
                                            if (isAdmin || isAttach) {
                                                boolean isOwner = authStore
                                                        .checkRight(fileOwner,
                                                                "itemown_new");
                                                if (isOwner || isAttach) {
                                                    filterItemIds.add(itemId);
                                                } else {
                                                    String[] itemIdOwnerId = new String[] {
                                                            itemId,
                                                            fileOwner };
                                                    serverItemIds
                                                            .add(itemIdOwnerId);
                                                }
                                            } else {
                                                String[] itemIdOwnerId = new String[] {
                                                        itemId, itemOwnerId };
                                                addItemList
                                                        .add(itemIdOwnerId);
                                            }
                                        }
                                    }
                                }
                            }
                        } while (itemCursor.moveToNext());
                    }
                    // The finally block closes the cursor only when this close was not reached,
                    // for example after an exception mid-walk.
                    itemCursor.close();
                    originParentMap.clear();
                } else {
                    itemCursor.close();
                    // Empty cursor: the callback runs only when ownerMap is null; an empty map
                    // just adds nothing to addItemIds.
                    if (ownerMap == null) {
                        syncCallback.onResult(null);
                    } else {
                        addItemIds.addAll(ownerMap.keySet());
                    }
                }
            } catch (Exception e) {
                // Buckets filled before the exception are kept and still dispatched below.
                e.printStackTrace();
            } finally {
                if (!itemCursor.isClosed()) {
                    itemCursor.close();
                }
            }
        }
        // filterItemIds and newItemIds also reach syncRelated through openItemIds, so those ids are
        // dispatched twice.
        List<String> openItemIds = new ArrayList<String>();
        openItemIds.addAll(filterItemIds);
        openItemIds.addAll(newItemIds);
        filterAddItemIds.addAll(addItemIds);
        // Dispatch order: conflicts, the four rights lists, deletes, creates, updates, related
        // ids, then server-only fetches. Each nested recheck stops the chain once an earlier step
        // has turned syncEnabled off.
        if (syncEnabled) {
            listener.markConflicted(multiItemIds.toArray(new String[0]));
            listener.markDeletedConflicted(filterMultiItemIds.toArray(new String[0]));
            if (syncEnabled) {
                listener.applyEditRights(permItemIds);
                listener.applyAdminRights(addItemList);
                listener.applyOpenRights(delItemList);
                listener.applyViewRights(serverItemIds);
                if (syncEnabled) {
                    listener.deleteOnServer(tomeItemIds
                            .toArray(new String[0]));
                    if (syncEnabled) {
                        listener.createOnServer(newItemIds
                                .toArray(new String[0]));
                        if (syncEnabled) {
                            listener.updateOnServer(filterItemIds
                                    .toArray(new String[0]));
                            if (syncEnabled) {
                                listener.syncRelated(openItemIds
                                        .toArray(new String[0]));
                                // Server-only ids are fetched last, as syncLinkmen does.
                                if (syncEnabled) {
                                    listener.fetchFromServer(filterAddItemIds
                                            .toArray(new String[0]));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Customer counterpart of syncNotes. It proceeds only when hasUnsyncedRelations returns true,
     * and a caught Exception still clears customSyncRunning.
     */
    public static void syncCustom(Context context) {
        customSyncRunning = true;
        try {
            syncCallback.onResult(null);
            CustomerBiz customerBiz = new CustomerBiz(context);
            boolean isSuccessSynced = customerBiz.hasUnsyncedRelations();
            if (isSuccessSynced) {
                pingServerSession(context);
                syncCustomWithTime(context, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        customSyncRunning = false;
    }

    /**
     * Single-item customer push: same steps as uploadNote but with B22 columns and customSyncTime
     * as the time filter.
     */
    public static void uploadCustom(Context context, String customId) {
        syncCallback.onResult(null);
        pingServerSession(context);
        fetchItemColumns(context, "B22");
        applyCustomUpdates(context, new String[] { customId });
    }

    /**
     * For "B12", the field list comes from the note's own itemType. For any other typeGroup it comes
     * from the first key of loadCustomerTypeMap, which must be non-empty or the [0] index throws. Which
     * key comes first depends on the map's iteration order.
     */
    private static void pullItemValues(Context context, String itemId,
                                        String typeGroup) {
        String[] columnNames;
        ItemValueBiz valueBiz = new ItemValueBiz(context);
        if ("B12".equals(typeGroup)) {
            NoteBiz noteBiz = new NoteBiz(context);
            // getNoteById must return a note for itemId; that note's itemType selects the column
            // list.
            columnNames = getColumnNames(context, noteBiz.getNoteById(itemId).itemType);
            valueBiz.getNoteValues(itemId, columnNames, syncCallback);
        } else {
            Map<String, String> customerTypeMap = loadCustomerTypeMap(context);
            columnNames = getColumnNames(context, customerTypeMap.keySet().toArray(
                    new String[0])[0]);
            valueBiz.getCustomerValues(itemId, columnNames, syncCallback);
        }
    }

    /**
     * Same flow as syncNotesWithTime under the sync_custom_time key. The difference is that
     * customLastTime stores the raw server time, not a minute-formatted copy. Both the 30-minute
     * default and the stored stamp therefore come from that raw text.
     */
    private static void syncCustomWithTime(Context context, boolean clearCache) {
        UserBiz serviceBiz = new UserBiz(context);
        String time = serviceBiz.fetchServerTime();
        String flagStamp = "sync_custom_time";
        if (HtmlTextUtils.isHashTagged(time)) {
            syncEnabled = false;
        } else {
            customLastTime = time;
        }
        String stamp = serviceBiz.readColumn(flagStamp);
        if (HtmlTextUtils.isBlank(stamp) && customLastTime != null) {
            customSyncTime = DateUtils.formatDateTime(PrefsUtils
                    .getLongPref(context, flagStamp, DateUtils.parseMinute(
                            customLastTime).getTime()
                            - 30 * 60 * 1000L));
        } else {
            customSyncTime = stamp;
        }

        // Only syncCustom passes clearCache true; syncAll passes false.
        if (syncEnabled && clearCache) {
            syncCustomTime(context, customSyncTime);
        }
        if (syncEnabled) {
            CustomerBiz customerBiz = new CustomerBiz(context);
            String[] customerIds = customerBiz.getPendingIds();
            applyCustomUpdates(context, customerIds);
            // The stamp advances only when the diff left syncEnabled true, so a failed pass
            // repeats the same window.
            if (syncEnabled) {
                serviceBiz.updateColumn(flagStamp, customLastTime);
            }
        }
    }

    /**
     * Queues fetchItemOwns for the ids on BackgroundExecutor and returns at once.
     */
    public static void runNoteBatch(Context context, String[] itemIds) {
        BackgroundExecutor.execute(new ItemPullTask(context,
                itemIds));
    }

    /**
     * Fetches field values for the ids with typeId's column list; syncBatchByType and MapSyncTask
     * call it once per type.
     */
    static void pushCustomItems(Context context, String[] itemIds,
                                String typeId) {
        String[] columnNames = new ItemColDao(context)
                .queryColumnNames(typeId);
        new ItemValueBiz(context).getFieldBatch(itemIds, columnNames,
                syncCallback);
    }

    /**
     * Full sync in a fixed order: ping, types, labels, rights, item users, then notes and
     * customers with clearCache false. Unlike syncNotes it does not check for unsynced data first.
     * An exception reaches the caller after finally clears fullSyncRunning.
     */
    public static void syncAll(Context context) {
        fullSyncRunning = true;
        try {
            syncCallback.onResult(null);
            pingServerSession(context);
            syncTypes(context);
            syncAllLabels(context);
            refreshAllRights(context);
            fetchItemUsers(context);
            syncNotesWithTime(context, false);
            syncCustomWithTime(context, false);
        } finally {
            fullSyncRunning = false;
        }
    }

    /**
     * Calls downCustomers for the one id, then calls NoteBiz.restoreRoot on the same id only if
     * that call left syncEnabled true.
     */
    public static void deleteCustomItem(Context context, String itemId) {
        pingServerSession(context);
        CustomerBiz customerBiz = new CustomerBiz(context);
        customerBiz.downCustomers(new String[] { itemId }, syncCallback);
        if (syncEnabled) {
            NoteBiz noteBiz = new NoteBiz(context);
            noteBiz.restoreRoot(itemId);
        }
    }

    /**
     * Queues a ShareFilesTask for the ids on BackgroundExecutor.
     */
    public static void runNoteDeleteBatch(Context context, String[] ids) {
        BackgroundExecutor.execute(new ShareFilesTask(ids, context));
    }

    /**
     * Pings the session, then asks NoteBiz to fetch this one note from the server through the
     * shared callback.
     */
    public static void deleteNoteItem(Context context, String itemId) {
        pingServerSession(context);
        NoteBiz noteBiz = new NoteBiz(context);
        noteBiz.fetchServerNotes(new String[] { itemId }, syncCallback);
    }

    /**
     * Whole linkman sync in one method. It reads the server time and derives linkmanSyncTime, then
     * asks LinkManBiz for server versions and duplicate mobiles. It diffs unconflicted local rows
     * with item_flag 1 against those versions and dispatches the buckets to a FileOpsCallback.
     * While syncEnabled is true the server time is stored under sync_man_time, including on the
     * early return when the server reports nothing.
     */
    public static void syncLinkmen(Context context, String[] linkmanIds) {
        // As in syncNotes, the state an earlier run left in syncEnabled is replaced first.
        syncCallback.onResult(null);
        LinkManBiz linkmanBiz = new LinkManBiz(context);
        UserBiz serviceBiz = new UserBiz(context);
        linkmanLastTime = serviceBiz.fetchServerTime();
        String stamp;
        boolean timeFailed = HtmlTextUtils.isHashTagged(linkmanLastTime);
        // On a rejected server time, linkmanSyncTime keeps its earlier value and every step below
        // is skipped by the syncEnabled checks.
        if (timeFailed) {
            syncEnabled = false;
        } else {
            String flagStamp = "sync_man_time";
            stamp = serviceBiz.readColumn(flagStamp);

            // The fallback differs from the note path in two ways. The preference key is
            // sync_linkman_time, not the column key sync_man_time, and the server time is parsed
            // with parseDate. A 10:45 server time still defaults to 10:15.
            if (HtmlTextUtils.isBlank(stamp)) {
                linkmanSyncTime = DateUtils.formatDateTime(PrefsUtils
                        .getLongPref(context, "sync_linkman_time",
                                DateUtils.parseDate(linkmanLastTime)
                                        .getTime() - 30 * 60 * 1000L));
            } else {
                linkmanSyncTime = stamp;
            }
        }
        if (syncEnabled) {
            String[][] itemArrays = linkmanBiz.validVersion(linkmanIds, linkmanSyncTime, syncCallback);
            linkmanBiz.validRepeatMobi(linkmanIds, syncCallback);
            if (syncEnabled) {
                StringBuffer where = new StringBuffer();
                where.append("item_conflict").append("=").append(0);
                where.append(" AND ").append("item_flag")
                        .append("=").append(1);
                // With exactly one id, that id is bound to an extra itemman_item placeholder. With
                // no ids or several ids, no id filter applies and every matching row is diffed.
                if (HtmlTextUtils.isEmptyArray(linkmanIds)) {
                    linkmanIds = null;
                } else {
                    if (linkmanIds.length == 1) {
                        where.append(" AND ").append("itemman_item").append(
                                        " = ? ");
                    } else {
                        linkmanIds = null;
                    }
                }
                Cursor cursor = linkmanBiz.queryCursor(new String[] {"itemman_id",
                        "itemman_upgver", "item_flag", "item_del"
                }, where.toString(), linkmanIds, null);
                Map<String, String> linkmanMap = HtmlTextUtils
                        .toHashMap(itemArrays);
                List<String> groupLinkmans = new ArrayList<String>();
                List<String> filterLinkmans = new ArrayList<String>();
                List<String> addLinkmanIds = new ArrayList<String>();
                List<String> multiLinkmanIds = new ArrayList<String>();
                List<String> filterMultiLinkmanIds = new ArrayList<String>();
                List<String> delLinkmanIds = new ArrayList<String>();
                List<String> deleteLinkmanIds = new ArrayList<String>();
                // If either the server versions or the cursor is missing, all server ids become
                // fetch candidates. With no server ids either, the stamp is updated and the method
                // returns early.
                if (itemArrays == null || cursor == null) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (linkmanMap == null || linkmanMap.isEmpty()) {
                        syncCallback.onResult(null);
                        if (syncEnabled) {
                            serviceBiz.updateColumn("sync_man_time",
                                    linkmanLastTime);
                        }
                        return;
                    }
                    delLinkmanIds.addAll(linkmanMap.keySet());
                } else {
                    try {
                        if (cursor.moveToFirst()) {
                            if (linkmanMap != null && !linkmanMap.isEmpty()) {
                                // For example, server {x:2, y:4} with local rows x and z leaves
                                // linkmanMap {x:2} and delLinkmanIds [y]. Despite its name,
                                // delLinkmanIds holds server-only ids and goes to fetchFromServer.
                                Map<String, String> retMap = new HashMap<String, String>();
                                // 找到所有在本地和远程都有的记录
                                do {
                                    String linkmanId = cursor
                                            .getString(cursor
                                                    .getColumnIndex("itemman_id"));
                                    if (linkmanMap.containsKey(linkmanId)) {
                                        retMap.put(linkmanId, linkmanMap.get(linkmanId));
                                        linkmanMap.remove(linkmanId);
                                    }
                                } while (cursor.moveToNext());
                                // 只在远程存在的记录
                                delLinkmanIds.addAll(linkmanMap.keySet());
                                linkmanMap = retMap;
                            }
                            cursor.moveToFirst();
                            do {
                                String newVer = cursor
                                        .getString(cursor
                                                .getColumnIndex("itemman_upgver"));
                                String linkmanId = cursor
                                        .getString(cursor
                                                .getColumnIndex("itemman_id"));
                                int delFlag = cursor.getInt(cursor
                                        .getColumnIndex("item_del"));
                                // Never synced: deleted rows go to deleteOnServer, all others to
                                // createOnServer.
                                if (newVer == null) {
                                    if (delFlag == 1) {
                                        deleteLinkmanIds.add(linkmanId);
                                    } else {
                                        addLinkmanIds.add(linkmanId);
                                    }
                                } else {
                                    // A local row missing from the server compares against null
                                    // and counts as a conflict; a null linkmanMap skips the
                                    // conflict check.
                                    if (linkmanMap != null
                                            && !newVer.equals(linkmanMap
                                            .get(linkmanId))) {// 版本与服务器不一致
                                        if (delFlag == 1) {
                                            filterMultiLinkmanIds.add(linkmanId);
                                        } else {
                                            multiLinkmanIds.add(linkmanId);
                                        }
                                    } else {
                                        // Versions agree: deleted rows go to deleteOnServer, all others
                                        // to updateOnServer.
                                        if (delFlag == 1) {
                                            deleteLinkmanIds.add(linkmanId);
                                        } else {
                                            groupLinkmans.add(linkmanId);
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                            cursor.close();
                        } else {
                            cursor.close();
                            if (linkmanMap == null || linkmanMap.isEmpty()) {
                                syncCallback.onResult(null);
                            } else {
                                delLinkmanIds.addAll(linkmanMap.keySet());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                FileOpsListener listener = new FileOpsCallback(
                        context, linkmanBiz);
                // Fixed dispatch order, each step gated on syncEnabled. Server-only ids go to
                // fetchFromServer last.
                if (syncEnabled) {
                    listener.markConflicted(multiLinkmanIds.toArray(new String[0]));
                    listener.markDeletedConflicted(filterMultiLinkmanIds
                            .toArray(new String[0]));
                    if (syncEnabled) {
                        listener.deleteOnServer(deleteLinkmanIds
                                .toArray(new String[0]));
                        if (syncEnabled) {
                            listener.createOnServer(addLinkmanIds
                                    .toArray(new String[0]));
                            if (syncEnabled) {
                                listener.updateOnServer(groupLinkmans
                                        .toArray(new String[0]));
                                if (syncEnabled) {
                                    listener.syncRelated(filterLinkmans
                                            .toArray(new String[0]));
                                    if (syncEnabled) {
                                        listener.fetchFromServer(delLinkmanIds
                                                .toArray(new String[0]));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after dispatch or after a failed time check; the stamp moves forward only while
        // syncEnabled is still true.
        if (syncEnabled) {
            serviceBiz.updateColumn("sync_man_time", linkmanLastTime);
        }
    }

    /**
     * Calls syncMans for the one linkman with the shared callback; unlike syncLinkmanItem, no
     * session ping comes first.
     */
    public static void deleteLinkman(Context context, String linkman) {
        LinkManBiz linkmanBiz = new LinkManBiz(context);
        linkmanBiz.syncMans(new String[] { linkman }, syncCallback);
    }

    /**
     * Marks the linkman as changed locally and downloads it, then uploads it only if the download
     * left syncEnabled true.
     */
    public static void syncLinkmanItem(Context context, String linkman) {
        pingServerSession(context);
        LinkManBiz linkmanBiz = new LinkManBiz(context);
        linkmanBiz.markLocalChange(linkman);
        linkmanBiz.downloadMan(linkman, syncCallback);
        if (syncEnabled) {
            linkmanBiz.uploadMan(linkman, syncCallback);
        }
    }

    /**
     * Marks a duplicate mobile for the linkman, then uploads it without checking syncEnabled
     * first.
     */
    public static void refreshLinkmanItem(Context context, String linkman) {
        pingServerSession(context);
        LinkManBiz linkmanBiz = new LinkManBiz(context);
        linkmanBiz.markDuplicateMobi(linkman);
        linkmanBiz.uploadMan(linkman, syncCallback);
    }

    /**
     * Clears the item's conflict and refetches the item and its rights. It then diffs the item's
     * conflict cursor with null server versions, so the local row alone drives the buckets.
     */
    public static void pullCustomItem(Context context, String itemId) {
        pingServerSession(context);
        CustomerBiz customerBiz = new CustomerBiz(context);
        customerBiz.resetConflict(itemId);
        fetchItemsAndRights(context, new String[] { itemId });
        applyCustomChanges(context, customerBiz, customerBiz.queryConflictCursor(itemId), null);
    }

    /**
     * Note counterpart of pullCustomItem, using NoteBiz and the PermissionCallback listener.
     */
    public static void pullNoteItem(Context context, String itemId) {
        pingServerSession(context);
        NoteBiz noteBiz = new NoteBiz(context);
        noteBiz.resetConflict(itemId);
        fetchItemsAndRights(context, new String[] { itemId });
        applyNoteChanges(context, noteBiz, noteBiz.queryConflictCursor(itemId), null);
    }

    private static void syncTypes(Context context) {
        TypeDao typeDao = new TypeDao(context);
        typeDao.syncFromServer(null);
    }

    /**
     * Fetches server versions for the ids changed since noteSyncTime. Only if that fetch left
     * syncEnabled true does it diff them against queryLocalChanges for the same ids.
     */
    private static void applyNoteUpdates(Context context, String[] noteIds) {
        NoteBiz noteBiz = new NoteBiz(context);
        String[][] noteArrays = noteBiz.fetchVersions(noteIds, noteSyncTime, syncCallback);
        if (syncEnabled) {
            applyNoteChanges(context, noteBiz,
                    noteBiz.queryLocalChanges(noteIds), noteArrays);
        }
    }

    /**
     * A failed rights refresh is printed and swallowed, so syncAll goes on with the next step.
     */
    private static void refreshAllRights(Context context) {
        try {
            AuthRightsStore authStore = new AuthRightsStore(context);
            authStore.refreshRights(null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Customer counterpart of applyNoteUpdates, using customSyncTime and the RightsCallback
     * listener.
     */
    private static void applyCustomUpdates(Context context, String[] customIds) {
        CustomerBiz customerBiz = new CustomerBiz(context);
        String[][] customArrays = customerBiz.fetchVersions(customIds, customSyncTime, syncCallback);
        if (syncEnabled) {
            applyCustomChanges(
                    context,
                    customerBiz,
                    customerBiz.queryLocalChanges(customIds),
                    customArrays);
        }
    }

    private static void syncAllLabels(Context context) {
        TagDao tagDao = new TagDao(context);
        tagDao.syncLabels(null);
    }

    /**
     * Queues four context-only tasks, then calls runItemBatch directly on the caller's thread
     * instead of queueing it.
     */
    static void runLinkmanBatch(Context context, String[] itemIds) {
        BackgroundExecutor.execute(new ClearLocalDataTask(context));
        BackgroundExecutor.execute(new RefreshCacheTask(context));
        BackgroundExecutor.execute(new SyncRightsTask(context));
        BackgroundExecutor.execute(new ReloadTemplatesTask(context));
        runItemBatch(context, itemIds);
    }

    private static void fetchItemUsers(Context context) {
        ItemDao itemDao = new ItemDao(context);
        itemDao.fetchCurrentItemUser();
    }

    /**
     * Queues four context-only tasks on BackgroundExecutor; one of them, ContextTask, runs
     * syncCustomAll.
     */
    static void runFileBatch(Context context, String[] channelIds) {
        BackgroundExecutor.execute(new ContextTask(context));
        BackgroundExecutor.execute(new StartupTask(context));
        BackgroundExecutor.execute(new CustomerOwnsSyncTask(context));
        BackgroundExecutor.execute(new ClearCacheTask(context));
    }

    static void syncNoteTags(Context context) {
        new ReTagBiz(context).syncNoteTags(syncCallback);
    }

    /**
     * Fetches the items, then their rights; unlike processNoteItem, the rights call is not gated
     * on syncEnabled.
     */
    private static void fetchItemsAndRights(Context context, String[] itemIds) {
        new BookBiz(context).fetchItemsById(itemIds, syncCallback);
        new AuthRightsStore(context).queryItemAuth(itemIds, syncCallback);
    }

    static void syncCustomerTags(Context context) {
        new ReTagBiz(context).syncCustomerTags(syncCallback);
    }

    static void fetchItemOwns(Context context, String[] itemIds) {
        new ReownBiz(context).fetchItemOwnsFromServer(itemIds, syncCallback);
    }

    static void syncNoteOwns(Context context) {
        new ReownBiz(context).syncNoteOwns(syncCallback);
    }

    /**
     * Pushes the same ids once per B22 type id, each time with that type's columns; a null or
     * empty type map does nothing.
     */
    static void syncBatchByType(Context context, String[] customIds) {
        TypeDao typeDao = new TypeDao(context);
        Map<String, String> typeMap = typeDao.getIdNameMap("B22");
        if (typeMap != null && !typeMap.isEmpty()) {
            for (String typeId : typeMap.keySet()) {
                pushCustomItems(context, customIds, typeId);
            }
        }
    }

    static void syncCustomerOwns(Context context) {
        ReownBiz reOwnBiz = new ReownBiz(context);
        reOwnBiz.syncCustomerOwns(syncCallback);
    }

    /**
     * Asks AttachmentTable to fetch resources for the ids; it runs on a worker thread when queued
     * through ItemRefreshTask.
     */
    static void runAttachmentBatch(Context context, String[] customIds) {
        AttachmentTable attachmentTable = new AttachmentTable(context);
        attachmentTable.fetchResources(customIds);
    }

    static void syncCustomAll(Context context) {
        pushItems(context, "B22");
    }

    /**
     * Queues four per-item tasks, among them the comment upload and note-tag fetch. It then calls
     * runItemBatch with a one-element array.
     */
    static void runSyncTask(Context context, String itemId) {
        BackgroundExecutor.execute(new RemoveItemTask(context, itemId));
        BackgroundExecutor.execute(new UpdateItemTask(context, itemId));
        BackgroundExecutor.execute(new ContextItemTask(context, itemId));
        BackgroundExecutor.execute(new ContextItemRemoveTask(context, itemId));
        runItemBatch(context, new String[] { itemId });

    }

    static void runItemBatch(Context context, String[] itemIds) {
        AttachmentTable attachmentTable = new AttachmentTable(context);
        attachmentTable.runInBackground(itemIds);
    }

    static void syncNoteAll(Context context) {
        pushItems(context, "B12");
    }

    static void runTaskBatch(Context context, String itemId) {
        BackgroundExecutor.execute(new DeleteFileTask(context, itemId));
        BackgroundExecutor.execute(new RenameFileTask(context, itemId));
        BackgroundExecutor.execute(new MoveFileTask(context, itemId));
        BackgroundExecutor.execute(new OpenFileTask(context, itemId));
    }

    /**
     * Id-to-name map of the B22 types; pushItems iterates its keys, and pullItemValues indexes the
     * first key.
     */
    private static Map<String, String> loadCustomerTypeMap(Context context) {
        TypeDao typeDao = new TypeDao(context);
        return typeDao.getIdNameMap("B22");
    }

    /**
     * Runs processNoteItem under group B21, with the customer sync time as its id argument.
     */
    private static void syncCustomTime(Context context, String customTime) {
        processNoteItem(context,"B21", customTime);
    }

    /**
     * Merges the B52 and B12 type maps into a new map, and B12 entries replace B52 entries with
     * the same id. Both lookups must be non-null, since HashMap.putAll throws on null.
     */
    private static Map<String, String> loadTypeMap(Context context) {
        TypeDao typeDao = new TypeDao(context);
        Map<String, String> customIdMap = typeDao
                .getIdNameMap("B52");
        Map<String, String> noteIdMap = typeDao.getIdNameMap("B12");
        Map<String, String> typeIdMap = new HashMap<String, String>();
        typeIdMap.putAll(customIdMap);
        typeIdMap.putAll(noteIdMap);
        return typeIdMap;
    }

    /**
     * Runs processNoteItem under group B11, with the note sync time as its id argument.
     */
    private static void syncNoteTime(Context context, String noteTime) {
        processNoteItem(context,"B11", noteTime);
    }

    static void uploadAllComments(Context context) {
        new DiscussDao(context).saveComment(null, syncCallback);
    }

    static void fetchNoteTags(Context context, String noteId) {
        new ReTagBiz(context).getNoteTags(noteId, syncCallback);
    }

    /**
     * Session ping through UserBiz; the sync entry points call it before their server steps.
     */
    private static void pingServerSession(Context context) {
        new UserBiz(context).pingSession();
    }

    static void fetchCustomerTags(Context context, String customId) {
        new ReTagBiz(context).getCustomerTags(customId, syncCallback);
    }

    static void fetchNoteOwns(Context context, String noteId) {
        new ReownBiz(context).fetchNoteOwns(noteId, syncCallback);
    }

    static void fetchCustomerOwns(Context context, String customId) {
        new ReownBiz(context).fetchCustomerOwns(customId, syncCallback);
    }
}
