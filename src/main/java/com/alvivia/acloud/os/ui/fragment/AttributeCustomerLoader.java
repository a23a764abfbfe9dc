/*
 * Callable that looks up the customer named by the fragment's "_customer_id" argument through a
 * CustomerBiz built on its activity; call simply delegates to fetchCustomerInfo.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;

import java.util.concurrent.Callable;

class AttributeCustomerLoader implements Callable<Customer> {

    final AttributeFragment fragment;

    AttributeCustomerLoader(AttributeFragment fragment) {
        this.fragment = fragment;
    }

    public Customer fetchCustomerInfo() {
        CustomerBiz biz = new CustomerBiz(fragment.getActivity());
        // The fragment must have arguments; a missing key passes a null id on to getCustomerById.
        return biz.getCustomerById(fragment.getArguments().getString("_customer_id"));
    }

    @Override
    public Customer call() {
        return fetchCustomerInfo();
    }
}
