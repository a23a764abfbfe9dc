/*
 * On a long press, hides the soft keyboard and clears the input's focus, then asks the picker to
 * start stepping with no delay. It steps up for the increment view and down otherwise, and
 * returning true consumes the long press.
 */
package com.pelralor.datetimepicker;

import android.view.View;

class ButtonLongClickListener implements View.OnLongClickListener{

	final NumberPicker picker;

	ButtonLongClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onLongClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		if (v.getId() == ViewIds.increment) {
			picker.postChangeCurrentByOneFromLongPress(true, 0L);
		} else {
			picker.postChangeCurrentByOneFromLongPress(false, 0L);
		}
		return true;
	}

}
