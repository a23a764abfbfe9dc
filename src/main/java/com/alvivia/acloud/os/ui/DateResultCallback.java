package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.CustomAttributeFragment;
import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Receives the date returned by SaveCustomDetailTask and refreshes the create and update labels.
 */
class DateResultCallback implements ResultCallback {

	final CustomDetailActivity activity;

	DateResultCallback(CustomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		String createDate = (String) data;
		showDates(createDate);
		// reloads the saved customer, so a later save in this visit keeps its owner, tag and values
		activity.confirmLeave();
	}

	public void showDates(String createDate) {
		// SaveCustomDetailTask returns null except for a new customer, so the create label only changes
		// then; the update label always shows the current time.
		if (!HtmlTextUtils.isBlank(createDate)) {
			String createLabel = activity.getResources().getString(
					R.string.new_date)
					+ createDate;
			createLabel = createLabel.trim();
			((CustomAttributeFragment) activity.detailFragment)
					.setCreateTime(createLabel);
		}

		String updateLabel = activity.getResources()
				.getString(R.string.update_date)
				+ DateUtils.getNowDateTime();
		((CustomAttributeFragment) activity.detailFragment)
				.setUpdateTime(updateLabel);
	}

}
