/*
 * Click listener on CustomListActivity that shows a new CustomerTimeFragment in the
 * frame_add_custom container and flips the icon row. The fragment receives the current text of
 * recentView as its customer_type argument.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.CustomerTimeFragment;
import com.alvivia.acloud.os.utils.UiUtils;

/** Shows the customer fragment for the current type and toggles the icon row */
class CustomerTypeClickListener implements android.view.View.OnClickListener {
    CustomerTypeClickListener(CustomListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click creates a new fragment and stores it on the activity, replacing the earlier
        // reference.
        activity.searchFragment = new CustomerTimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("customer_type", activity.recentView.getText().toString());
        activity.searchFragment.setArguments(bundle);
        activity.showFragment(R.id.frame_add_custom, activity.searchFragment, false);
        UiUtils.hideView(activity.noteIcon);
        UiUtils.hideView(activity.bookIcon);
        UiUtils.hideView(activity.tagIcon);
        // The visibility of updateIcon drives the toggle: if it is shown, both it and
        // selectedLayout are hidden; otherwise both are shown. noteIcon, bookIcon and tagIcon are
        // hidden in either case.
        if (UiUtils.isVisible(activity.updateIcon)) {
            UiUtils.hideView(activity.selectedLayout);
            UiUtils.hideView(activity.updateIcon);
            return;
        } else {
            UiUtils.showView(activity.selectedLayout);
            UiUtils.showView(activity.updateIcon);
            return;
        }
    }

    final CustomListActivity activity;
}
