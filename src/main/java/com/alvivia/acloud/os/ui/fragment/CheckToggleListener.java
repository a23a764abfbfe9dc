/*
 * Flips the login check box on each click by passing the inverse of its current state to the
 * fragment's setLoginChecked.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class CheckToggleListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;

	CheckToggleListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean isChecked = !fragment.loginCheck.isChecked();

		fragment.setLoginChecked(isChecked);
	}
}
