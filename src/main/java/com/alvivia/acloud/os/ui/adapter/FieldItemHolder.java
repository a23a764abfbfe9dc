/*
 * Holds one field row's title, subtitle, icon, arrow and action button views, plus that row's key
 * and value strings.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class FieldItemHolder
{
	public TextView titleView;
	public TextView subtitleView;
	public ImageView iconView;
	public ImageView arrowView;
	public Button actionButton;
	public String key;
	public String value;
}
