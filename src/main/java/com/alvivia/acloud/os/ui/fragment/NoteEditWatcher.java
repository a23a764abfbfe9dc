package com.alvivia.acloud.os.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the editor's text as changed; setContent clears the mark before it loads a text.
 */
class NoteEditWatcher implements TextWatcher {
	final NoteEditFragment fragment;

	NoteEditWatcher(NoteEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		fragment.dirty = true;
	}
}
