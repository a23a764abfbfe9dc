/*
 * Click listener that starts DistributionCustomActivity with an empty _data string and a _sub_type
 * of 3.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

/** Opens DistributionCustomActivity on click */
class DistributionLaunchListener implements android.view.View.OnClickListener {
    DistributionLaunchListener(CustomerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("_data", "");
        // _sub_type is stored as an int extra, so the receiver has to read it as an int.
        intent.putExtra("_sub_type", 3);
        intent.setClass(activity, DistributionCustomActivity.class);
        activity.startActivity(intent);
    }

    final CustomerMainActivity activity;
}
