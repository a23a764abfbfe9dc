/*
 * Detail-screen counterpart of the edit-screen load: call() returns getCustomerById for the
 * activity's item id, the Customer that DetailCustomerCallback stores.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;

import java.util.concurrent.Callable;

class LoadDetailCustomerTask implements Callable {

    final CustomDetailActivity activity;

    LoadDetailCustomerTask(CustomDetailActivity activity) {
        this.activity = activity;
    }

    public Customer loadDetailCustomer() {
        CustomerBiz biz = new CustomerBiz(activity);
        return biz.getCustomerById(activity.getItemId());
    }

    @Override
    public Object call() {
        return loadDetailCustomer();
    }
}
