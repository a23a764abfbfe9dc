/*
 * Runnable that syncs note ids for its paths through a new NoteBiz, then sends note changes for
 * those paths and the returned child ids.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ShareFilesTask implements Runnable {
	private final String[] paths;
	private final Context context;

	ShareFilesTask(String[] paths, Context context) {
		this.paths = paths;
		this.context = context;
	}

	@Override 
	public void run() {
		// A null or empty paths array ends the task before any NoteBiz is created.
		if (paths == null || paths.length == 0) {
			return;
		}

		NoteBiz noteBiz = new NoteBiz(context);
		String[] children = noteBiz.syncNoteIds(
				paths, SyncHelper.syncCallback, 2);
		SyncHelper.sendNoteChanges(context, noteBiz, paths, children);
	}
}
