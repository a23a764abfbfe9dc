/*
 * Receives the Owner from LoadOwnerTask and shows its first and last dates as "yyyy-MM-dd HH:mm /
 * yyyy-MM-dd HH:mm" in the date row. A non-blank department goes into the book row, with parentId
 * as its tag. It then always starts the owner load, even when data is null.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerLoadCallback implements ResultCallback {
    final AttributeFragment fragment;

    OwnerLoadCallback(AttributeFragment attributeFragment) {
        this.fragment = attributeFragment;
    }

    public void onComplete(Owner data){
        if (data != null) {
            String start = DateUtils.formatDate(data.itemFirstDate, "yyyy-MM-dd HH:mm");
            String end = DateUtils.formatDate(data.itemLastDate, "yyyy-MM-dd HH:mm");
            String interval = start + " / " + end;

            fragment.dateTimeView.setText(interval);
            // A blank department leaves the book row as applyArguments set it, for example from a
            // "_dir" preset.
            if (!HtmlTextUtils.isBlank(data.itemDept)) {
                fragment.bookView.setText(data.itemDept);
                fragment.bookView.setTag(data.parentId);
            }

        }
        // Outside the null check, so the owner row is still filled when no Owner was found.
        fragment.loadOwners();
    }
    @Override
    public void onResult(Object data) {
        onComplete((Owner)data);
    }
}
