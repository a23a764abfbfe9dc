/*
 * Once a task finishes, copies the fragment's itemId into the account field. A blank itemId leaves
 * the field as it was.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class IdTextUpdater implements ResultCallback<Void> {
	
	final MemberFieldFragment fragment;

	IdTextUpdater(MemberFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Void result) {
		if (HtmlTextUtils.isBlank(this.fragment.itemId)) {
			return;
		}
		this.fragment.accountEdit.setText(this.fragment.itemId);
	}
}
