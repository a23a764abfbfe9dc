/*
 * Checks the member form before saving. Account, name and password must be non-blank and the two
 * passwords must match; the first failing check shows its own tip and stops. A valid form runs
 * MemberFieldSaveOwnerTask under a saving progress dialog, with MemberFieldFinishCallback on
 * completion.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberFieldSaveClickListener implements View.OnClickListener {
	
	final MemberFieldFragment fragment;

	MemberFieldSaveClickListener(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Only name and password are handed to the task; it reads the other fields from the
		// fragment itself.
		String username = this.fragment.nameEdit.getText().toString();
		String password = this.fragment.pwdEdit.getText().toString();
		String confirmPassword = this.fragment.confirmPwdEdit.getText()
				.toString();
		String account = this.fragment.accountEdit.getText().toString();
		if (HtmlTextUtils.isBlank(account) == true) {
			this.fragment.listener.showTip(R.string.get_account_fail);
		} else if (HtmlTextUtils.isBlank(username) == true) {
			this.fragment.listener.showTip(R.string.uname_isnot_null);
		} else if (HtmlTextUtils.isBlank(password) == true) {
			this.fragment.listener.showTip(R.string.pwd_isnot_null);
		} else if (password.equals(confirmPassword) == false) {
			this.fragment.listener.showTip(R.string.cpwd_etc_pwd);
		} else {
			// MemberFieldFinishCallback closes the screen afterwards only if the save path left editable
			// true.
			DialogUtils.runWithProgress(this.fragment.getActivity(), R.string.nullvalue,
					R.string.saving, new MemberFieldSaveOwnerTask(this, username, password),
					new MemberFieldFinishCallback(this), null);
		}
	}
}
