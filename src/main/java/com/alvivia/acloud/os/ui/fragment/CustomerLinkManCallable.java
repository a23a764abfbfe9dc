/*
 * Runs off the UI thread to find the link man of the customer named by the fragment's _customer_id
 * argument. It first downloads that customer's link men when the network is up and none are stored
 * locally.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.LinkManBiz;
import com.alvivia.acloud.os.models.LinkMan;

import java.util.concurrent.Callable;

class CustomerLinkManCallable implements Callable<LinkMan> {

	final LinkManEditFragment linkmanFragment;

	CustomerLinkManCallable(LinkManEditFragment linkmanFragment) {
		this.linkmanFragment = linkmanFragment;
	}

	@Override
	public LinkMan call() throws Exception {
		return loadCustomerLinkMan();
	}

	public LinkMan loadCustomerLinkMan() {
		String customerId = linkmanFragment.getArguments().getString("_customer_id");
		LinkManBiz biz = new LinkManBiz(linkmanFragment.appContext);

		boolean hasMen = biz.hasMansOfItem(customerId);
		boolean isNetwork = biz.isNetworkAvailable();
		// download the customer's link men if there are none locally
		if (isNetwork && !hasMen) {
			if (biz.isNetworkAvailable()) {
				biz.downManByCustom(customerId, null);
			}
		}
		// If this returns null, CustomerLinkManCallback starts a new link man instead.
		return biz.findItemMan(customerId);
	}
}
