/*
 * Forwards a long press to the tree's longClickListener, passing the stored anchor view instead of
 * the pressed view and returning whether it was consumed.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class NetMultTreeLongClickListener implements android.view.View.OnLongClickListener {
	
	final NetMultTreeView tree;
	
	private final View anchor;
	
	NetMultTreeLongClickListener(NetMultTreeView tree, View anchor) {
		this.tree = tree;
		this.anchor = anchor;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return tree.longClickListener.onLongClick(anchor);
	}
}
