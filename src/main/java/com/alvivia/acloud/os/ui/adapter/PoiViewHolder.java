/*
 * Row holder for PoiListAdapter, kept in the row view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public class PoiViewHolder {
	public CheckBox checkBox;
	public TextView nameView;
}
