/*
 * Holds a warning row's title, date, checkbox and item id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 预警列表holder
 *
 */
public final class WarnViewHolder {

	public TextView title;
	
	public TextView date;
	
	public CheckBox checkBox;
	
	public String itemId;
}
