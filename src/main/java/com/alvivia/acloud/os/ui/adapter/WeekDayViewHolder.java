/*
 * Keeps one week-grid cell's date key, day label and the list of that day's items.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

import com.alvivia.acloud.os.ui.control.MyListView;

public final
class WeekDayViewHolder {
    public String weekKey;
    public TextView weekLabel;
    public MyListView itemList;
}
