package com.alvivia.acloud.os.ui.control;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public interface NetMultTreeItemListener {
	/**
	 * Callback method to be invoked when an item in view has been
	 * clicked.
	 * @param adapter
	 * The parent AdapterView, may be null.
	 * @param view
	 * The view within the parent that was clicked.
	 * @param position
	 * The position of the view in the parent.
	 * @param id
	 * The row id of the item that was clicked.
	 */
	@SuppressWarnings("unchecked")
	void onItemClick(AdapterView adapter, View view, int position, long id);
	
	/**
	 * Called once per node, on first expansion, with the clicked row, its child panel already made
	 * visible, the position and the tag.
	 */
	void onExpand(LinearLayout view, LinearLayout child, int pos, String tag);
}
