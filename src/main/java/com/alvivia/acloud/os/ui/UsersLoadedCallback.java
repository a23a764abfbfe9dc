/*
 * Puts a loaded user list into ManagerActivity's account list.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.AccountAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class UsersLoadedCallback implements ResultCallback {

	final ManagerActivity activity;

	UsersLoadedCallback(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		updateUserList((List) result);
	}

	public void updateUserList(List resultList) {
		// The first result builds an AccountAdapter and attaches it to accountList; later results
		// swap the accounts into that same adapter and call notifyDataSetChanged so the list
		// redraws.
		if (activity.accountAdapter == null) {
			activity.accountAdapter = new AccountAdapter(activity,
					activity.accountList, resultList, activity);
			activity.accountList.setAdapter(activity.accountAdapter);
		} else {
			activity.accountAdapter.setAccounts(resultList);
			activity.accountAdapter.notifyDataSetChanged();
		}
	}
}
