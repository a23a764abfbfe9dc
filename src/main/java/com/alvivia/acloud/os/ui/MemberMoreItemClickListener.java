/*
 * Handles a pick from the member "more" drop-down: it closes the popup and starts a screen for the
 * current item, passing its id as _itemId.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;

class MemberMoreItemClickListener implements AdapterView.OnItemClickListener {

	final MemberMoreClickListener parent;

	MemberMoreItemClickListener(MemberMoreClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.parent.activity.popupWindow.dismiss();

		Intent intent = new Intent();
		String itemId = this.parent.activity.getCurrentId();
		intent.putExtra("_itemId", itemId);

		switch (position) {
		// Position 0 opens AttributeActivity with _type B31 when the item's token has expired and
		// B32 otherwise.
		case 0:
			AuthRightsStore rightsStore = new AuthRightsStore(
					MemberDetailActivity.context);
			if (rightsStore.isTokenExpired(itemId)) {
				intent.putExtra("_type", "B31");
			} else {
				intent.putExtra("_type", "B32");
			}
			intent.setClass(MemberDetailActivity.context,
					AttributeActivity.class);
			this.parent.activity.startActivity(intent);
			break;
		// Position 1 checks the itemown_share right on selectedId, which OwnerLoadedCallback sets
		// to the owner's parent id, not on the current id; with the right, SelectMemberActivity
		// opens with _owner B32, otherwise the no_owner toast shows.
		case 1:
			AuthRightsStore store = new AuthRightsStore(
					MemberDetailActivity.context);
			if (store.hasRight(this.parent.activity.selectedId, "itemown_share")) {
				intent.putExtra("_owner", "B32");
				intent.setClass(MemberDetailActivity.context,
						SelectMemberActivity.class);
				this.parent.activity.startActivity(intent);
			} else {
				this.parent.activity.toaster.show(R.string.no_owner);
			}
			break;
		}
	}

}
