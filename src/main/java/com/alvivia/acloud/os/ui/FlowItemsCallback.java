/*
 * Receives the flow step's target items and stores them in initialData as item_id to item_name,
 * then shows them in the primary text.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.os.Bundle;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class FlowItemsCallback implements ResultCallback {
	
	final TypeFlowActivity activity;
	
	FlowItemsCallback(TypeFlowActivity activity){
		this.activity = activity;
	}

	public void handleFlowItems(Cursor cursor) {
		if (cursor != null) {
			// initialData is replaced only when the cursor has rows; an empty or null cursor
			// leaves the earlier data and display as they were.
			if (cursor.moveToFirst()) {
				activity.initialData = new Bundle();
				do {
					String itemId = cursor.getString(cursor
							.getColumnIndex("item_id"));
					String name = cursor.getString(cursor
							.getColumnIndex("item_name"));
					activity.initialData.putString(itemId, name);
				} while (cursor.moveToNext());
				activity.showResultsBottom();
			}
			cursor.close();
		}
		// Runs even for a null cursor, so related items always load after the flow step has filled
		// fieldValues.
		activity.loadRelated();
	}

	@Override
	public void onResult(Object data) {
		handleFlowItems((Cursor)data);
	}

}
