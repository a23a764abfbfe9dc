package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

/** Applies the selected option as filter type 1 */
class CustomerPopupItemListener implements android.widget.AdapterView.OnItemClickListener {
    CustomerPopupItemListener(CustomerPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int which, long l) {
        // The popup is dismissed before the filter is applied; which is the tapped option's index,
        // used as filter type 1.
        owner.activity.dirPopup.dismiss();
        owner.activity.setDateFilter(1, which);
    }

    final CustomerPopupClickListener owner;
}
