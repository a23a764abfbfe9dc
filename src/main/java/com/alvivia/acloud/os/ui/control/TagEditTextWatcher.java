package com.alvivia.acloud.os.ui.control;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The input's width follows its text (onLayout measures it), so each change lays the tags out
 * again.
 */
class TagEditTextWatcher implements TextWatcher {
	final MyViewGroup group;

	TagEditTextWatcher(MyViewGroup group) {
		this.group = group;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		group.requestLayout();
	}
}
