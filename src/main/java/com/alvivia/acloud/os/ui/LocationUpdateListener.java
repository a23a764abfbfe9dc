/*
 * Feeds location fixes into the map activity and dismisses its progress dialog on each non-null
 * fix.
 */
package com.alvivia.acloud.os.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationUpdateListener implements BDLocationListener {
	
	final BaiduMapActivity activity;

	public LocationUpdateListener(BaiduMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			if ( activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			// lastLocation is replaced and the activity's listener signalled only for the first
			// fix, or when either coordinate differs under exact comparison. Repeated identical
			// fixes send no message.
			if (activity.lastLocation == null
					|| activity.lastLocation.getLatitude() != location.getLatitude()
					|| activity.lastLocation.getLongitude() != location.getLongitude()) {
				activity.lastLocation = location;
				activity.listener.sendEmptyMessage(0);
			}
		}
	}
}
