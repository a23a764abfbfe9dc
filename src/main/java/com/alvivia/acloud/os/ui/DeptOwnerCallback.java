/*
 * Seeds the department breadcrumb with a fixed label and the root owner, then loads that owner's
 * departments.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptOwnerCallback implements ResultCallback {
	final MultiselectDeptActivity activity;

	DeptOwnerCallback(MultiselectDeptActivity activity) {
		this.activity = activity;
	}

	public void showDeptOwnerSelected(Owner deptOwner) {
		String deptLabel = activity.getResources().getString(R.string.dept);
		// The label title gets an empty id, making it the index-0 title whose tap exits the
		// picker.
		activity.addTitle(deptLabel, "");
		activity.addTitle(deptOwner.itemName, deptOwner.itemId);
		activity.loadDept(deptOwner.itemId);

	}

	@Override
	public void onResult(Object data) {
		Owner deptOwner = (Owner) data;
		showDeptOwnerSelected(deptOwner);
	}

}
