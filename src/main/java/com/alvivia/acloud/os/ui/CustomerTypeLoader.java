/*
 * Callable that returns the distribution list that BookBiz fetches for the type given at
 * construction.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.BookBiz;

import java.util.concurrent.Callable;

/** Loads the distribution list for the given type */
class CustomerTypeLoader implements Callable {
    CustomerTypeLoader(CustomerMainActivity activity, int mode) {
        this.activity = activity;
        // The constructor's mode argument is stored as the type passed to fetchDistribution.
        this.type = mode;
    }

    public java.util.List loadCustomerTypes() {
        // A new BookBiz is built from the activity on each call.
        BookBiz bookBiz = new BookBiz(activity);
        return bookBiz.fetchDistribution(type);
    }

    @Override
    public Object call()
    {
        return loadCustomerTypes();
    }

    final CustomerMainActivity activity;
    private final int type;

}
