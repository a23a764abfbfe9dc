package com.alvivia.acloud.os.ui.calendar;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-cell view references, cached as the convertView tag by WaitCalendarAdapter.
 */
public class CalendarViewHolder  {
	
	public TextView dateView;
	public ImageView warnIcon; 
	/**
	 * 当前的日期（yyyy-MM-dd），为空字符串时表示为空白格子
	 */
	public String date;   

}
