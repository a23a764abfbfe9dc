/*
 * Turns two location error broadcasts into toasts on the map activity: "permission check error"
 * shows please_check, and "network error" shows error_network. Any other action is ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alvivia.acloud.os.R;

public class LocationErrorReceiver extends BroadcastReceiver {
	
	final BaiduMapActivity activity;
	
	

	public LocationErrorReceiver(BaiduMapActivity activity) {
		super();
		this.activity = activity;
	}



	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String networkError = activity.getResources().getString(R.string.error_network);
		if (action.equals("permission check error")) {
			String checkMessage = activity.getResources().getString(
					R.string.please_check);
			Toast.makeText(activity.instance, checkMessage, Toast.LENGTH_SHORT).show();
		} else if (action.equals("network error")) {
			Toast.makeText(activity.instance, networkError, Toast.LENGTH_SHORT).show();
		}
	}
}
