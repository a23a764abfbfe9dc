/*
 * Toggles a tapped member row in MultTreeActivity's selection. The row's MemberViewHolder gives
 * the id and shown name, and the static selectedItems map, the row's checkbox and the activity's
 * editControl items are changed together.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

class TreeMemberItemClickListener implements AdapterView.OnItemClickListener {
	final MultTreeActivity activity;

	TreeMemberItemClickListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		MemberViewHolder holder = (MemberViewHolder) view.getTag();
		String name = holder.nameView.getText().toString();
		String userId = holder.itemId;
		if (MultTreeActivity.selectedItems.containsKey(holder.itemId)) {
			MultTreeActivity.selectedItems.remove(holder.itemId);
			holder.checkBox.setChecked(false);
			activity.editControl.removeItemView(userId);
		} else {
			// The id is stored as both key and value; only keys are tested.
			MultTreeActivity.selectedItems.put(holder.itemId, holder.itemId);
			holder.checkBox.setChecked(true);
			activity.editControl.addItemView(name, userId);
		}
	}

}
