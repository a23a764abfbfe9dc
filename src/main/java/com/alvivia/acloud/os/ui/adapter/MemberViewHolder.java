/*
 * View references for one member row, stored as the row view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder {
	public TextView nameView;
	public ImageView headView;
	public CheckBox checkBox;
}
