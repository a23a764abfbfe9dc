/*
 * Holds a directory row's name and icon views plus the id, path and depth values bound to it.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DirViewHolder
{
	public String id;
	public TextView nameView;
	public String path;
	public int depth;
	ImageView icon;
}
