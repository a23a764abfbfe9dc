/*
 * Hands the id/name pairs from the item owner query to fragment.setOwnerText, which joins them for
 * display, with the flag passed as false.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ItemOwnerCallback implements ResultCallback<String[]> {

	final WaitAttributeFragment fragment;


	ItemOwnerCallback(WaitAttributeFragment waitAttributeFragment) {
		fragment = waitAttributeFragment;
	}


	public void applyOwners(String[] owners) {
		fragment.setOwnerText(owners,false);
	}
	@Override
	public void onResult(String[] result) {
		applyOwners(result);
	}

}
