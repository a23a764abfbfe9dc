/*
 * Click listener that shows a popup of the op_date string array below the clicked view, with item
 * taps going to DateItemClickListener.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

/** Shows a popup with the date options */
class DateDropdownClickListener implements android.view.View.OnClickListener {
    DateDropdownClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The options are read from resources on every click.
        String options[] = activity.getResources().getStringArray(R.array.op_date);
        // Stored on the activity as tagPopup so the item listener can dismiss it.
        activity.tagPopup = UiUtils.createStringArrayPopup(CustomerMainActivity.appContext, options, new DateItemClickListener(this), null);
        activity.tagPopup.showAsDropDown(view);
    }

    final CustomerMainActivity activity;
}
