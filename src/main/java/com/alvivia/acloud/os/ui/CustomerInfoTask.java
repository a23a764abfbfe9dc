/*
 * Callable for NoteDetailActivity that reads the "_customer_id" intent extra and, when it is
 * present, returns that id and the customer's name from CustomerBiz as a two-element array.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.concurrent.Callable;

class CustomerInfoTask implements Callable {
    final NoteDetailActivity activity;

    CustomerInfoTask(NoteDetailActivity outer) {
        activity = outer;
    }

    public String[] loadCustomerInfo() {
        String customerId = activity.getIntent().getStringExtra("_customer_id");
        String[] customerInfo = null;
        // A missing or empty id returns null instead of an array, and the callback turns that into
        // empty fields.
        if (!TextUtils.isEmpty(customerId)) {
            CustomerBiz customerBiz = new CustomerBiz(NoteDetailActivity.appContext);
            String customerName = customerBiz.getCustomerName(customerId);
            customerInfo = new String[]{customerId, customerName};
        }
        return customerInfo;

    }

    @Override
    public Object call() {
        return loadCustomerInfo();
    }
}
