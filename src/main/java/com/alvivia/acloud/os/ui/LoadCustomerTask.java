/*
 * Reads, in the background, the customer for the activity's item id through CustomerBiz. A null
 * result is what CustomerLoadCallback treats as a new customer.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;

import java.util.concurrent.Callable;

/**
 * 从DB加载客户数据
 */
class LoadCustomerTask implements Callable {

    final CustomActivity activity;

    LoadCustomerTask(CustomActivity activity) {
        this.activity = activity;
    }

    public Customer loadCustomer() {
        CustomerBiz biz = new CustomerBiz(activity);
        return biz.getCustomerById(activity.getItemId());
    }

    @Override
    public Object call() {
        return loadCustomer();
    }
}
