/*
 * Forwards a long press to the tree's itemLongClickListener, passing the stored anchor view
 * instead of the pressed view and returning its consumed result.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class MultTreeLongClickListener implements android.view.View.OnLongClickListener {
	
	final MultTreeView tree;
	
	private final View anchor;
	
	MultTreeLongClickListener(MultTreeView tree, View anchor) {
		this.tree = tree;
		this.anchor = anchor;
	}
	
	@Override
	public boolean onLongClick(View view) {
		return tree.itemLongClickListener.onLongClick(anchor);
	}
}
