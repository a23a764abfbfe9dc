/*
 * Keeps the login checkbox label in step with its state: member_started when checked, member_stop
 * when not. It fires on each checked change, including those made by LoginRowClickListener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.CompoundButton;

import com.alvivia.acloud.os.R;

class LoginCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final MemberEditFragment fragment;

	LoginCheckedListener(MemberEditFragment memberEditFragment) {
		fragment = memberEditFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {

		if (isChecked) {
			fragment.loginCheck.setText(R.string.member_started);
		} else {
			fragment.loginCheck.setText(R.string.member_stop);
		}
	}

}
