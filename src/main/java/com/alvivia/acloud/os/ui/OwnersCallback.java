/*
 * Adds a header row per owner to the tree list, then a divider, then loads the group's children.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.Iterator;
import java.util.List;

class OwnersCallback implements ResultCallback {
	final MultTreeActivity activity;
	private final String groupId;

	OwnersCallback(MultTreeActivity activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void onResult(Object data) {
		showOwners((List) data);
	}

	public void showOwners(List children) {
		if (children != null && !children.isEmpty()) {
			for (Iterator<Owner> iter = children.iterator(); iter.hasNext();) {
				Owner owner = iter.next();
				// Each view is appended to headerViews and read back as its last entry, so
				// headerViews keeps the list's header order.
				activity.headerViews.add(activity.createDeptView(owner.itemName, owner.itemId));
				activity.treeList.addHeaderView((View) activity.headerViews.get(activity.headerViews.size() - 1));
			}
			activity.headerViews.add(activity.inflater.inflate(R.layout.mult_dept_item_divider, null, false));
			activity.treeList.addHeaderView((View) activity.headerViews.get(activity.headerViews
					.size() - 1));
		}
		// A null or empty result adds no headers or divider but still loads the children.
		activity.loadChildren(groupId);
		
	}
	

}
