/*
 * Callable run under the progress dialog; it pulls one note from the server through
 * SyncHelper.pullNoteItem.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

class CloudCoverTask implements Callable<Void> {
	final CloudCoverClickListener outer;
	private final Context context;
	private final View view;

	CloudCoverTask(CloudCoverClickListener listener,
			Context context, View view) {
		outer = listener;
		this.context = context;
		this.view = view;
	}

	public Void coverWithCloud() {
		// The note id is the clicked view's tag, which NoteListAdapter.bindView sets to the row's
		// item_id; a view with no tag throws a NullPointerException here.
		SyncHelper.pullNoteItem(context, view.getTag().toString());
		return null;
	}

	@Override
	public Void call() {
		return coverWithCloud();
	}
}
