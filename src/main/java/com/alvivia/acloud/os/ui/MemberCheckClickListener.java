/*
 * Toggles one member's selection on click, keeping the checkbox, the shared checkedItems map and
 * the edit control's tag views in step.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.CheckBox;

class MemberCheckClickListener implements View.OnClickListener {
	
	final OrgTreeActivity activity;
	
	private final CheckBox checkBox;
	
	private final String id, name;

	MemberCheckClickListener(OrgTreeActivity activity,
			CheckBox checkBox, String id, String name){
		this.activity = activity;
		this.checkBox = checkBox;
		this.id = id;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		// The state is read before it is flipped, e.g. checked=true removes the id from both
		// places and leaves the box unchecked.
		boolean checked = checkBox.isChecked();

		if (checked) {
			OrgTreeActivity.checkedItems.remove(id);
			activity.editControl.removeItemView(id);
		} else {
			activity.editControl.addItemView(name, id);
			OrgTreeActivity.checkedItems.put(id, name);
		}
		checkBox.setChecked(!checked);
	}
}
