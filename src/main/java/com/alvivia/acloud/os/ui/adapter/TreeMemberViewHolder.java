/*
 * Caches one org-tree member row's views and its item id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class TreeMemberViewHolder {
	public String id;
	public TextView nameView;
	public ImageView avatarView;
	public CheckBox checkBox;
}
