/*
 * Marks the notice form as changed whenever the reminder-state selection changes, including
 * changes made by check().
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.RadioGroup;

class WarnGroupListener implements RadioGroup.OnCheckedChangeListener {
	WarnGroupListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.changed = true;
	}
}
