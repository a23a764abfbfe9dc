/*
 * Dismisses the dialog first and then finishes the edit activity, so the screen closes with no
 * further processing of its data.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;


    DismissAndFinishListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
