/*
 * Receives an id string from a result callback and either shows it as a toast, when HtmlTextUtils
 * flags it as hash-tagged, or opens ChatActivity for that id.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ChatOpenCallback implements ResultCallback {

	final CustomDetailActivity activity;

	ChatOpenCallback(CustomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object data) {
		String id = (String) data;
		openChat(id);
	}

	public void openChat(String id) {
		if (HtmlTextUtils.isHashTagged(id)) {
			activity.toast.show(id);
		} else {
			Intent intent = new Intent();
			// The second slot of the _data pair is left empty because only the id is known here.
			String[] data = new String[] { id, "" };
			intent.putExtra("_data", data);
			intent.setClass(activity, ChatActivity.class);
			activity.startActivity(intent);
		}
	}

}
