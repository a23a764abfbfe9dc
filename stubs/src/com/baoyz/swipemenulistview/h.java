// Stand-in for the swipe-menu list library's menu-item click listener
// (com.baoyz.swipemenulistview, kept under its obfuscated name h). A tap on a menu item calls
// both methods, first with the row's adapter position, then with the row view (whose tag is the
// tag of the adapter's row view), each with the row's menu and the index of the item tapped.
package com.baoyz.swipemenulistview;

public interface h {
	void a(int position, a menu, int index);

	void a(j view, a menu, int index);
}
