/*
 * Keeps the adapter's checked-member map in step with one member's check box, adding the id with
 * its photo when checked and removing it when unchecked, then reports the new count to the
 * selection listener if one is set.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;
import android.widget.CheckBox;

class MemberCheckListener implements View.OnClickListener {
	private final String memberId;
	private final String memberPhoto;
	final  MemberListAdapter owner;
	MemberCheckListener(MemberListAdapter adapter, String memberId, String memberPhoto) {
		super();
		this.owner = adapter;
		this.memberId = memberId;
		this.memberPhoto = memberPhoto;
	}
	
	@Override
	public void onClick(View v) {
		CheckBox checkBox = (CheckBox) v;
		if (checkBox.isChecked()) {
			owner.checkedMembers.put(memberId, memberPhoto);
		} else {
			owner.checkedMembers.remove(memberId);
		}

		if (null != owner.selectionListener) {
			owner.selectionListener.onClick(owner.checkedMembers.size());
		}

	
	}

}
