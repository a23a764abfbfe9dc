/*
 * Closes the hosting activity with RESULT_OK when an asynchronous step completes, but only if the
 * edit fragment's changed flag is set. Otherwise the activity stays open.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * FinishCallback - result callback to finish activity
 */
class FinishCallback implements ResultCallback<Void> {

    final MemberEditFragment fragment;

    FinishCallback(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    @Override
    public void onResult(Void result) {
        finishActivity(result);
    }

    public void finishActivity(Void result) {
        // changed is written by SaveOwnerTask and its callbacks, so a failed save leaves the
        // screen open.
        if (fragment.changed) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
