/*
 * Opens the customer picker from the sign-in screen and asks for its result under request code 1.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class SignInSelectCustomClickListener implements View.OnClickListener {
    final SignInActivity activity;

    SignInSelectCustomClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Sent as an int, unlike TileClickListener's string "_type".
        intent.putExtra("_type", 55);
        intent.setClass(activity, SelectCustomActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
