package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Saves the contact although its phone number is already used.
 */
class PhoneRepeatSaveListener implements android.content.DialogInterface.OnClickListener {
	

	PhoneRepeatSaveListener(ManMessageHandler handler) {
		this.handler = handler;
	}
	final ManMessageHandler handler;
	
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				handler.activity.linkMan.itemManDup = 4;
				handler.sendEmptyMessage(4);
			}
			

}
