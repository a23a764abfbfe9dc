/*
 * Cached title and path views of one right-list row, with its item id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class ChoiceRightViewHolder
{
	public TextView titleView;
	public TextView pathView;
	public String itemId;
}
