package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

/**
 * Row holder for ArrayRadioListAdapter, kept in the row view's tag.
 */
public class RadioListHolder {
	TextView labelView;
	RadioButton radioButton;
}
