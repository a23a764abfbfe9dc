package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Dialog button listener that adds no action of its own.
 */
class DialogNoOpListener implements DialogInterface.OnClickListener {
	
	final OrgTreeActivity activity;

	/** Initializes a new instance of the DialogNoOpListener class. */
	DialogNoOpListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	/** Do nothing. */
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
