/*
 * Cached text view of one log row.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.TextView;

public class LogViewHolder
{
	TextView textView;
}
