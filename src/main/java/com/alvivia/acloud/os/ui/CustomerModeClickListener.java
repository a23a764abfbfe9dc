/*
 * Click listener for tab 1 that first hides dirDownImage. If tab 1 is already current, it toggles
 * the shared data list; if switching from another tab, it forces the list visible. The list is
 * reloaded with refreshList(1) whenever it ends up visible.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

/** Toggles the list for tab 1 and reloads it when it is shown */
class CustomerModeClickListener implements android.view.View.OnClickListener {
    CustomerModeClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.hideView(activity.dirDownImage);
        if (activity.currentTab == 1) {
            UiUtils.toggleVisibility(activity.dataList);
            if (UiUtils.isVisible(activity.dataList)) {
                UiUtils.showView(activity.tagDownImage);
                activity.refreshList(1);
            } else {
                UiUtils.hideView(activity.tagDownImage);
            }
        } else {
            UiUtils.showView(activity.dataList);
            UiUtils.showView(activity.tagDownImage);
            activity.refreshList(1);
        }
        // Set last, so the check above compares against the previously active tab.
        activity.currentTab = 1;
    }

    final CustomerMainActivity activity;
}
