/*
 * Background task that asks for a new user number while the network is up, and otherwise shows the
 * network error tip. The reply goes to TokenCallback, and call always returns null.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;

import java.util.concurrent.Callable;

class TokenFetchTask implements Callable<Void> {
	
	final MemberFieldFragment fragment;

	TokenFetchTask(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	public Void fetchToken() {
		ItemDao memberApi = new ItemDao(this.fragment.appContext);
		if (memberApi.isNetworkAvailable()) {
			memberApi.fetchUserNo(new TokenCallback(this));
		} else {
			this.fragment.listener.showTip(R.string.error_network);
		}
		return null;
	}

	@Override
	public Void call() {
		return fetchToken();
	}
}
