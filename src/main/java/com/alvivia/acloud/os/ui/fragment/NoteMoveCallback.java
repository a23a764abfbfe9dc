/*
 * Reports the result of the note submission made in NoteListFragment.onActivityResult. A
 * hash-tagged reply is shown as error 10010; any other reply gives no feedback.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteMoveCallback implements ResultCallback {
	final NoteListFragment fragment;

	NoteMoveCallback(NoteListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result) {
		showError((String) result);
	}

	public void showError(String message) {
		if (HtmlTextUtils.isHashTagged(message)) {
			fragment.notifier.showError(10010, message);
		}
	}
}
