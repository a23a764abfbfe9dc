/*
 * Holds the views of one department row, cached in the row's tag, plus its id.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DeptViewHolder {
	 public FrameLayout frameCheck;
	 public CheckBox checkBox;
	 public TextView nameView;
	 public String deptId;
	 public FrameLayout frameRight;
}
