/*
 * Caches the four views of a sign-in row for SignAdapter recycling.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SignHolder {
	public TextView address;
	public TextView date;
	public ImageView signImage;
	public ImageView attachmentImage;
}
