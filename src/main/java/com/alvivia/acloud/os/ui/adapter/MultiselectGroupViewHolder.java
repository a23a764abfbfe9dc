/*
 * Keeps one multi-select group row's id, name label, check box and right frame together.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiselectGroupViewHolder {
	public String groupId;
	public TextView nameView;
	public CheckBox checkBox;
	FrameLayout rightFrame;
}
