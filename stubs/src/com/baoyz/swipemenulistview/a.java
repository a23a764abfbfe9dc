// Stand-in for the swipe-menu list library's menu (com.baoyz.swipemenulistview, kept under its
// obfuscated name a): the items that a row of a SwipeMenuListView shows when swiped open.
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a {
	private final Context context;
	private final List<d> items = new ArrayList<d>();
	private final int viewType;

	a(Context context, int viewType) {
		this.context = context;
		this.viewType = viewType;
	}

	public Context getContext() {
		return context;
	}

	/** Adds an item, shown to the right of those added before. */
	public void a(d item) {
		items.add(item);
	}

	/** The adapter's view type of the row this menu belongs to. */
	public int c() {
		return viewType;
	}

	List<d> items() {
		return items;
	}
}
