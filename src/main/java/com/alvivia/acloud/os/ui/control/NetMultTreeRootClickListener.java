/*
 * Forwards a click to the tree's itemCallback as an item click with no adapter, the stored anchor
 * view, and a position and id of 0.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class NetMultTreeRootClickListener implements android.view.View.OnClickListener {
	
	final NetMultTreeView tree;
	
	private final View anchor;
	
	NetMultTreeRootClickListener(NetMultTreeView tree, View anchor) {
		this.tree = tree;
		this.anchor = anchor;
	}
	
	@Override
	public void onClick(View view) {
		tree.itemCallback.onItemClick(null, anchor, 0, 0);
	}
}
