/*
 * Scroll callbacks for an AbsListView: one when scrolling starts, one with position details during
 * scrolling, and one when it ends.
 */
package com.alvivia.acloud.os.ui.control;

import android.widget.AbsListView;

public interface ListScrollCallback {
	
	void onScrollStart();
	
	void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	
	void onScrollEnd();

}
