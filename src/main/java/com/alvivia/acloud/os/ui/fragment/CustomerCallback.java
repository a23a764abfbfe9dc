/*
 * Fills the customer property views once the customer has loaded. With no customer, it shows only
 * the pending directory, if any: id at index 0 as the tag, name at index 1 as the text. With a
 * customer, it writes the directory, address, description and rating. refreshViews runs in both
 * cases.
 */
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
        if (entity == null) {
            if (!HtmlTextUtils.isEmptyArray(fragment.pendingDirectory)) {
                fragment.directoryView.setText(fragment.pendingDirectory[1]);
                Log.e("jdoe", "mDirs[1]="+fragment.pendingDirectory[1]);
                fragment.directoryView.setTag(fragment.pendingDirectory[0]);
            }
        } else {
            // Each tag stores the value as loaded; the tag does not change when the user later
            // edits the text.
            fragment.directoryView.setTag(entity.cItemAppId);
            fragment.directoryView.setText(entity.cItemAppName);
            fragment.addrEdit.setText(entity.itemAddrs);
            fragment.addrEdit.setTag(entity.itemAddrs);
            fragment.descEdit.setText(entity.nItemBody);
            fragment.descEdit.setTag(entity.nItemBody);
            fragment.itemNo = entity.itemNo;
            // itemNo is turned into a level by mapRatingToLevel, and the same int goes into both
            // the stars and the tag.
            int rating = fragment.mapRatingToLevel(entity.itemNo);
            fragment.ratingBar.setRating(rating);
            fragment.ratingBar.setTag(rating);
        }
        fragment.refreshViews();
    }

    @Override
    public void onResult(Object result) {
        onCustomerLoaded((Customer) result);
    }
}
