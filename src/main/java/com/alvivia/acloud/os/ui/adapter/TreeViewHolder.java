package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for TreeAdapter
 * </p>
 */
public class TreeViewHolder {
    /**
     * Views, tag id and parent tag id of one tree row.
     */
    public TextView nameText;
    ImageView icon;
    public String tagId;
    public String parentTagId;
}
