/*
 * Keeps one member-picker row's id, path, type, icon, name label and check box together.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class SelectMemberViewHolder {
	public String id;
	public String path;
	public String type;
	ImageView icon;
	public TextView nameView;
	public CheckBox checkBox;
}
