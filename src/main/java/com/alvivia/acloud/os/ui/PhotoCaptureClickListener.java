/*
 * Starts the camera for a new photo and stores the output file path on the activity.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class PhotoCaptureClickListener implements View.OnClickListener {
    final SignInActivity activity;

    PhotoCaptureClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The path is saved before the camera starts, so the activity can find the photo file when
        // the camera returns.
        activity.cameraPath = FileUtils.createImageFileName();
        DialogUtils.takePhoto(activity, activity.cameraPath);
    }
}
