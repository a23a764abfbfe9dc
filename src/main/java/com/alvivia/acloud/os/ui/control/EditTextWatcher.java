package com.alvivia.acloud.os.ui.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The watcher of the tag editor's EditText when no other was set: the typed text changes the
 * width of the last row, so the tags are laid out again.
 */
class EditTextWatcher implements TextWatcher {

	final MultEditControlView owner;

	EditTextWatcher(MultEditControlView owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.requestLayout();
	}
}
