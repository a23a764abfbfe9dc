/*
 * Forwards an asynchronous String[] result unchanged, null included, to the fragment's
 * updateUnderlings.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * UserNamesCallback - callback for user names result
 */
class UserNamesCallback implements ResultCallback<String[]> {

    final MemberEditFragment fragment;

    UserNamesCallback(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    public void setNames(String[] data) {
        fragment.updateUnderlings(data);
    }

    @Override
    public void onResult(String[] result) {
        setNames(result);
    }
}
