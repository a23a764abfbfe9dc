/*
 * Main-thread handler for the location states sent by LocationPollThread. Message 1 shows a
 * "getting GPS" progress dialog. Message 0 takes the latest fix, shows its address and closes that
 * dialog. The shared progressDialog field keeps at most one dialog open.
 */
package com.alvivia.acloud.os.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.msg.LocationBody;
import com.alvivia.acloud.os.utils.UiUtils;

class LocationHandler extends Handler {
    final SignInActivity activity;

    LocationHandler(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // A fix with an address is ready: the last location is read again on this thread
            // before the UI is touched.
            case 0:
                activity.bdLocation = activity.locationHelper.getLastLocation();
                // Only the first fix fills activity.location. A location already set, for example
                // one picked on the map, is not overwritten, although the shown address still
                // comes from the latest fix.
                if (activity.location == null) {
                    activity.location = new LocationBody();
                    activity.location.setAddress(activity.bdLocation.getAddrStr());
                    activity.location.setLatitude(activity.bdLocation.getLatitude());
                    activity.location.setLongitude(activity.bdLocation.getLongitude());
                }
                activity.signSite.setText(activity.bdLocation.getAddrStr());
                UiUtils.showView(activity.signSite);
                if (activity.progressDialog != null) {
                    activity.progressDialog.dismiss();
                    // The field is cleared after dismiss so that a later message 1 can create a
                    // new dialog.
                    activity.progressDialog = null;
                }
                break;
            case 1:
                // The poll thread may send message 1 every 300 ms, and this null check keeps it to
                // a single dialog.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getResources().getString(R.string.get_gps));
                    activity.progressDialog.show();
                }
                break;
        }
    }
}
