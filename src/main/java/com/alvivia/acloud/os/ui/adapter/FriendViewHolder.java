/*
 * Caches a friend row's name, head image and checkbox views for bindView.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class FriendViewHolder {
	public TextView name;
	public ImageView head;
	public CheckBox checkBox;
}
