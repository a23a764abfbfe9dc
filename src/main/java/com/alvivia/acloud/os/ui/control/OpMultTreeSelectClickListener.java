/*
 * Click handler for a node's select action: it passes the node's tag and stored anchor view to
 * operationListener.onSelect, and does nothing when no listener is set.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

class OpMultTreeSelectClickListener implements android.view.View.OnClickListener {
	
	final OpMultTreeView tree;
	
	private final String tag;
	private final View anchor;
	
	OpMultTreeSelectClickListener(OpMultTreeView tree, String tag, View anchor) {
		this.tree = tree;
		this.tag = tag;
		this.anchor = anchor;
	}
	
	@Override
	public void onClick(View view) {
		if (tree.operationListener != null) {
			tree.operationListener.onSelect(tag, anchor);
		}
	}
}
