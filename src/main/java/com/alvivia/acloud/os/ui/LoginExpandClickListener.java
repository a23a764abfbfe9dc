/*
 * Shows the soft keyboard, then toggles LoginActivity's accountListView and sets the drop image
 * and the cutOffRule to match the list's new state.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class LoginExpandClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginExpandClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        UiUtils.showKeyboard(activity);
        UiUtils.toggleVisibility(activity.accountListView);

        // This is read after the toggle: a visible list gets the collapse image and a hidden rule,
        // and a hidden list gets the expand image and a visible rule.
        if (UiUtils.isVisible(activity.accountListView)) {
            activity.dropImage.setImageResource(R.drawable.collapse);
            activity.cutOffRule.setVisibility(View.GONE);
        } else {
            activity.dropImage.setImageResource(R.drawable.expand);
            activity.cutOffRule.setVisibility(View.VISIBLE);
        }
    }
}
