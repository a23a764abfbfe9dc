/*
 * Forwards a click to the tree's itemClickListener as an item click with no adapter, the stored
 * anchor view, and a position and id of 0.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class MultTreeRootClickListener implements android.view.View.OnClickListener {
	
	final MultTreeView tree;
	
	private final View anchor;
	
	MultTreeRootClickListener(MultTreeView tree, View anchor) {
		this.tree = tree;
		this.anchor = anchor;
	}
	
	@Override
	public void onClick(View view) {
		tree.itemClickListener.onItemClick(null, anchor, 0, 0);
	}
}
