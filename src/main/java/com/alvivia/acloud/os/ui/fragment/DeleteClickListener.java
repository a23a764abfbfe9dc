/*
 * Click handler for the attribute panel's delete button. It asks the hosting CustomDetailActivity
 * whether the record is editable, deletes the customer if so, and otherwise shows the no_edit
 * toast.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.CustomDetailActivity;

class DeleteClickListener implements View.OnClickListener {
    final CustomAttributeFragment fragment;

    DeleteClickListener(CustomAttributeFragment customAttributeFragment) {
        fragment = customAttributeFragment;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the host is a CustomDetailActivity; any other host throws
        // ClassCastException.
        CustomDetailActivity activity = (CustomDetailActivity) fragment.getActivity();
        if (activity.isEditable()) {
            activity.deleteCustomer();
        } else {
            fragment.toast.showToast(R.string.no_edit);
        }
    }
}
