/*
 * Loads the owner named by the fragment's "_itemId" argument and, on the way, stores the whole
 * login session array in the fragment's extraData.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;

import java.util.concurrent.Callable;

class LoadMemberFieldOwnerTask implements Callable<Owner> {
	
	final MemberFieldFragment fragment;
	
	LoadMemberFieldOwnerTask(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	public Owner loadOwner() {
		ItemDao memberApi = new ItemDao(this.fragment.appContext);
		fragment.extraData = memberApi.getLoginSession();

		String itemId = fragment.getArguments().getString("_itemId");
		
		return memberApi.findOwnerById(itemId);
	}

	@Override
	public Owner call() {
		return loadOwner();
	}
}
