/*
 * Row holder with a single TextView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class TextViewHolder {
	public TextView textView;
}
