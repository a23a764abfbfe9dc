/*
 * Callable run under the progress dialog; it calls SyncHelper.deleteNoteItem for the note whose
 * item_id is in the tapped view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

class PhoneCoverTask implements Callable<Void> {
	final PhoneCoverClickListener listener;
	private final Context context;
	private final View view;

	PhoneCoverTask(PhoneCoverClickListener listener,
			Context context, View view) {
		this.listener = listener;
		this.context = context;
		this.view = view;
	}

	public Void coverWithPhone() {
		// The view must carry a tag, or toString throws a NullPointerException.
		String itemId = view.getTag().toString();
		SyncHelper.deleteNoteItem(context, itemId);
		return null;
	}

	@Override
	public Void call() {
		return coverWithPhone();
	}
}
