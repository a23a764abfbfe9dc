/*
 * Yes-button handler for the repeat-save confirmation that sets itemDup to 4 and posts a follow-up
 * message through the handler.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class RepeatSaveListener implements android.content.DialogInterface.OnClickListener {

	final CustomDetailHandler repeatHandler;

	RepeatSaveListener(CustomDetailHandler repeatHandler) {
		this.repeatHandler = repeatHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		repeatHandler.activity.newCustomer.itemDup = 4;
		// With no linkman, message 3 leads to saveWithDialog; otherwise message 7 is posted.
		if (repeatHandler.activity.linkman == null) {
			repeatHandler.sendEmptyMessage(3);
		} else {
			repeatHandler.sendEmptyMessage(7);
		}

	}

}
