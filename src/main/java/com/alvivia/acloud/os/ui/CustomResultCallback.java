/*
 * Receives a Customer result, hands {cItemId, cItemName} back to the caller under "_data" with
 * RESULT_OK, and finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;

import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomResultCallback implements ResultCallback {

    final CreateCustomActivity activity;

    CustomResultCallback(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Object object) {
        // The result must be a Customer; any other type throws here.
        final Customer customer = (Customer) object;
        onCustomerSaved(customer);
    }

    public void onCustomerSaved(final Customer customer) {
        Intent data = new Intent();
        data.putExtra("_data", new String[]{customer.cItemId,
                customer.cItemName});
        activity.setResult(Activity.RESULT_OK, data);

        activity.finish();
    }
}
