/*
 * Result callback that does nothing with its result. The member list passes it to the ownership
 * deletion task.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class EmptyResultCallback implements ResultCallback<Void> {
	
	final MemberListFragment fragment;
	
	EmptyResultCallback(MemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Void result) {
	}
}
