/*
 * Creates a new image file name, stores it in activity.photoPath, and starts photo capture to that
 * path, so the path stays available on the activity after the capture returns.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.FileUtils;

class VisitSignatureClickListener implements android.view.View.OnClickListener {

    VisitSignatureClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoPath = FileUtils.createImageFileName();
        DialogUtils.takePhoto(activity, activity.photoPath);
    }

    final VisitActivity activity;
}
