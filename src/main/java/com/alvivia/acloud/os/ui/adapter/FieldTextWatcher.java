package com.alvivia.acloud.os.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Writes a field's text into the adapter's fieldValues under the field's column as it is typed.
 */
class FieldTextWatcher implements TextWatcher {
	final FormCursorAdapter adapter;
	private final String column;

	FieldTextWatcher(FormCursorAdapter adapter, String column) {
		this.adapter = adapter;
		this.column = column;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		adapter.fieldValues.put(column, s.toString());
	}
}
