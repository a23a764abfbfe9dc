/*
 * Applies a location update on the handler's thread. For message 0, it reads the client's last
 * location, creates the activity's LocationBody from it only if none exists yet, and shows the
 * address in addressView. Other message codes are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.models.msg.LocationBody;

class LocationMessageHandler extends Handler {

    LocationMessageHandler(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            activity.location = activity.locationClient.getLastLocation();
            // An existing LocationBody is kept, so later updates change the shown address but not
            // the coordinates that get saved.
            if (activity.locationBody == null) {
                activity.locationBody = new LocationBody();
                activity.locationBody.setAddress(activity.location.getAddrStr());
                activity.locationBody.setLatitude(activity.location.getLatitude());
                activity.locationBody.setLongitude(activity.location.getLongitude());
            }
            activity.addressView.setText(activity.location.getAddrStr());
            break;

        default:
            break;
        }
    }

    final VisitActivity activity;
}
