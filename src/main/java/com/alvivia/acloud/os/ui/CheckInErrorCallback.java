/*
 * Error path of a sign-in or sign-out request: shows the exception message and re-enables the
 * button, chosen by signIn, that started the request.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CheckInErrorCallback implements ResultCallback {

    final CheckInManagerActivity activity;

    private final boolean signIn;

    CheckInErrorCallback(CheckInManagerActivity activity, boolean signIn) {
        this.activity = activity;
        this.signIn = signIn;
    }

    public void onError(final Exception e) {
        // The "##" prefix gives the text the same hash-tagged form that CheckInCallback shows as a
        // failed reply.
        activity.messenger.show("##" + e.getMessage());

        if (signIn) {
            activity.signInButton.setEnabled(true);
        } else {
            activity.signOutButton.setEnabled(true);
        }
    }

    @Override
    public void onResult(final Object result) {
        // The result must be an Exception; any other type throws ClassCastException here.
        final Exception e = (Exception) result;
        onError(e);
    }

}
