/*
 * Click listener for tab 0, mirroring the tab 1 listener but checking the network before
 * reloading. Tapping the current tab toggles the shared data list; tapping from another tab forces
 * it visible.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/** Toggles the list for tab 0 and reloads it when it is shown and the network is available */
class CustomerSyncClickListener implements android.view.View.OnClickListener {
    CustomerSyncClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UiUtils.hideView(activity.tagDownImage);
        boolean listVisible;
        if (activity.currentTab == 0) {
            UiUtils.toggleVisibility(activity.dataList);
            listVisible = UiUtils.isVisible(activity.dataList);
        } else {
            UiUtils.showView(activity.dataList);
            listVisible = true;
        }
        // A visible list is reloaded with refreshList(0) only when the network is available.
        // Offline, an error toast is shown and dirDownImage is left as it was.
        if (listVisible) {
            if (DialogUtils.isNetworkAvailable(activity)) {
                UiUtils.showView(activity.dirDownImage);
                activity.refreshList(0);
            } else {
                activity.toaster.showMessage(R.string.error_network);
            }
        } else {
            UiUtils.hideView(activity.dirDownImage);
        }
        // Updated last, so the branch above sees the previous tab.
        activity.currentTab = 0;
    }

    final CustomerMainActivity activity;
}
