/*
 * Runs off the UI thread and opens one cursor per session kind, keeping only its row count.
 * LoadSuccessCallback then puts the six numbers on the tabs.
 */
package com.alvivia.acloud.os.ui;

import android.content.Context;
import android.database.Cursor;

import com.alvivia.acloud.os.dao.SessionDao;
import com.alvivia.acloud.os.ui.fragment.MessageListFragment;

import java.util.concurrent.Callable;

/**
 * Counts the sessions of each kind of the message centre (MessageListFragment's six kinds).
 */
class MsgCountTask implements Callable<int[]> {
	private final Context context;

	MsgCountTask(Context context) {
		// The application context keeps the task from holding on to the screen it was built from.
		this.context = context.getApplicationContext();
	}

	@Override
	public int[] call() {
		SessionDao dao = new SessionDao(context);
		int[] counts = new int[6];
		for (int kind = 0; kind < counts.length; kind++) {
			Cursor cursor = MessageListFragment.querySessions(dao, kind);
			if (cursor != null) {
				counts[kind] = cursor.getCount();
				cursor.close();
			}
		}
		return counts;
	}
}
