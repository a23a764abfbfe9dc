/*
 * Opens the member edit screen from a MemberDetailActivity when AuthRightsStore allows editing the
 * current item, and otherwise shows the no_edit message.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;

class EditMemberClickListener implements View.OnClickListener {

	final MemberDetailActivity activity;

	EditMemberClickListener(MemberDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		String itemId = activity.getCurrentId();
		AuthRightsStore store = new AuthRightsStore(
				MemberDetailActivity.context);
		// Rights are checked per item id on every click, with a new store each time.
		if (store.canEdit(itemId)) {
			Intent editIntent = new Intent();
			editIntent.putExtra("_itemId", itemId);
			editIntent.putExtra("_name", "abcd");
			editIntent.setClass(MemberDetailActivity.context,
					MemberNewActivity.class);
			// The edit result comes back to the activity under request code 40, with _itemId and
			// _name in the intent.
			activity.startActivityForResult(editIntent, 40);
		} else {
			Resources resources = activity.getResources();
			String msg = resources.getString(R.string.no_edit);
			activity.toaster.show(10010, msg);

		}

	}

}
