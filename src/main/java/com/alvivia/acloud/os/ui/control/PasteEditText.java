package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The message input of the chat screen; it only uses what EditText offers.
 */
public class PasteEditText extends EditText {
	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
