/*
 * Receives the exception from a failed all-books load, prints it, and reports its message to the
 * fragment's listener with code 10010; a null message arrives as the text "null".
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorCallback implements ResultCallback {
	final ChoiceFragment owner;

	ErrorCallback(ChoiceFragment owner) {
		this.owner = owner;
	}

	public void onLoadFailed(Exception e) {
		e.printStackTrace();
		this.owner.listener.onItemChanged(10010, String.valueOf(e.getMessage()));
	}

	@Override
	public void onResult(Object result) {
		this.onLoadFailed((Exception) result);
	}
}
