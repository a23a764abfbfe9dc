/*
 * Removes one checked item: takes its row out of the UI and drops its id from both checkedItems
 * and checkedNames, so the two stay in step.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class ItemRemoveClickListener implements View.OnClickListener {

	final AccessActivity activity;
	private final View itemView;
	private final String itemId;
	
	
	
	ItemRemoveClickListener(AccessActivity activity, View itemView,
			String itemId) {
		this.activity = activity;
		this.itemView = itemView;
		this.itemId = itemId;
	}



	@Override
	public void onClick(View v) {
		activity.removeCheckUi(itemView);
		activity.checkedItems.remove(itemId);
		activity.checkedNames.remove(itemId);
	}

}
