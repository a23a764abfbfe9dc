package com.alvivia.acloud.os.ui.fragment;

import android.util.Log;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerCallback implements ResultCallback {
    final PropertyFragment fragment;

    CustomerCallback(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public void onCustomerLoaded(Customer entity) {
        // With no customer, the name view falls back to fragment.dirs: index 1 is shown as text
        // and index 0 becomes the tag.
        if (entity == null) {
            if (!HtmlTextUtils.isEmptyArray(fragment.dirs)) {
                fragment.nameView.setText(fragment.dirs[1]);
                Log.e("jdoe", "mDirs[1]="+fragment.dirs[1]);
                fragment.nameView.setTag(fragment.dirs[0]);
            }
        } else {
            // Each tag mirrors the loaded value next to its displayed text. The rating bar's tag
            // holds the same int that was passed to setRating.
            fragment.nameView.setTag(entity.cItemAppId);
            fragment.nameView.setText(entity.cItemAppName);
            fragment.addressView.setText(entity.itemAddrs);
            fragment.addressView.setTag(entity.itemAddrs);
            fragment.descView.setText(entity.nItemBody);
            fragment.descView.setTag(entity.nItemBody);
            fragment.itemNo = entity.itemNo;
            int rating = fragment.ratingOf(entity.itemNo);
            fragment.ratingBar.setRating(rating);
            fragment.ratingBar.setTag(rating);
        }
        // Runs for both branches.
        fragment.refreshViews();
    }

    @Override
    public void onResult(Object result) {
        onCustomerLoaded((Customer) result);
    }
}
