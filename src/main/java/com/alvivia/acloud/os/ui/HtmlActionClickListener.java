/*
 * Reloads the HTML activity's page whenever the view this listener is set on is clicked.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

/* package */ class HtmlActionClickListener implements View.OnClickListener {
    final HtmlActivity activity;

    HtmlActionClickListener(HtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadPage();
    }
}
