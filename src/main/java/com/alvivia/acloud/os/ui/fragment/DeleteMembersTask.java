package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.ReownBiz;

import java.util.concurrent.Callable;

class DeleteMembersTask implements Callable<Void> {
	
	final MemberListFragment fragment;

	DeleteMembersTask(MemberListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs as a background task and removes the ownership records of this fragment's _itemId
	 * argument, on the server and then locally.
	 */
	public Void deleteMembers() {
		ReownBiz reownBiz = new ReownBiz(this.fragment.getActivity());
		reownBiz.deleteItemOwns(new String[] { this.fragment.getArguments().getString("_itemId") });
		reownBiz.deleteNoteOwns(this.fragment.getArguments().getString(
				"_itemId"));
		return null;
	}

	@Override
	public Void call() {
		return deleteMembers();
	}
}
