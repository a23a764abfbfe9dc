/*
 * Builds the owner header rows for a tree level and then starts loading its departments. Each
 * owner view goes into headerViews keyed by item id, which lets ItemCheckListener uncheck it
 * directly. A single divider follows the last owner.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class OwnerListCallback implements ResultCallback {
	
	final OrgTreeActivity activity;
	
	private final String deptId;

	OwnerListCallback(OrgTreeActivity activity, String deptId) {
		this.activity = activity;
		this.deptId = deptId;
	}

	@Override
	public void onResult(Object result) {
		applyOwners((List) result);
	}

	public void applyOwners(List owners) {
		// With a null or empty list, no headers and no divider are added.
		if (owners != null && !owners.isEmpty()) {
			for (Object object : owners) {
				Owner owner = (Owner) object;
				View ownerView = activity.createItemView(owner.itemName,
						owner.itemId);
				activity.headerViews.put(owner.itemId, ownerView);
				activity.treeList.addHeaderView(ownerView);
			}
			View divider = activity.inflater.inflate(
					R.layout.mult_dept_item_divider, null, false);
			activity.headerViews.put("divider", divider);
			activity.treeList.addHeaderView(divider);
		}
		// The level loads whether or not any owners were found.
		activity.loadDepartments(deptId);
	}
}
