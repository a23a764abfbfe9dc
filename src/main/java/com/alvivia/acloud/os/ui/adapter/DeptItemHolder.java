/*
 * Holds one department row's id, name view and radio button.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

public class DeptItemHolder {

	public String id;
	public TextView nameView;
	RadioButton radioButton;
}
