package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for TagSelectAdapter
 * </p>
 */
public class TagViewHolder {
    /**
     * Views and tag id of one selectable tag row, set at creation.
     */
    public TextView nameText;
    public CheckBox checkBox;
    public String tagId;
}
