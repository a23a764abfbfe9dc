/*
 * Receives a department result from an asynchronous load and writes it into the member form's
 * department field. The id goes into the view's tag and the name becomes the visible text.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * DeptSelectCallback - callback for department selection
 */
class DeptSelectCallback implements ResultCallback<String[]> {

    final MemberFieldFragment fragment;

    DeptSelectCallback(MemberFieldFragment memberFieldFragment) {
        this.fragment = memberFieldFragment;
    }

    public void setDept(String[] data) {
        if (!HtmlTextUtils.isEmptyArray(data)) {
            // data[0] is the department id and data[1] its display name, so a non-empty array
            // needs at least two entries.
            fragment.deptText.setText(data[1]);
            fragment.deptText.setTag(data[0]);
        }
    }

    @Override
    public void onResult(String[] result) {
        setDept(result);
    }
}
