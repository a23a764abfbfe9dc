/*
 * Confirms the account-change dialog: it dismisses the dialog, then routes the chosen account the
 * same way ManagerItemClickListener does when no confirmation is needed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ChangeAccountConfirmListener implements DialogInterface.OnClickListener {

	final ManagerItemClickListener parent;

	private final String userId;

	private final String[] accountInfo;

	ChangeAccountConfirmListener(ManagerItemClickListener parent, String userId, String[] accountInfo) {
		this.parent = parent;
		this.userId = userId;
		this.accountInfo = accountInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// A blank user id opens login in mode 2 instead of switching accounts directly.
		if (HtmlTextUtils.isBlank(this.userId)) {
			parent.activity.openLoginActivity(this.accountInfo, 2);
		} else {
			parent.activity.confirmChangeAccount(accountInfo);
		}

	}

}
