/*
 * Callbacks for operations on tree nodes, each receiving the node's tag and the view that anchors
 * the action.
 */
package com.alvivia.acloud.os.ui.control;

import android.view.View;

public interface OpMultTreeItemActionListener {

	void onEdit(String tag, View view);
	
	void onAdd(String tag, View view);
	
	void onRemove(String tag, View view);
	
	void onDelete(String tag, View view);
	
	void onSelect(String tag, View view);
}
