/*
 * Forwards every click to the fragment's showSourceMenu and passes along the view that was
 * clicked.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;

	ClickDelegateListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSourceMenu(v);
	}
}
