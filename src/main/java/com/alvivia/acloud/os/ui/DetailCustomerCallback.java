/*
 * Stores the customer loaded for the detail screen: its app id goes to customId, and the same
 * object becomes both customer and newCustomer.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailCustomerCallback implements ResultCallback {
    final CustomDetailActivity activity;

    DetailCustomerCallback(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public void onDetailCustomerLoaded(Customer customer) {
        activity.customId = customer.cItemAppId;
        activity.customer = customer;
        // SaveCustomDetailTask reads the loaded owner, tag and the "unchanged" comparison from newCustomer
        activity.newCustomer = customer;
    }

    @Override
    public void onResult(Object result) {
        this.onDetailCustomerLoaded((Customer) result);

    }
}
