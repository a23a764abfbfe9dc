/*
 * Paired with OwnerNameQueryCallable in loadOwnerNames, it hands the resulting id/name pairs to
 * fragment.setOwnerText with the flag false.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerNameCallback implements ResultCallback<String[]> {

	final WaitAttributeFragment fragment;


	OwnerNameCallback(WaitAttributeFragment waitAttributeFragment) {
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
