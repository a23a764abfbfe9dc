/*
 * Opens CustomDateTimer for picking the start date. The current calendar date goes in as
 * "yyyy-MM-dd" and a title goes in under "fild". The answer returns with request code 1 and
 * reaches applyDateResult.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.ui.CustomDateTimer;
import com.alvivia.acloud.os.utils.DateUtils;

class StartDateClickListener implements View.OnClickListener {
	StartDateClickListener(NewNoticeFragment fragment) {
		this.fragment = fragment;
	}

	final NewNoticeFragment fragment;

	@Override
	public void onClick(View v) {
		// The form counts as changed as soon as the picker opens, even if the picker is then
		// cancelled.
		fragment.changed = true;

		Intent intent = new Intent(fragment.getActivity(), CustomDateTimer.class);
		intent.putExtra("date",
				DateUtils.formatDate(fragment.calendar.getTime(), "yyyy-MM-dd"));
		intent.putExtra("fild", "设置开始日期");
		fragment.startActivityForResult(intent, 1);
	}
}
