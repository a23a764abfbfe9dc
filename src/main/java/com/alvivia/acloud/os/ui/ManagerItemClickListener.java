/*
 * Handles taps on ManagerActivity's account list: it builds an account info array from the row's
 * FieldItemHolder and, unless the row is the default account, either asks to confirm the switch or
 * switches at once.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.UserBiz;
import com.alvivia.acloud.os.ui.adapter.FieldItemHolder;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.PrefsUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class ManagerItemClickListener implements AdapterView.OnItemClickListener {

	final ManagerActivity activity;

	ManagerItemClickListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Object viewTag = view.getTag();
		// Rows whose tag is not a FieldItemHolder are ignored.
		if (!(viewTag instanceof FieldItemHolder))
			return;
		FieldItemHolder holder = (FieldItemHolder) viewTag;
		String curUserId = holder.key;
		// accountInfo holds value, key, title text and arrow tag in that order; slot 3 is filled
		// only below, with "" when the arrow has no tag.
		String[] accountInfo = new String[4];
		accountInfo[0] = holder.value;
		accountInfo[1] = holder.key;
		accountInfo[2] = holder.titleView.getText().toString();
		Object arrowTag = holder.arrowView.getTag();
		String defaultUserId = PrefsUtils
				.getDefaultUserName(ManagerActivity.context);
		// Tapping the account that is already the default does nothing.
		if (!defaultUserId.equals(holder.value)) {
			if (arrowTag == null)
				accountInfo[3] = "";
			else
				accountInfo[3] = arrowTag.toString();
			UserBiz userBiz = new UserBiz(ManagerActivity.context);
			// With unsynced items the user must confirm first; the confirm listener then takes the
			// same login-or-switch branch as the else path here.
			if (userBiz.hasUnsyncedItems()) {
				UiUtils.showConfirmDialog(this.activity,
						R.string.change_account, R.string.change_exist_data,
						new ChangeAccountConfirmListener(this, curUserId, accountInfo),
						new ChangeAccountDismissDialogListener(this), null);
			} else {
				if (HtmlTextUtils.isBlank(curUserId)) {
					activity.openLoginActivity(accountInfo, 2);
				} else {
					activity.confirmChangeAccount(accountInfo);
				}
			}

		}

	}

}
