/*
 * Dismisses the dialog it is attached to when the back key is released, and returns false on each
 * key so the dialog's default key handling still runs.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Closes the upgrade prompt when the back key is released.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
	BackKeyListener(UpdateMessageHandler updateMessageHandler) {
		handler=updateMessageHandler;
	}
	final UpdateMessageHandler handler;


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && event.getRepeatCount() == 0) { 
			dialog.dismiss();
	    }
		return false;
	}

}
