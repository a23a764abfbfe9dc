/*
 * After an asynchronous step, copies the fragment's itemId into the number field when it is not
 * blank; otherwise the current text is left in place.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * ShowInfoCallback - callback to show info
 */
class ShowInfoCallback implements ResultCallback<Void> {

    final MemberEditFragment fragment;

    ShowInfoCallback(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    @Override
    public void onResult(Void result) {
        showInfo(result);
    }

    public void showInfo(Void result) {
        if (!HtmlTextUtils.isBlank(fragment.itemId)) {
            fragment.numberEdit.setText(fragment.itemId);
        }
    }
}
