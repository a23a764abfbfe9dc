/*
 * Opens the map screen so the user can pick a location, after stopping location updates.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class MapPickClickListener implements View.OnClickListener {
    final SignInActivity activity;

    MapPickClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        if (activity.locationHelper != null) {
            // Location updates are stopped first, so the helper stops producing fixes while the
            // map screen is used.
            activity.locationHelper.stop();
        }
        Intent intent = new Intent();
        intent.setClass(activity, BaiduMapActivity.class);
        // The result comes back to the activity's onActivityResult with request code 23, which it
        // must match.
        activity.startActivityForResult(intent, 23);
    }
}
