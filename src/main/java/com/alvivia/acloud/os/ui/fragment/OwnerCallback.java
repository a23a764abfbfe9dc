/*
 * Passes the id/name array that OwnerNameLoader produces to PropertyFragment.applyOwners as the
 * load-time owner value.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OwnerCallback implements ResultCallback {
	final PropertyFragment fragment;

	OwnerCallback(PropertyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		applyOwners((String[]) result);
	}

	public void applyOwners(String[] result) {
		// false records the resulting names as originalOwnerName.
		fragment.applyOwners(result, false);
	}
}
