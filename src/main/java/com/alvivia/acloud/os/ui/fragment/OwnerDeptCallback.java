/*
 * Shows a loaded owner's department in PropertyFragment's directory view, with parentId as the
 * tag, then refreshes the fragment's views.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerDeptCallback implements ResultCallback {
    final PropertyFragment fragment;

    OwnerDeptCallback(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public void onOwnerLoaded(Owner entity) {
        // A null owner or a blank department leaves the view unchanged, but refreshViews still
        // runs.
        if (entity != null) {
            if (!HtmlTextUtils.isBlank(entity.itemDept)) {
                fragment.directoryView.setText(entity.itemDept);
                fragment.directoryView.setTag(entity.parentId);
            }
        }
        fragment.refreshViews();
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Owner or null, or the cast throws.
        onOwnerLoaded((Owner) result);
    }
}
