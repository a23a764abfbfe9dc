/*
 * Loads the customer named by the screen's item id in the background; a blank id yields null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.models.Customer;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

class LoadOrDownloadCustomerTask implements Callable {

	final CustomDetailActivity activity;

	LoadOrDownloadCustomerTask(CustomDetailActivity activity) {
		this.activity = activity;
	}

	public Customer loadCustomer() {
		Customer customer = null;
		CustomerBiz dao = new CustomerBiz(activity);
		String itemId = activity.getItemId();
		if (!HtmlTextUtils.isBlank(itemId)) {
			boolean hasActiveCustomer = dao.hasActiveCustomer(itemId);
			// A stored active customer is read locally. Otherwise the customer is downloaded first
			// when the network is up and then read locally, so when offline the result is whatever
			// is already stored.
			if (hasActiveCustomer) {
				customer = dao.getCustomerById(itemId);

			} else {
				boolean online = dao.isNetworkAvailable();
				if (online) {
					dao.downloadCustomer(itemId);
				}
				customer = dao.getCustomerById(itemId);

			}

		}
		return customer;
	}

	@Override
	public Object call() {
		return loadCustomer();
	}

}
