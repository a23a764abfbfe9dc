/*
 * Seeds the member tree breadcrumb from the root owner result and loads that owner's level.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerSelectCallback implements ResultCallback {
	final MultTreeActivity activity;

	OwnerSelectCallback(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void showOwnerSelected(Owner owner) {
		String rootTitle = activity.getResources().getString(R.string.link_man);
		// The link_man label goes first with an empty id, making it the index-0 title whose tap
		// exits or prompts before exiting.
		activity.addTitle(rootTitle, "");
		activity.addTitle(owner.itemName, owner.itemId);
		activity.loadDept(owner.itemId);
	}

	@Override
	public void onResult(Object data) {
		showOwnerSelected((Owner) data);
	}

}
