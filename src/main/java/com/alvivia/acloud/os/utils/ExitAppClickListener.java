package com.alvivia.acloud.os.utils;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The confirm button of DialogUtils.confirmExit: closes every screen of the app.
 */
class ExitAppClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	ExitAppClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DialogUtils.exitApp(context);
	}
}
