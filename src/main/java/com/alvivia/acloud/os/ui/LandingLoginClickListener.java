/*
 * Leaves the landing page for LoginActivity with the "login" extra set to "login", then finishes
 * the landing page so that Back does not return to it.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

class LandingLoginClickListener implements View.OnClickListener {

    final LandingPageActivity activity;

    LandingLoginClickListener(LandingPageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login", "login");
        activity.startActivity(intent);
        activity.finish();
    }
}
