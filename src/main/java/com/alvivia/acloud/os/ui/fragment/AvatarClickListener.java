/*
 * Click handler that forwards any click to the owning MemberEditFragment's showSourceMenu, passing
 * the fragment's avatar view.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final MemberEditFragment fragment;

	AvatarClickListener(MemberEditFragment memberEditFragment) {
		this.fragment = memberEditFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSourceMenu(fragment.avatarView);
	}

}
