/*
 * Holds one calendar cell's views and its yyyy-MM-dd date, empty for blank cells.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CalendarHolder {
	public TextView dayText;
	public ImageView cycleIcon;
	public String date;
	FrameLayout frame;
}
