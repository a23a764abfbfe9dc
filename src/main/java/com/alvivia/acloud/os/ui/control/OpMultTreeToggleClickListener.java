/*
 * Click handler for an OpMultTreeView node whose behaviour depends on the tree's admin flag. In
 * admin mode it shows or hides the node's content view. Otherwise it reports the tag and anchor to
 * operationListener.onSelect, if a listener is set.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class OpMultTreeToggleClickListener implements android.view.View.OnClickListener {
	
	final OpMultTreeView tree;
	
	private final View contentView;
	private final String tag;
	private final View anchor;
	
	OpMultTreeToggleClickListener(OpMultTreeView tree, View contentView, String tag, View anchor) {
		this.tree = tree;
		this.contentView = contentView;
		this.tag = tag;
		this.anchor = anchor;
	}
	
	@Override
	public void onClick(View view) {
		// The admin flag is read on each click, so changing it changes how existing rows behave
		// without binding them again.
		if (tree.admin) {
			// 如果是管理员模式，则展开或者隐藏内容区域
			UiUtils.toggleVisibility(contentView);
			
		} else {
			// 如果是非管理模式，则直接通知选择回调
			if (tree.operationListener != null) {
				tree.operationListener.onSelect(tag, anchor);
			}
		}
	}

}
