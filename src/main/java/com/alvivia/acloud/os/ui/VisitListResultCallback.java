/*
 * Shows the loaded visits by building a new VisitListAdapter over the list and attendanceList on
 * each call, and hides the divider when the result is null or empty.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.SignModel;
import com.alvivia.acloud.os.ui.adapter.VisitListAdapter;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class VisitListResultCallback implements ResultCallback {

    VisitListResultCallback(VisitListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
	public void onResult(Object result) {
        showList((List<SignModel>)result);
    }

    public void showList(List<SignModel> signList) {
        if (signList == null || signList.isEmpty()) {
            UiUtils.hideView(activity.dividerView);
        } else {
            UiUtils.showView(activity.dividerView);
        }
        // A null list still gets an adapter, so VisitListAdapter's handling of null decides what
        // is shown.
        activity.visitAdapter = new VisitListAdapter(activity, signList, activity.attendanceList);
        activity.attendanceList.setAdapter(activity.visitAdapter);
    }

    final VisitListActivity activity;
}
