/*
 * Handles the server reply to saving a member. A hash-tagged reply is reported as error 10010 and
 * makes the form not editable. Any other reply saves the owner locally, broadcasts a refresh and
 * makes the form editable.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class OwnerSaveCallback implements StringCallback {
	
	final MemberFieldFragment fragment;
	private final ItemDao memberApi;
	private final Owner owner;

	OwnerSaveCallback(MemberFieldFragment fragment,
			ItemDao memberApi, Owner owner) {
		this.fragment = fragment;
		this.memberApi = memberApi;
		this.owner = owner;
	}

	@Override
	public void onResult(String result) {
		if (HtmlTextUtils.isHashTagged(result) == true) {
			fragment.editable = false;
			fragment.listener.onError(10010, result);
		} else {
			memberApi.saveOwner(owner);
			
			Intent intent = new Intent();
			intent.setAction("android.alvivia.refresh.receiver");
			this.fragment.getRootActivity()
					.sendBroadcast(intent);
			
			fragment.editable = true;
			
			// A blank _itemId argument means the member was just created, so its status is set to
			// 1.
			if (HtmlTextUtils.isBlank(fragment.getArguments()
					.getString("_itemId")) == true) {
				memberApi.setUserStatus(owner.itemId, 1);
			}
			
			try {
				// Any pending selected values then go to the server. A failure there is printed
				// and does not undo the local save.
				if (fragment.selectedValues != null) {
					fragment.saveToServer();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
