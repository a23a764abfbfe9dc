/*
 * On confirm, returns the last known location to the caller as a JSON LocationBody under the _data
 * extra, or reports that there is no fix.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.utils.JsonUtils;

class ConfirmLocationClickListener implements View.OnClickListener {
	
	final BaiduMapActivity activity;
	
	ConfirmLocationClickListener(BaiduMapActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings({ "static-access" })
	public void onClick(View v) {
		if (activity.lastLocation == null) {
			activity.messageHandler.showMessageById(R.string.un_gps);
		} else {
			// Reuses the intent that launched the activity as the result intent, so its existing
			// extras travel back along with _data.
			Intent data = activity.getIntent();
			LocationBody body = new LocationBody();
			body.setAddress(activity.extraData);
			body.setLatitude(activity.lastLocation.getLatitude());
			body.setLongitude(activity.lastLocation.getLongitude());
			data.putExtra("_data", JsonUtils.toJson(body));
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}
}
