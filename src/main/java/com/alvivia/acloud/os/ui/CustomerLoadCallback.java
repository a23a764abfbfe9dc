/*
 * Applies the Customer returned by a load to the edit screen, then lets the activity apply its
 * intent data.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerLoadCallback implements ResultCallback {
    final CustomActivity activity;

    CustomerLoadCallback(CustomActivity activity) {
        this.activity = activity;
    }

    public void onCustomerLoaded(Customer customer) {
        // A null result means a new customer: the activity gets an empty model and the static
        // customerId gets a fresh UUID, which SaveCustomTask and SaveCustomerTask later read.
        if (customer == null) {
            activity.customer = new Customer();
            CustomActivity.customerId = HtmlTextUtils.generateUuid();
        } else {
            activity.customer = customer;
            activity.nameEdit.setText(customer.cItemName);
            activity.nameEdit.setTag(customer.cItemName);
            activity.selectBookView.setText(customer.cItemAppName);
            activity.selectBookView.setTag(customer.cItemAppId);
        }

        // Runs for new and existing customers alike, after the model and fields are in place.
        activity.applyIntentData();
    }

    @Override
    public void onResult(Object result) {
        this.onCustomerLoaded((Customer) result);
    }
}
