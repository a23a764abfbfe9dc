package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

/** Applies the selected option as filter type 1 */
class CustomerPopupItemListener implements android.widget.AdapterView.OnItemClickListener {
    CustomerPopupItemListener(CustomerPopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The popup is dismissed before the filter is applied; position is the tapped option's index,
        // used as filter type 1.
        owner.activity.dirPopup.dismiss();
        owner.activity.setDateFilter(1, position);
    }

    final CustomerPopupClickListener owner;
}
