/*
 * Carries out the step that the phone check or a dialog chose for the contact screen. A what of 2
 * asks whether to save despite a duplicate number, 3 shows the duplicate message, and 4 saves the
 * contact.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * Handles the outcome of the phone number check of the contact screen.
 */
class ManMessageHandler extends Handler {
	final ManActivity activity;

	ManMessageHandler(ManActivity activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Confirming sets the duplicate flag to 4 and sends what 4 back to this handler;
		// cancelling only closes the dialog.
		case 2: {
			DialogInterface.OnClickListener saveListener = new PhoneRepeatSaveListener(this);
			UiUtils
					.showConfirmDialog(
							activity,
							R.string.tip,
							R.string.phone_repeat_issave,
							saveListener,
							new PhoneRepeatCancelListener(this),
							null);
			break;
		}
		case 3: {
			activity.messageHandler
					.showMessage(R.string.phone_repeat);
			break;
		}
		case 4: {
			activity.saveData();
			break;
		}
		}
	}
}
