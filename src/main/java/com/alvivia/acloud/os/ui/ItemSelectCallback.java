/*
 * Receives the items chosen in a selection and, when the array is non-empty and the info fragment
 * exists, sets them as the fragment's directory.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemSelectCallback implements ResultCallback {

    final CreateCustomActivity activity;

    ItemSelectCallback(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Object result) {
        onItemsSelected((String[]) result);
    }

    public void onItemsSelected(final String[] selected) {
        // An empty selection or a missing fragment leaves the current directory unchanged.
        if (!HtmlTextUtils.isEmptyArray(selected)
                && activity.customInfoFragment != null) {
            activity.customInfoFragment.setDirectory(selected);
        }
    }

}
