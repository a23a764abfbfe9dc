// Part of the stand-in for the swipe-menu list library (com.baoyz.swipemenulistview): a long
// press on a row opens its menu, as a swipe does.
package com.baoyz.swipemenulistview;

import android.view.View;
import android.widget.AdapterView;

class MenuLongClickListener implements AdapterView.OnItemLongClickListener {
	final SwipeMenuListView listView;

	MenuLongClickListener(SwipeMenuListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (view instanceof j && !((j) view).menu.items().isEmpty()) {
			listView.openRow((j) view);
			return true;
		}
		return false;
	}
}
