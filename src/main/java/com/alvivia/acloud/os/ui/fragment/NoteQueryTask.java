/*
 * Prepares the fragment's shared Condition and fetches notes. It forces the flow flag and type 51,
 * limits the query to a searched user when one is set, syncs with the server, and returns a local
 * cursor. When the sync reply is not an error, it becomes the list's minimum load count.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.database.Cursor;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Condition;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;

import java.util.concurrent.Callable;

class NoteQueryTask implements Callable {
	final NoteListFragment fragment;
	private final boolean loadWeb;
	private final boolean clearAdater;

	NoteQueryTask(NoteListFragment fragment, boolean loadWeb,
			boolean clearAdater) {
		this.fragment = fragment;
		this.loadWeb = loadWeb;
		this.clearAdater = clearAdater;
	}

	@Override
	public Cursor call() {
		fragment.loaded = false;
		fragment.condition = fragment.condition == null ? new Condition()
				: fragment.condition;
		fragment.condition.isFlow = true;
		fragment.condition.type = 51;
		NoteBiz dao = new NoteBiz(fragment.host);

		// The user clause is rebuilt on every web load and on every load with action 0; other
		// local loads keep the clause already there.
		if (loadWeb || fragment.condition.action == 0) {
			String[] ids = dao.getLoginSession();
			String uid = ids[0];

			// A user clause left by an earlier load is dropped before the current user applies.
			int start;
			// Each match runs from this prefix to the "'+'%' )" that the append below ends with,
			// for example prefix + "a/b" + "'+'%' )". The loop stops if a prefix has no end
			// marker.
			while ((start = fragment.condition.otherWhere.indexOf(" AND EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '")) >= 0) {
				int end = fragment.condition.otherWhere.indexOf("'+'%' )", start);
				if (end < 0) {
					break;
				}
				fragment.condition.otherWhere.delete(start, end + "'+'%' )".length());
			}
			// A search for another user limits notes to items owned by users under that user's
			// path; a blank id or the login user's own id sets searchUserId to the login user.
			if (!HtmlTextUtils.isBlank(fragment.condition.searchUserId)
					&& !fragment.condition.searchUserId.equals(uid)) {
				ItemDao itemDao = new ItemDao(fragment.host);
				String path = itemDao
						.getItemPathById(fragment.condition.searchUserId);
				if (path != null) {
					// quotes doubled so the path stays one SQL literal
					path = path.replace("'", "''");
				}
				fragment.condition.otherWhere
						.append(" AND EXISTS (SELECT itemowns_id FROM aop_itemowns JOIN aop_item CT1 ON itemowns_user=CT1.item_id WHERE itemowns_item=T1.item_id AND CT1.item_path LIKE '")
						.append(path).append("'+'%'").append(" )");
			} else {
				fragment.condition.searchUserId = uid;
			}
		}
		if (loadWeb) {
			// A web load resets the saved "note_key" entry for this action and type to two empty
			// strings before the sync.
			PrefsUtils.saveItemInfo(fragment.host, "note_key"
					+ fragment.condition.action + fragment.condition.type,
					new String[] { "", "" });
		}
		String msg = dao.syncNotes(fragment.condition);
		if (!HtmlTextUtils.isHashTagged(msg)) {
			fragment.listView.minLoadCount = HtmlTextUtils.parseIntOrZero(msg);
		}

		if (fragment.rootIds == null) {
			fragment.rootIds = dao.getLoginSession();
		}
		// null keeps the adapter's current cursor
		Cursor cursor = null;
		// A new cursor is queried on the first load, when clearing, or after the view was rebuilt.
		if (fragment.adapter == null || clearAdater || fragment.viewDestroyed) {
			cursor = dao.queryNotes(fragment.condition, null);
		}
		return cursor;

	}
}
