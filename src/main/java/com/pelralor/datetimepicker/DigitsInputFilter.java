/*
 * Serves as both key listener and input filter for a NumberPicker's text box. It accepts the
 * picker's digit characters and rejects edits that would make the text invalid.
 */
package com.pelralor.datetimepicker;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

class DigitsInputFilter extends NumberKeyListener{
	final NumberPicker picker;
	
	DigitsInputFilter(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Without displayed labels, an edit is dropped ("" returned) if getSelectedPos for the
		// whole new text exceeds maxValue. For example, with a maximum of 12, typing "5" after "1"
		// is refused.
		if (picker.displayedValues == null) {
            CharSequence filtered = super.filter(source, start, end, dest,
                    dstart, dend);
            if (filtered == null) {
                filtered = source.subSequence(start, end);
            }
            String result = String.valueOf(dest.subSequence(0, dstart))
                    + filtered + dest.subSequence(dend, dest.length());
            if ("".equals(result)) {
                return result;
            }
            int val = picker.getSelectedPos(result);
            return val > picker.maxValue ? "" : filtered;
        }
        CharSequence filtered = String.valueOf(source.subSequence(start, end));
        if (TextUtils.isEmpty(filtered)) {
            return "";
        }
        String result = String.valueOf(dest.subSequence(0, dstart)) + filtered
                + dest.subSequence(dend, dest.length());
        String str = String.valueOf(result).toLowerCase();
        // With labels, the first label starting with the new text, ignoring case, completes it,
        // and the picker is asked to select from the typed end to the label's end. For example,
        // labels "01" to "12" turn a typed "1" into "10". If no label matches, the edit is
        // rejected.
        for (String val : picker.displayedValues) {
            String valLowerCase = val.toLowerCase();
            if (valLowerCase.startsWith(str)) {
            	picker.postSetSelectionCommand(result.length(), val.length());
                return val.subSequence(dstart, val.length());
            }
        }
        return "";
	}

	@Override
	protected char[] getAcceptedChars() {
		return NumberPicker.DIGIT_CHARACTERS;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}
}
