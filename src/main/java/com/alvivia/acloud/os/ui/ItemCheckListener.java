/*
 * Handles a tap on a selected tag in the multi-edit control by dropping that id from the shared
 * checked map and clearing its row's checkbox.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.CheckBox;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.control.MultEditTagListener;

class ItemCheckListener implements MultEditTagListener {
	
	final OrgTreeActivity activity;

	ItemCheckListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagClick(String tagId) {
		OrgTreeActivity.checkedItems.remove(tagId);
		// Owner rows are header views stored in headerViews by id and are unchecked directly; any
		// other id belongs to an adapter row, so the list is refreshed to rebind it.
		View headView = (View) activity.headerViews.get(tagId);
		if (headView == null) {
			activity.adapter.notifyDataSetChanged();
		} else {
			CheckBox checkBox = (CheckBox) headView
					.findViewById(R.id.cbox_dept);
			checkBox.setChecked(false);
		}
	}
}
