/*
 * Selects all the input text when it gains focus. On losing focus it clears the selection and has
 * the picker validate the entry.
 */
package com.pelralor.datetimepicker;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener{
	final NumberPicker picker;

	FocusChangeListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			picker.inputText.selectAll();
		} else {
			picker.inputText.setSelection(0, 0);
			picker.validateInputTextView(v);
		}
	}
}
