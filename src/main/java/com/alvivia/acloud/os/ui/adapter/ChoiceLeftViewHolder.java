/*
 * Cached name view of one left-list row, with that row's item id and app count.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class ChoiceLeftViewHolder
{
	public TextView nameView;
	public String itemId;
	public int appCount;
}
