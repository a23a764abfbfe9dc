/*
 * Tree item action listener for the select-book screen. Add, remove, delete, select and edit
 * events are all accepted and ignored, so the tree's item actions have no effect here.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.ui.control.OpMultTreeItemActionListener;

class SelectBookListener implements OpMultTreeItemActionListener {
	final SelectBookActivity activity;

	SelectBookListener(SelectBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdd(String nwsId, View v) {
	}

	@Override
	public void onRemove(String nwsId, View v) {
	}

	@Override
	public void onDelete(String nwsId, View v) {
	}

	@Override
	public void onSelect(String nwsId, View v) {
	}

	@Override
	public void onEdit(String nwsId, View v) {
	}
}
