package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for FriendListAdapter
 * </p>
 */
public class FriendListViewHolder {
    /**
     * Filled once when a row is inflated and reused on each rebind.
     */
    public ImageView avatar;
    public TextView nameText;
    public CheckBox checkBox;
}
