package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class ClickDelegateListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;

	ClickDelegateListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A click on the head offers the photo sources.
		fragment.showSourceMenu(v);
	}
}
