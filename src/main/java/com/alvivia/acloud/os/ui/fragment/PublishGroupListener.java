/*
 * Marks the notice form as changed whenever the publish selection changes. RadioGroup.check fires
 * this listener too, not only user taps.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.widget.RadioGroup;

class PublishGroupListener implements RadioGroup.OnCheckedChangeListener {
	PublishGroupListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		fragment.changed = true;
	}
}
