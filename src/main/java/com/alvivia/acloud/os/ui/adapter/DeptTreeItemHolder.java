/*
 * Holds a department tree row's text, icon, node id and parent id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DeptTreeItemHolder {

	public TextView textView;
	ImageView icon;
	public String id;
	public String parentId;
}
