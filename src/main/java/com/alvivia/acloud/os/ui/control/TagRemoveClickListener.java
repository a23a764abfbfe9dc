/*
 * Click handler that removes its stored row from the MyViewGroup; unlike the Delete key path, it
 * does not change tagViews.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;
import android.widget.RelativeLayout;

class TagRemoveClickListener implements android.view.View.OnClickListener {
	
	final MyViewGroup group;
	
	private final RelativeLayout row;
	
	TagRemoveClickListener(MyViewGroup group, RelativeLayout row) {
		this.group = group;
		this.row = row;
	}
	
	@Override
	public void onClick(View view) {
		// 移除子视图
		group.removeView(row);
	}
}
