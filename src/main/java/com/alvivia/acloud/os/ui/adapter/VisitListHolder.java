/*
 * Caches a visit row's text views and attachment strip, plus the visit's itemId.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class VisitListHolder {
	public TextView address;
	public TextView customer;
	public TextView dateTime;
	public TextView body;
	public LinearLayout imagesLayout;
	public String itemId;
}
