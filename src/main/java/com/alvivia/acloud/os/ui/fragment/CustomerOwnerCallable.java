/*
 * Looks up the customer linked to the fragment's "_customer_id" argument. When that id is
 * non-empty, call returns {id, name}, with the name from CustomerBiz; an empty or missing id
 * returns null.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.concurrent.Callable;

class CustomerOwnerCallable implements Callable<String[]> {

	final WaitAttributeFragment fragment;

	CustomerOwnerCallable(WaitAttributeFragment waitAttributeFragment) {
		fragment = waitAttributeFragment;
	}

	
	public String[] queryCustomerOwner() {
		Bundle arguments = this.fragment.getArguments();
		String customerId = arguments.getString("_customer_id");
		String[] customer = null;
		// Null here makes CustomerOwnerCallback show the "no" text with an empty id.
		if (TextUtils.isEmpty(customerId)) {
			customer = null;
		}else {
			CustomerBiz biz = new CustomerBiz(this.fragment.appContext);
			String cusName = biz.getCustomerName(customerId);
			customer = new String[] { customerId, cusName };
		}
		return customer;
	}

	@Override
	public String[] call() {
		return queryCustomerOwner();
	}

}
