/*
 * Click handler for the expand control of an OpMultTreeView node. The first click shows the child
 * panel, queries treeAdapter for the node's children, builds them into the panel, and then marks
 * the clicked view. Later clicks only toggle the panel. The arrow then shows collapseResource
 * while the panel is visible and expandResource while it is hidden.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.utils.UiUtils;

class OpMultTreeExpandClickListener implements android.view.View.OnClickListener {
	
	final OpMultTreeView tree;
	
	private final LinearLayout panel;
	private final Context context;
	private final String tag;
	private final int position;
	private final ImageView arrow;
	
	OpMultTreeExpandClickListener(OpMultTreeView tree, LinearLayout panel, Context context, String tag, int position, ImageView arrow) {
		this.tree = tree;
		this.panel = panel;
		this.context = context;
		this.tag = tag;
		this.position = position;
		this.arrow = arrow;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
			// 之前并没有展开过，需要进行构建数据
			UiUtils.showView(panel);
			Cursor childCursor = tree.treeAdapter.queryCursor(context, tag);
			tree.buildLevel(childCursor, panel, position);
			// The marker is set only after buildLevel returns, so if the query or the build
			// throws, the next click tries the load again instead of toggling the panel.
			view.setTag("1");
		} else {
			UiUtils.toggleVisibility(panel);
		}
		
		// 修正显示
		if (UiUtils.isVisible(panel)) {
			// The first click always leaves the panel visible, so it always ends with the collapse
			// image.
			arrow.setImageResource(tree.collapseResource);
		} else {
			arrow.setImageResource(tree.expandResource);
		}
	}

}
