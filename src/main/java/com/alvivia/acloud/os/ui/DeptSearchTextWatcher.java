/*
 * Watches the department search box. Non-empty text searches with that query through loadChildren.
 * Empty or null text reloads the department held in currentDeptId, so clearing the box returns to
 * normal browsing.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 部门搜索监听
 *
 */
class DeptSearchTextWatcher implements TextWatcher {

    final MultiselectDeptActivity activity;

    DeptSearchTextWatcher(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only afterTextChanged acts. The other two watcher methods are left empty.
        if (s != null && (!TextUtils.isEmpty(s.toString()))) {
            String query = s.toString();
            activity.loadChildren(query);
        } else {
            activity.loadDept(activity.currentDeptId);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
