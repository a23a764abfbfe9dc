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
	ListDeleteClickListener(ManListActivity mainActivity) {
			this.activity = mainActivity;
	}

	final ManListActivity activity;

	@Override
	public void onClick(View v) {
		AuthRightsStore ars = new AuthRightsStore(ManListActivity.appContext);
		String itemFrame = activity.getIntent().getStringExtra("_data");
		if (ars.hasRight(itemFrame, "itemown_delete")) {
			Object tag = v.getTag();
			if (tag != null) {
				ListDeleteConfirmListener updateListener = new ListDeleteConfirmListener(this,tag);
				UiUtils
						.showConfirmDialog(
								activity,
								R.string.tip,
								R.string.is_del,
								updateListener,
								new ListDeleteCancelListener(this),
								null);
			}
		} else {
			activity.messageHandler.showMessage(R.string.no_del);
		}

	}
}
