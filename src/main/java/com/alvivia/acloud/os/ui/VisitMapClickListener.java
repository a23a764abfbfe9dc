/*
 * Stops the location client, if one exists, before opening the map activity with request code 2,
 * so location updates do not keep running while the map screen is open.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class VisitMapClickListener implements android.view.View.OnClickListener {

    VisitMapClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locationClient != null) {
            activity.locationClient.stop();
        }
        Intent intent = new Intent();
        intent.setClass(activity, BaiduMapActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    final VisitActivity activity;
}
