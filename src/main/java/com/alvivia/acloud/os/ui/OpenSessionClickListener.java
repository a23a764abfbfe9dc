/*
 * Click handler that asks the MemberSessionActivity to save its selected members through
 * saveMembers().
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

class OpenSessionClickListener implements View.OnClickListener {

	final MemberSessionActivity activity;

	OpenSessionClickListener(MemberSessionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		this.activity.saveMembers();
	}

}
