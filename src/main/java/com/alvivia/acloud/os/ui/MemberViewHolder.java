/*
 * Caches one member row's child views and the bound item id, so bindView does not have to search
 * the layout each time.
 */
package com.alvivia.acloud.os.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MemberViewHolder {
	/** 头像控件 */
	public ImageView headView;

	/** 姓名控件 */
	public TextView nameView;

	/** 选择框 */
	public CheckBox checkBox;

	/** 记录用户id */
	public String itemId;
}
