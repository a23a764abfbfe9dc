/*
 * Handles the edit, add and remove operations raised by items of the directory tree, and checks a
 * per-item right from AuthRightsStore before each one. Edit and add open NewDirActivity with
 * request code 29, and DirListFragment.onActivityResult answers that code by reloading the
 * directory list. Remove asks for confirmation first, with a message that depends on whether the
 * directory still holds root notes. Any refused operation shows a toast instead.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.ui.NewDirActivity;
import com.alvivia.acloud.os.ui.adapter.DirViewHolder;
import com.alvivia.acloud.os.ui.control.OpMultTreeItemActionListener;
import com.alvivia.acloud.os.utils.UiUtils;

class DirActionListener implements OpMultTreeItemActionListener {
	final DirListFragment fragment;
	private final AuthRightsStore checker;

	DirActionListener(DirListFragment fragment, AuthRightsStore checker) {
		this.fragment = fragment;
		this.checker = checker;
	}

	@Override
	public void onSelect(String itemId, View view) {
		// empty
	}

	@Override
	public void onEdit(final String itemId, View view) {

		// Editing is checked against the "itemown_new" right, and the item id travels inside a
		// one-element "_data" array.
		if (checker.hasRight(itemId, "itemown_new")) {
			Intent intent = new Intent();
			intent.putExtra("_type", fragment.type);
			intent.putExtra("_data", new String[] { itemId });
			intent.setClass(fragment.host, NewDirActivity.class);
			fragment.startActivityForResult(intent, 29);
		} else {
			fragment.notifier.showToast(R.string.no_write);
		}

	}

	@Override
	public void onAdd(String itemId, View view) {
		// Adding is checked against the "itemown_edit" right, and here the id is sent alone as
		// "_itemId" rather than in "_data".
		if (checker.hasRight(itemId, "itemown_edit")) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", itemId);
			intent.putExtra("_type", fragment.type);
			intent.setClass(fragment.host, NewDirActivity.class);
			fragment.startActivityForResult(intent, 29);
		} else {
			fragment.notifier.showToast(R.string.no_edit);
		}
	}

	@Override
	public void onRemove(final String itemId, View view) {

		DirViewHolder holder = (DirViewHolder) view.getTag();
		// Items whose holder depth is below 10 are refused before any right is checked, so they
		// cannot be removed from here.
		if (holder.depth < 10) {
			fragment.notifier.showToast(R.string.no_del);

		} else if (checker.hasRight(itemId, "itemown_delete")) {

			NoteBiz dao = new NoteBiz(fragment.host);
			// Both messages lead to the same confirm dialog; only the wording changes when the
			// directory still has root notes.
			int messageId = dao.hasRootNotes(itemId) ? R.string.exist_dir_relation
					: R.string.is_del;
			UiUtils.showConfirmDialog(fragment.getActivity(),
					R.string.delete_dir, messageId, new DirDeleteConfirmListener(
							this, checker, itemId),
					new DismissClickListener(this), null);
		} else {
			fragment.notifier.showToast(R.string.no_del);
		}
	}

	@Override
	public void onDelete(String itemId, View view) {

	}

}
