/*
 * View references of one function row, kept as the row's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class FunctionViewHolder {
	public TextView headView;
	public TextView nameView;
	public ImageView iconView;
}
