package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomerOwnerCallback implements ResultCallback<String[]> {

	final WaitAttributeFragment fragment;

	CustomerOwnerCallback(WaitAttributeFragment waitAttributeFragment) {
		fragment = waitAttributeFragment;
	}

	/**
	 * null clears the customer to the "no" text with an empty id. Otherwise customer holds {id,
	 * name}.
	 */
	public void applyCustomer(String[] customer) {
		if (customer == null) {
			this.fragment.setCustom("", "");
		}else {
			this.fragment.setCustom(customer[0], customer[1]);
		}
	}
	
	@Override
	public void onResult(String[] result) {
		applyCustomer(result);
	}

}
