/*
 * Views of one form row; newView sets only those its chosen layout has and leaves the others null.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class FormViewHolder
{
	public TextView labelView;
	public TextView valueView;
	public TextView spinnerValueView;
	public EditText editView;
	public ImageView dropIcon;
}
