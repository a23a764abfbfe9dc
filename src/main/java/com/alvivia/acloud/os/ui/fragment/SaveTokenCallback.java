/*
 * Receives the item token for a member being saved. A hash-tagged reply is reported as error 10010
 * and makes the form not editable. Otherwise the token is put on the owner, and saveMember carries
 * on with the same ItemDao.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SaveTokenCallback implements StringCallback {
	
	final MemberFieldSaveOwnerTask task;
	private final Owner owner;
	private final ItemDao memberApi;

	SaveTokenCallback(MemberFieldSaveOwnerTask task, Owner owner,
			ItemDao memberApi) {
		this.task = task;
		this.owner = owner;
		this.memberApi = memberApi;
	}

	@Override
	public void onResult(String itemToken) {
		if (HtmlTextUtils.isHashTagged(itemToken) == true) {
			task.saveListener.fragment.editable = false;
			task.saveListener.fragment.listener.onError(10010,
					itemToken);
		} else {
			task.saveListener.fragment.editable = true;
			owner.itemToken = itemToken;
			task.saveListener.fragment.saveMember(memberApi, owner);
		}
	}
}
