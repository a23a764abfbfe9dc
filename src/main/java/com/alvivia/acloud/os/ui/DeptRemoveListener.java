/*
 * Removes a department from the shared selectedItems when its tag is clicked. It then refreshes
 * the adapter so the list shows the change.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.MultEditTagListener;

/**
 * 移除部门事件
 *
 */
class DeptRemoveListener implements MultEditTagListener {

    final MultiselectDeptActivity activity;

    DeptRemoveListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(String tagVal) {
        // The tag value is used as the key in the static selectedItems.
        MultiselectDeptActivity.selectedItems.remove(tagVal);
        activity.adapter.notifyDataSetChanged();
    }
}
