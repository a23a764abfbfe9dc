/*
 * Holds an attendance calendar cell's date string and views, kept as the cell view's tag by
 * CheckCalendarAdapter.
 */
package com.alvivia.acloud.os.ui.calendar;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckCalendarHolder {
	public String date;
	public TextView dateText;
	public ImageView errLeft;
	public ImageView errRight;
	public ImageView okLeft;
	public ImageView okRight;
	public FrameLayout dateFrame;
}
