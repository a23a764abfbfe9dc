package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * OnClickListener for the owner card's edit button: when editing is allowed it
 * swaps the edit and save frames and calls setEditable(false); otherwise it
 * shows a "no edit" message.
 */
class EditToggleClickListener implements View.OnClickListener {

    final MemberEditFragment fragment;
    private final boolean editable;

    /**
     * The edit permission is fixed when the listener is built, so a change of permission needs a
     * new listener.
     */
    EditToggleClickListener(MemberEditFragment owningFragment, boolean isEditable) {
        this.fragment = owningFragment;
        this.editable = isEditable;
    }

    @Override
    public void onClick(View view) {
        // Only an allowed edit swaps the frames. A refused edit leaves the frames and editable
        // state untouched and only shows a toast.
        if (editable) {
            UiUtils.hideView(fragment.editFrame);
            UiUtils.showView(fragment.saveFrame);
            fragment.setEditable(false);
        } else {
            fragment.notifier.showToast(R.string.no_edit);
        }
    }
}
