/*
 * Click handler on a MemberDetailActivity that reads the current text of the activity's mailView
 * and passes it to HtmlTextUtils.isBlank.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class CopyQqClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	CopyQqClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String mail = this.activity.mailView.getText().toString();
		HtmlTextUtils.isBlank(mail);

	}

}
