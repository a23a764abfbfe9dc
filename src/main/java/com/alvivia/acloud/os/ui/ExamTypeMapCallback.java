/*
 * Builds a new RadioListAdapter from the loaded type map on each result, marking the activity's
 * current key, and installs it on the type list; no earlier adapter is reused.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.RadioListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Map;

class ExamTypeMapCallback implements ResultCallback {
    final SelectExamTypeActivity activity;

    ExamTypeMapCallback(SelectExamTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        bindMap((Map) result);
    }

    public void bindMap(Map map) {
        String key = activity.getCurrentKey();
        activity.adapter = new RadioListAdapter(activity, map, key);
        activity.typeList.setAdapter(activity.adapter);
    }
}
