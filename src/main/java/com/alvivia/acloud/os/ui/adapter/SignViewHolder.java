/*
 * Holds the views of one SignCursorAdapter row, filled once in newView and read in each bindView,
 * plus the item_id of the record bound last.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for SignCursorAdapter
 * </p>
 */
public class SignViewHolder {
    public TextView addressText;
    public TextView contentText;
    public ImageView avatar;
    public TextView userNameText;
    public TextView timeText;
    public TextView customText;
    public String itemId;
}
