package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;

/**
 * No-op StringCallback used when there is no follow-up to do after
 * the server call.
 */
class NoopCallback implements StringCallback {

    /**
     * The server result is discarded, errors included.
     */
    final MemberEditFragment fragment;

    NoopCallback(MemberEditFragment memberEditFragment) {
        this.fragment = memberEditFragment;
    }

    @Override
    public void onResult(String str) {
    }
}
