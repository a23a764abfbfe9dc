/*
 * Shows a dialog listing the op_visit_custom array. The choice is handled by
 * VisitOptionsItemClickListener, which reaches the visit activity through this listener's activity
 * field.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class VisitOptionsClickListener implements android.view.View.OnClickListener {

    VisitOptionsClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UiUtils.createResourceDialog(activity, R.array.op_visit_custom, new VisitOptionsItemClickListener(this)).show();
    }

    final VisitActivity activity;
}
