/*
 * Dialog button handler that dismisses the dialog, starts deleting the activity's current item
 * with progress, then finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DeleteAndFinishListener implements android.content.DialogInterface.OnClickListener {

	final CustomDetailActivity activity;

	DeleteAndFinishListener(CustomDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteWithProgress(activity.itemId);
		activity.finish();
	}

}
