/*
 * Click listener that builds a new popup from the activity's dateOptions on each click and shows
 * it below the clicked view.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

/** Shows the dropdown popup whose choice is applied as filter type 1 */
class CustomerPopupClickListener implements android.view.View.OnClickListener {
    CustomerPopupClickListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is stored on the activity so that the item listener can dismiss it once an
        // option is chosen.
        activity.dirPopup = UiUtils.createStringArrayPopup(CustomerMainActivity.appContext, activity.dateOptions, new CustomerPopupItemListener(this), null);
        activity.dirPopup.showAsDropDown(view);
    }

    final CustomerMainActivity activity;
}
