/*
 * Runs one note list load in the background and returns a cursor of local notes or null. First it
 * decides whether to start a sync or fetch notes from the server. Then it rebuilds the SQL filter
 * text stored in the Condition, and finally it may query locally. It reads and writes shared
 * fragment fields (loaded, newQuery, condition, listView, noteAdapter) and SyncHelper's static
 * flags.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;
import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.SyncHelper;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class NoteListQueryTask implements Callable<Cursor> {
    /**
     * fromRefresh set to true makes call return a null cursor, whatever else happens.
     */
    private final boolean    refresh;
    private final boolean    fromRefresh;
    final         NoteListFragment2 fragment;

    NoteListQueryTask(NoteListFragment2 fragment, final boolean refresh, final boolean fromRefresh) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.fromRefresh = fromRefresh;
    }

    @Override
    public Cursor call() {
        // Cleared at the start of each load. The error callback sets it back to true.
        fragment.loaded = false;
        // A null fragment condition falls back to a new Condition, which is not stored in the
        // fragment.
        Condition condition = fragment.condition == null ? new Condition() : fragment.condition;
        // For example, refresh true, newQuery false and no search give a forced refresh. Any
        // active search or a first query turns it off.
        final boolean
                forceRefresh =
                !fragment.newQuery && !condition.isOnSearch && refresh;
        final Cursor cursor;

        NoteBiz noteDao = new NoteBiz(fragment.appContext);

        boolean notesLoaded = true;
        if (condition.action == 0) {
            if (forceRefresh) {
                // A sync starts only when neither note sync nor full sync is running. The failure
                // message depends only on syncEnabled.
                if (!SyncHelper.noteSyncRunning && !SyncHelper.fullSyncRunning) {
                    SyncHelper.syncNotes(fragment.appContext);
                }
                if (!SyncHelper.syncEnabled) {
                    fragment.listener.showMessage(R.string.sync_fail);
                }
            } else {
                // Without a forced refresh, the remote fetch below runs once for a first query,
                // since newQuery is cleared here. After that it runs only for fromRefresh loads or
                // searches.
                notesLoaded = fragment.newQuery;
                if (notesLoaded) {
                    fragment.newQuery = false;
                } else {
                    notesLoaded = fromRefresh || condition.isOnSearch;
                }

            }
            // For action 0, the filter is rebuilt every call and limited to condition.typeId.
            // Other actions keep their existing filter text and only create the base when it is
            // null.
            condition.otherWhere = new StringBuilder(" 1=1 ");
            condition.otherWhere.append(" AND T1.item_type = '")
                    .append(escapeLiteral(condition.typeId))
                    .append("'");
        } else {
            if (condition.otherWhere == null) {
                condition.otherWhere = new StringBuilder(" 1=1 ");
            }
        }
        // The type is fixed at 11, and it also forms part of the prefs key below.
        condition.type = 11;

        if (refresh || condition.action == 0) {
            // A user clause left by an earlier load is dropped before the current user applies.
            int start;
            // Removes every earlier copy of the owner clause, from its opening text through the
            // closing "'+'%' )", so repeated loads do not stack clauses. A copy with no closing
            // text breaks the loop, since deleting nothing would repeat forever.
            while ((start = condition.otherWhere.indexOf(" AND EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '")) >= 0) {
                int end = condition.otherWhere.indexOf("'+'%' )", start);
                if (end < 0) {
                    break;
                }
                condition.otherWhere.delete(start, end + "'+'%' )".length());
            }
            // Index 0 of the login session is taken as the current user id.
            String user = noteDao.getLoginSession()[0];
            // A blank or own user id adds no clause. Any other id adds an EXISTS clause over
            // owners whose item_path is compared with LIKE against that user's path.
            if (HtmlTextUtils.isBlank(condition.searchUserId) || condition.searchUserId.equals(
                    user)) {
                condition.searchUserId = user;
            } else {
                String rootId = new ItemDao(fragment.appContext).getItemPathById(
                        condition.searchUserId);
                condition.otherWhere.append(" AND EXISTS (SELECT ")
                        .append(
                                "itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user"
                                        + "=CT1.item_id WHERE itemowns_item"
                                        + "=T1.item_id AND CT1.item_path LIKE '")
                        .append(escapeLiteral(rootId) + "'+'%' )");
            }

        }
        if (notesLoaded) {
            // A refresh clears the saved pair under "note_key" + action + type. For action 0, the
            // key is "note_key011".
            if (refresh) {
                PrefsUtils.saveItemInfo(fragment.appContext, "note_key" + condition.action + condition.type,
                        new String[] { "", "" }); // reset prefs
            }
            if (noteDao.isNetworkAvailable()) {
                String remoteResult = noteDao.syncNotes(condition);
                // A result that is not hash-tagged is parsed to an int, or 0 if it is not a
                // number, and becomes the list's minLoadCount.
                if (!HtmlTextUtils.isHashTagged(remoteResult)) {
                    fragment.listView.minLoadCount = HtmlTextUtils.parseIntOrZero(remoteResult);
                }
            } else if (forceRefresh) {
                fragment.listener.showMessage(R.string.error_network);
            }
        }
        if (fromRefresh) {
            cursor = null;
        } else {
            // fromRefresh is always false in this branch, so an empty condition means no content
            // text and no search.
            boolean
                    emptyCondition =
                    TextUtils.isEmpty(condition.content) && !condition.isOnSearch && !fromRefresh;
            // The local query runs when no adapter exists yet, when a search is on, or when the
            // condition is empty. Otherwise null is returned.
            cursor = fragment.noteAdapter == null
                             || fragment.noteAdapter != null && condition.isOnSearch
                             || emptyCondition
                    ? noteDao.queryNotes(condition, condition.sortColumn)
                    : null;
        }

        return cursor;
    }

    /**
     * Doubles single quotes so the value stays inside its SQL literal, for example O'Neil becomes
     * O''Neil. A null value becomes the text "null".
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
