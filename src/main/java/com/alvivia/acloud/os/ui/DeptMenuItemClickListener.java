/*
 * Handles a pick from the department drop-down: it closes the popup and opens the matching screen,
 * passing the activity's current id as _itemId.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DeptMenuItemClickListener implements AdapterView.OnItemClickListener {

	final DeptMenuClickListener parent;

	DeptMenuItemClickListener(DeptMenuClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.parent.activity.popupWindow.dismiss();
		Intent intent = new Intent();
		intent.putExtra("_itemId", this.parent.activity.getCurrentId());
		// Position 0 starts MemberNewActivity; position 1 starts NewDeptActivity for a result
		// under request code 31; any other position only closes the popup.
		switch (position) {
		case 0:
			intent.setClass(MemberDeptActivity.context, MemberNewActivity.class);
			this.parent.activity.startActivity(intent);
			break;
		case 1:
			intent.setClass(MemberDeptActivity.context, NewDeptActivity.class);
			this.parent.activity.startActivityForResult(intent, 31);
			break;
		}

	}

}
