/*
 * Reacts to taps on the reminder checkbox: it marks the form changed, expands the reminder layout
 * when the box becomes checked, and then resyncs warnFlag, padding and enabled state.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class WarnCheckClickListener implements View.OnClickListener {
	WarnCheckClickListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onClick(View v) {
		fragment.changed = true;

		// 选中提醒时，同时展开提醒布局
		if (fragment.warnCheckBox.isChecked()) {
			UiUtils.showView(fragment.warnLayout);
			UiUtils.hideKeyboard(fragment.getActivity());
			fragment.expandIcon.setImageResource(R.drawable.expand);
		}

		// This call must happen on every click so that warnFlag and buildWarnModel follow the
		// checkbox.
		fragment.refreshWarnLayout();
	}
}
