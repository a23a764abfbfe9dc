/*
 * Removes a tapped tag's id from the shared selection and refreshes the tree adapter so the list
 * redraws from the updated selection.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.MultEditTagListener;

class RemoveMemberListener implements MultEditTagListener {
	final MultTreeActivity activity;

	RemoveMemberListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagClick(String itemId) {
		MultTreeActivity.selectedItems.remove(itemId);
		activity.treeAdapter.notifyDataSetChanged();
	}

}
