/*
 * Click handler for the expand control of a MultTreeView node. On the first click it marks the
 * clicked view with a tag, shows the child panel, asks the tree's adapter for the children of this
 * node, and builds them into the panel. Later clicks only toggle the panel, so the children are
 * loaded once per view. After either path, the arrow image follows the panel's visibility.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.utils.UiUtils;

class MultTreeExpandClickListener implements android.view.View.OnClickListener {
	
	final MultTreeView tree;
	
	private final LinearLayout panel;
	private final Context context;
	private final String tag;
	private final int position;
	private final ImageView arrow;
	
	MultTreeExpandClickListener(MultTreeView tree, LinearLayout panel, Context context, String tag, int position, ImageView arrow) {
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
			view.setTag("1");
			UiUtils.showView(panel);
			Cursor childCursor = tree.adapter.queryCursor(context, tag);
			tree.buildLevel(childCursor, panel, position);
		} else {
			UiUtils.toggleVisibility(panel);
		}
		
		// 修正显示
		if (UiUtils.isVisible(panel)) {
			// The image is chosen from visibility after the branch, so the first click, which
			// always shows the panel, sets collapseResource.
			arrow.setImageResource(tree.collapseResource);
		} else {
			arrow.setImageResource(tree.expandResource);
		}
	}

}
