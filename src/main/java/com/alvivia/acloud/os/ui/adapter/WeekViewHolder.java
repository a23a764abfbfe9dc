package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * <p>
 * View Holder implementation for WeekAdapter
 * </p>
 */
public class WeekViewHolder {
    /**
     * Views of one weekday row, reused across rebinds.
     */
    public CheckBox checkBox;
    public TextView descText;
}
