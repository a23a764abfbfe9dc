package com.alvivia.acloud.os.ui;

import android.util.Log;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Asks for confirmation before deleting the current contact, or closes
 * the screen when there is nothing to delete.
 */
class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(ManActivity manActivity) {
			this.activity = manActivity;
	}

	final ManActivity activity;

	@Override
	public void onClick(View v) {
		String itemId = activity.getItemId();
		Log.i("del", itemId + "  "
				+ activity.getIntent().getStringExtra("_data"));
		if (itemId != null) {
			ManDeleteConfirmListener confirmListener = new ManDeleteConfirmListener(this,itemId);
			UiUtils.showConfirmDialog(activity, R.string.tip,
					R.string.is_del, confirmListener,
					new CancelDeleteClickListener(this), null);
		} else {
			activity.finish();
		}
	}
}
