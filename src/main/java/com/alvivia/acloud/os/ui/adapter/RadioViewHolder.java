/*
 * Cached label and radio button of one option row, with its key.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class RadioViewHolder
{
	public TextView labelView;
	public RadioButton radioButton;
	public String key;
}
