/*
 * Opens CustomDateTimer for picking the start time. The current calendar time goes in as "HH:mm"
 * and a title goes in under "fild". The answer returns with request code 2 and reaches
 * applyTimeResult.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.CustomDateTimer;
import com.alvivia.acloud.os.utils.DateUtils;

class StartTimeClickListener implements View.OnClickListener {
	StartTimeClickListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onClick(View v) {
		// The form counts as changed as soon as the picker opens, even if the picker is then
		// cancelled.
		fragment.changed = true;

		Intent intent = new Intent(fragment.getActivity(), CustomDateTimer.class);
		intent.putExtra("time",
				DateUtils.formatDate(fragment.calendar.getTime(), "HH:mm"));
		intent.putExtra("fild", "设置开始时间");
		fragment.startActivityForResult(intent, 2);
	}
}
