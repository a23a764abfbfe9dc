/*
 * Starts CreateCustomActivity from the list screen and passes the current filter: the book id when
 * the user may create items in it, otherwise the tag id and label. Lacking that permission stops
 * the click with a toast.
 */
package com.alvivia.acloud.os.ui;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NewCustomClickListener implements android.view.View.OnClickListener {

	final CustomListActivity activity;

	NewCustomClickListener(CustomListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The book filter takes precedence over the tag filter; when neither is set, the intent
		// carries no _type or _data.
		if (!HtmlTextUtils.isBlank(activity.condition.bookId)) {
			AuthRightsStore auth = new AuthRightsStore(activity);
			boolean isAuth = auth.hasPermission(activity.condition.bookId,
					"itemown_new");
			if (isAuth) {
				intent.putExtra("_type", 49);
				intent.putExtra("_data", activity.condition.bookId);
			} else {
				// The toast names the directory shown in the list's directory view.
				String msg = activity.getResources().getString(
						R.string.no_s_write,
						activity.directoryView.getText().toString());
				activity.toast.show(msg);
				return;
			}
		} else if (!HtmlTextUtils.isBlank(activity.condition.tagId)) {
			intent.putExtra("_type", 20);
			intent.putExtra(
					"_data",
					new String[] { activity.condition.tagId,
							activity.tagView.getText().toString() });
		}
		// _show and _itemId are set on every path that gets this far.
		intent.putExtra("_show", 3);
		intent.putExtra("_itemId", activity.getItemId());
		intent.setClass(activity, CreateCustomActivity.class);
		activity.startActivity(intent);
	}

}
