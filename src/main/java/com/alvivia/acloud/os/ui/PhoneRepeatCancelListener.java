/*
 * Cancel button of the duplicate-phone prompt. It only dismisses the dialog, so no save step is
 * sent and the contact stays unsaved.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the duplicate phone prompt without saving.
 */
class PhoneRepeatCancelListener implements android.content.DialogInterface.OnClickListener {


	PhoneRepeatCancelListener(ManMessageHandler handler) {
		this.handler = handler;
	}
	final ManMessageHandler handler;
	
	
	

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		

}
