/*
 * Acts on the row menu built in MemberListFragment.onMoreClicked. The clicked position picks edit,
 * delete, member selection or department selection for the item id given at construction.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MemberNewActivity;
import com.alvivia.acloud.os.ui.SelectDeptActivity;
import com.alvivia.acloud.os.ui.SelectMemberActivity;
import com.alvivia.acloud.os.utils.UiUtils;

class OperationMenuClickListener implements AdapterView.OnItemClickListener {
	final MemberListFragment fragment;
	private final String itemId;
	OperationMenuClickListener(MemberListFragment fragment, String itemId) {
		this.fragment = fragment;
		this.itemId = itemId;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// Dismisses the fragment's current popupWindow before any action runs, so that field must
		// hold the menu now showing.
		this.fragment.popupWindow.dismiss();
		Intent intent = new Intent();
		switch (position) {
		case 0:
			// Unlike a row tap, this sets no _edit extra.
			intent.putExtra("_itemId", this.itemId);
			intent.setClass(this.fragment.appContext,
					MemberNewActivity.class);
			this.fragment.startActivity(intent);
			break;
		case 1:
			// Deletion waits for confirmation, and the second listener only dismisses the dialog.
			UiUtils.showConfirmDialog(fragment.getActivity(), R.string.tip, R.string.is_del,
					new MemberDeleteConfirmListener(this, this.itemId), new DismissDialogListener(this),
					null);
			break;
		case 2:
			intent.putExtra("_itemId", this.itemId);
			intent.putExtra("_owner", "B32");
			intent.putExtra("more", 5);
			intent.setClass(this.fragment.appContext, SelectMemberActivity.class);
			// The selection comes back to onActivityResult under 58, where a null array starts
			// DeleteMembersTask.
			this.fragment.startActivityForResult(intent, 58);
			break;
		case 3:
			intent.setClass(this.fragment.appContext, SelectDeptActivity.class);
			// The picked department returns under 12, and saveBundle saves it with OwnerSaveTask.
			this.fragment.startActivityForResult(intent, 12);
			break;
		}
	}
}
