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
        UiUtils.toggleVisibility(activity.expandHeader);

        // expandPanel always ends up opposite to expandHeader. A visible header shows the collapse
        // icon and hides the panel.
        if (UiUtils.isVisible(activity.expandHeader)) {
            activity.expandIcon.setImageResource(R.drawable.collapse);
            activity.expandPanel.setVisibility(View.GONE);
        } else {
            activity.expandIcon.setImageResource(R.drawable.expand);
            activity.expandPanel.setVisibility(View.VISIBLE);
        }
    }
}
