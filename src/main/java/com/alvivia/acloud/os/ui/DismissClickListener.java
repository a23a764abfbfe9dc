/*
 * Only dismisses the upgrade prompt. The notice time the handler stored before showing it stays,
 * so the next check waits its interval.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the upgrade prompt without updating.
 */
class DismissClickListener implements android.content.DialogInterface.OnClickListener {

	DismissClickListener(UpdateMessageHandler updateMessageHandler) {
			handler = updateMessageHandler;
	}
	final UpdateMessageHandler handler;
	@Override
	public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
	}
}
