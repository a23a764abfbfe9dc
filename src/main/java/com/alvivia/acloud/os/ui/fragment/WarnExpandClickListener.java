/*
 * Toggles the reminder layout when its header is tapped. The icon is chosen from the visibility
 * before the toggle, so a visible layout gets the collapse icon.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class WarnExpandClickListener implements View.OnClickListener {
	WarnExpandClickListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onClick(View v) {
		if (UiUtils.isVisible(fragment.warnLayout)) {
			fragment.expandIcon.setImageResource(R.drawable.collapse);
		} else {
			fragment.expandIcon.setImageResource(R.drawable.expand);
			UiUtils.hideKeyboard(fragment.getActivity()); // 展开时，同时隐藏键盘
		}

		// The toggle comes after the icon update because the icon choice above reads the old
		// visibility.
		UiUtils.toggleVisibility(fragment.warnLayout);
	}
}
