/*
 * Background task that loads the customer for the property fragment's current item id through
 * CustomerBiz. Its result goes to whatever callback the runner pairs it with.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;

import java.util.concurrent.Callable;

class CustomerLoader implements Callable {

    final PropertyFragment fragment;

    CustomerLoader(PropertyFragment propertyFragment) {
        fragment = propertyFragment;
    }

    public Customer loadCustomer() {
        // Uses the activity as the context, so the fragment must still be attached when this runs.
        CustomerBiz biz = new CustomerBiz(fragment.getActivity());
        return biz.getCustomerById(fragment.getItemId());
    }

    @Override
    public Object call() {
        return loadCustomer();
    }
}
