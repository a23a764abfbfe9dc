/*
 * Views and group id of one group row, kept as its tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class GroupViewHolder {
	ImageView imageView;
	public TextView nameView;
	TextView countView;
	public String groupId;
}
