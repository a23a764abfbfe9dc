/*
 * Handles taps on a list row's delete control. With the delete right for the "_data" frame, it
 * shows a confirm dialog whose confirm listener carries the row's tag; without the right, it shows
 * a no-right message.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Asks for confirmation before deleting the clicked contact if the user
 * has the delete right.
 */
class ListDeleteClickListener implements View.OnClickListener {
	ListDeleteClickListener(ManListActivity activity) {
			this.activity = activity;
	}

	final ManListActivity activity;

	@Override
	public void onClick(View v) {
		AuthRightsStore rightsStore = new AuthRightsStore(ManListActivity.appContext);
		String itemFrame = activity.getIntent().getStringExtra("_data");
		if (rightsStore.hasRight(itemFrame, "itemown_delete")) {
			Object tag = v.getTag();
			// An untagged row gives nothing to delete, so no dialog is shown.
			if (tag != null) {
				// The tag is turned into a contact id only when the user confirms.
				ListDeleteConfirmListener confirmListener = new ListDeleteConfirmListener(this,tag);
				UiUtils
						.showConfirmDialog(
								activity,
								R.string.tip,
								R.string.is_del,
								confirmListener,
								new ListDeleteCancelListener(this),
								null);
			}
		} else {
			activity.messageHandler.showMessage(R.string.no_del);
		}

	}
}
