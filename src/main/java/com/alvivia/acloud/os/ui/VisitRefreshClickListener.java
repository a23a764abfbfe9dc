/*
 * Click handler that saves the visit being edited by calling activity.save(); it does no reloading
 * itself.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class VisitRefreshClickListener implements android.view.View.OnClickListener {

    VisitRefreshClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.save();
    }

    final VisitActivity activity;
}
