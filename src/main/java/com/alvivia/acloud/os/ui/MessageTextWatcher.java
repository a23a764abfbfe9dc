/*
 * Copies the edit field's text into the activity's content field after every change, so the
 * activity holds the latest message without reading the view.
 */
package com.alvivia.acloud.os.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the screen's content in step with the message being typed.
 */
class MessageTextWatcher implements TextWatcher {
	final EditLinkManMessageActivity activity;

	MessageTextWatcher(EditLinkManMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after each edit, deletions down to empty text included.
		activity.content = s.toString();
	}
}
