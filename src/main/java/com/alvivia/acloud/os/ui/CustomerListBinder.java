/*
 * Result callback that puts a loaded list into the activity's data list. On first use it creates a
 * DistributionAdapter; after that it updates the existing adapter with the new mode and items.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.DistributionAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/** Binds the loaded list to the activity's list adapter */
class CustomerListBinder implements ResultCallback {
    CustomerListBinder(CustomerMainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onResult(Object obj) {
        bindList((java.util.List)obj);
    }

    public void bindList(java.util.List items) {
        // A null list shows an error toast but is still handed to the adapter below.
        if (items == null)
            activity.toaster.showMessage(R.string.error_data);
        if (activity.dataAdapter == null) {
            activity.dataAdapter = new DistributionAdapter(activity, items, mode);
            activity.dataList.setAdapter(activity.dataAdapter);
        } else {
            activity.dataAdapter.setType(mode);
            activity.dataAdapter.setItems(items);
            // The updated adapter is set on the list again after its type and items change.
            activity.dataList.setAdapter(activity.dataAdapter);
        }
    }

    final CustomerMainActivity activity;
    /**
     * Display mode passed to the adapter on each bind.
     */
    private final int mode;
}
