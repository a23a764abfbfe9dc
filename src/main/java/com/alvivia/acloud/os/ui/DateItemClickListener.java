/*
 * Item listener that dismisses the date popup and applies the tapped index as filter type 2.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

/** Applies the selected date option as filter type 2 */
class DateItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    DateItemClickListener(DateDropdownClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.activity.tagPopup.dismiss();
        // position is the index into the op_date array, for example 0 for its first option.
        owner.activity.setDateFilter(2, position);
    }

    final DateDropdownClickListener owner;
}
