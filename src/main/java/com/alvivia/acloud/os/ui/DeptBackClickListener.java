/*
 * Back button on the department screen: leaves without saving when the name is empty or unchanged,
 * and saves otherwise.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;
import android.view.View;

class DeptBackClickListener implements View.OnClickListener {
    final NewDeptActivity activity;

    DeptBackClickListener(NewDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String deptName = activity.nameEdit.getText().toString();
        if (TextUtils.isEmpty(deptName)) {
            activity.finish();
        } else {
            Object tag = activity.nameEdit.getTag();
            // The field's tag holds the name that was loaded, so equal text means nothing was
            // edited.
            if (tag != null && deptName.equals(tag.toString())) {
                activity.finish();
            } else {
                activity.save();
            }
        }
    }
}
