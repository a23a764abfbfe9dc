/*
 * Puts a fetched department name into the name field and also stores it as the field's tag, so an
 * unchanged name can be detected later; a blank name leaves the field untouched.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptNameCallback implements ResultCallback {
    final NewDeptActivity activity;

    DeptNameCallback(NewDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        String name = (String) result;
        if (!HtmlTextUtils.isBlank(name)) {
            activity.nameEdit.setText(name);
            activity.nameEdit.setTag(name);
        }
    }
}
