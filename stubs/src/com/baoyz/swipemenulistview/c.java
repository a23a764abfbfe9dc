// Stand-in for the swipe-menu list library's menu creator (com.baoyz.swipemenulistview, kept
// under its obfuscated name c): fills the menu of a row of a SwipeMenuListView, once for each
// row view made; the menu tells the row's view type (a.c()).
package com.baoyz.swipemenulistview;

public interface c {
	void a(a menu);
}
