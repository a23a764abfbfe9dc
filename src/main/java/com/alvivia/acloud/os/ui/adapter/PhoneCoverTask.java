package com.alvivia.acloud.os.ui.adapter;

import android.content.Context;
import android.view.View;

import com.alvivia.acloud.os.dao.SyncHelper;

import java.util.concurrent.Callable;

/**
 * Calls SyncHelper.deleteNoteItem for the item_id tag that bindView set on the button. A view
 * without a tag throws NullPointerException.
 */
class PhoneCoverTask implements Callable<Void> {
	final PhoneCoverClickListener adapter;
	private final Context context;
	private final View valueView;

	PhoneCoverTask(PhoneCoverClickListener parentAdapter,
			Context context, View view) {
		this.adapter = parentAdapter;
		this.context = context;
		this.valueView = view;
	}

	public Void coverWithPhone() {
		String itemId = valueView.getTag().toString();
		SyncHelper.deleteNoteItem(context, itemId);
		return null;
	}

	@Override
	public Void call() {
		return coverWithPhone();
	}
}
