/*
 * Toggles a tapped org-tree row in and out of the selection. The row's TreeMemberViewHolder gives
 * its id and shown name, and the static OrgTreeActivity.checkedItems map, the row's checkbox and
 * the activity's editControl items are changed together so all three agree.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.ui.adapter.TreeMemberViewHolder;

class OrgTreeDeptItemClickListener implements AdapterView.OnItemClickListener {
	
	final OrgTreeActivity activity;

	OrgTreeDeptItemClickListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TreeMemberViewHolder holder = (TreeMemberViewHolder) view.getTag();
		// Rows whose view carries no holder tag are ignored.
		if (holder != null) {
			String name = holder.nameView.getText().toString();
			String itemId = holder.id;
			// The map goes from id to name; a second tap on the same id removes it, so an id is
			// never stored twice.
			if (OrgTreeActivity.checkedItems.containsKey(holder.id)) {
				OrgTreeActivity.checkedItems.remove(holder.id);
				holder.checkBox.setChecked(false);
				activity.editControl.removeItemView(itemId);
			} else {
				OrgTreeActivity.checkedItems.put(holder.id, name);
				holder.checkBox.setChecked(true);
				activity.editControl.addItemView(name, itemId);
			}
		}
	}
}
