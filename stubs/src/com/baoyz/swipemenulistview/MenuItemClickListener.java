// Part of the stand-in for the swipe-menu list library (com.baoyz.swipemenulistview): a tap on
// one item of a row's menu.
package com.baoyz.swipemenulistview;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
	final j row;
	private final int index;

	MenuItemClickListener(j row, int index) {
		this.row = row;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		row.listView.onMenuItemClick(row, index);
	}
}
