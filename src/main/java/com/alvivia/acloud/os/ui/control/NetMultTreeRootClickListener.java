package com.alvivia.acloud.os.ui.control;

import android.view.View;

class NetMultTreeRootClickListener implements android.view.View.OnClickListener {
	
	final NetMultTreeView tree;
	
	private final View anchor;
	
	NetMultTreeRootClickListener(NetMultTreeView tree, View view) {
		this.tree = tree;
		this.anchor = view;
	}
	
	@Override
	public void onClick(View view) {
		// Requires itemCallback to be set. Passes a null adapter, the stored root view, and
		// position and id 0.
		tree.itemCallback.onItemClick(null, anchor, 0, 0);
	}
}
