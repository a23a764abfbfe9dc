/*
 * Click handler for the expand control of a NetMultTreeView node. On the first click it marks the
 * view, shows the child panel, and fills it. If itemCallback is set, onExpand is left to load the
 * children, which lets the data arrive later. Otherwise the children are queried from treeAdapter
 * and built, with the stored expanded flag. Later clicks only toggle the panel. The arrow then
 * shows collapseResource while the panel is visible and expandResource while it is hidden.
 */
package com.alvivia.acloud.os.ui.control;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.utils.UiUtils;

class NetMultTreeExpandClickListener implements android.view.View.OnClickListener {
	
	final NetMultTreeView tree;
	
	private final LinearLayout panel;
	private final Context context;
	private final String tag;
	private final int position;
	private final ImageView arrow;
	/**
	 * Passed to buildLevel, and used only when no item callback handles the expansion.
	 */
	private final boolean expanded;
	
	NetMultTreeExpandClickListener(NetMultTreeView tree, LinearLayout panel, int position, String tag, Context context,
			boolean expanded, ImageView arrow) {
		this.tree = tree;
		this.panel = panel;
		this.position = position;
		this.tag = tag;
		this.context = context;
		this.expanded = expanded;
		this.arrow = arrow;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getTag() == null) {
			// 之前并没有展开过，需要进行构建数据
			view.setTag("1");
			UiUtils.showView(panel);
			// When a callback exists, this handler builds no rows, so the panel stays empty until
			// the callback fills it.
			if (tree.itemCallback != null) {
				// 回调相应事件
				tree.itemCallback.onExpand((LinearLayout) view, panel, position, tag);
			} else {
				Cursor childCursor = tree.treeAdapter.queryCursor(context, tag);
				tree.buildLevel(childCursor, panel, position, expanded);
			}
			
		} else {
			// The marker set above makes sure the callback or the query runs only on the first
			// click for this view.
			UiUtils.toggleVisibility(panel);
		}
		
		// 修正显示
		if (UiUtils.isVisible(panel)) {
			arrow.setImageResource(tree.collapseResource);
		} else {
			arrow.setImageResource(tree.expandResource);
		}
	}

}
