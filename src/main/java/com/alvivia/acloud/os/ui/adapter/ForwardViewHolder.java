/*
 * Caches a forward row's icon and name views plus its group id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ForwardViewHolder {
	ImageView icon;
	public TextView name;
	public String groupId;
}
