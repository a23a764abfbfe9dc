/*
 * Stores the related items from LoadRelatedItemsCallable in resultData as item_id to item_name and
 * shows them in the secondary text.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class RelatedItemsCallback implements ResultCallback {
	
	final TypeFlowActivity activity;
	
	RelatedItemsCallback(TypeFlowActivity activity){
		this.activity = activity;
	}

	public void showRelated(Cursor cursor) {
		if (cursor != null) {
			// resultData is replaced only when rows exist. The cursor is closed either way, and no
			// further load is chained.
			if (cursor.moveToFirst()) {
				activity.resultData = new Bundle();
				do {
					String name = cursor.getString(cursor
							.getColumnIndex("item_name"));
					String id = cursor.getString(cursor
							.getColumnIndex("item_id"));
					activity.resultData.putString(id, name);
				} while (cursor.moveToNext());
				activity.showResultsTop();
			}
			cursor.close();
		}
	}
	
	@Override
	public void onResult(Object data) {
		showRelated((Cursor)data);
	}

}
