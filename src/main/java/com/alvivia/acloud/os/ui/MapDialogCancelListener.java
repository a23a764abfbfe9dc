/*
 * When the dialog is cancelled, closes the progress dialog if it is still showing and then
 * finishes the map activity, so cancelling always leaves the screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class MapDialogCancelListener implements DialogInterface.OnCancelListener {
    final BaiduMapActivity activity;

    MapDialogCancelListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.finish();
    }
}
