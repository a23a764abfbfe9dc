/*
 * Reacts to the actions the tree view reports for a department row. onSelect opens the
 * department's member list. onAdd and onEdit open NewDeptActivity with request code 31, so
 * DeptTreeFragment reloads on RESULT_OK. onRemove asks for confirmation before calling deleteItem,
 * and onDelete opens MemberNewActivity. Every action except onSelect first checks a right for the
 * id in the fragment's AuthRightsStore and shows a toast when that right is missing.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.MemberListActivity;
import com.alvivia.acloud.os.ui.MemberNewActivity;
import com.alvivia.acloud.os.ui.NewDeptActivity;
import com.alvivia.acloud.os.ui.adapter.DeptTreeItemHolder;
import com.alvivia.acloud.os.ui.control.OpMultTreeItemActionListener;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class TreeOperationListener implements OpMultTreeItemActionListener {
	final DeptTreeFragment fragment;

	TreeOperationListener(final DeptTreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelect(String id, View view) {
		// The row view's tag must be a DeptTreeItemHolder; its id and visible name go to the
		// member list as a two-element "_data" array with type 50.
		DeptTreeItemHolder holder = (DeptTreeItemHolder) view.getTag();
		CharSequence treeName = holder.textView.getText();
		Intent intent = new Intent();
		intent.putExtra("_data", new String[] { holder.id, treeName.toString() });
		intent.putExtra("_type", 50);
		intent.setClass(this.fragment.appContext, MemberListActivity.class);
		this.fragment.startActivity(intent);

	}

	@Override
	public void onEdit(String id, View view) {
		if (this.fragment.deptStore.hasRight(id, "itemown_new")) {
			Intent intent = new Intent();
			// onEdit passes the id inside a one-element "_data" array, while onAdd passes it as
			// "_itemId".
			intent.putExtra("_data", new String[] { id });
			intent.setClass(this.fragment.appContext, NewDeptActivity.class);
			this.fragment.startActivityForResult(intent, 31);
		} else {
			this.fragment.listener.showToast(R.string.no_write);
		}
	}

	@Override
	public void onAdd(String id, View view) {
		if (this.fragment.deptStore.hasRight(id, "itemown_edit")) {
			Intent intent = new Intent();
			intent.putExtra("_itemId", id);
			intent.setClass(this.fragment.appContext, NewDeptActivity.class);
			this.fragment.startActivityForResult(intent, 31);
		} else {
			this.fragment.listener.showToast(R.string.no_edit);
		}
	}

	@Override
	public void onRemove(String id, View view) {
		DeptTreeItemHolder holder = (DeptTreeItemHolder) view.getTag();
		// A row without a parent id is refused before any right is checked.
		if (HtmlTextUtils.isBlank(holder.parentId)) {
			this.fragment.listener.showToast(R.string.no_del);
			return;
		}
		if (this.fragment.deptStore.hasRight(id, "itemown_delete")) {
			// The confirm button runs DeleteConfirmListener, which calls deleteItem; the cancel
			// button only closes the dialog.
			UiUtils.showConfirmDialog(this.fragment.getRootActivity(),
					R.string.tip, R.string.is_del, new DeleteConfirmListener(
							this, id), new DialogDismissListener(this), null);
		} else {
			this.fragment.listener.showToast(R.string.no_del);
		}
	}

	@Override
	public void onDelete(String id, View view) {
		
		if (this.fragment.deptStore.hasRight(id, "itemown_new")) {
			DeptTreeItemHolder holder = (DeptTreeItemHolder) view.getTag();
			CharSequence treeName = holder.textView.getText();
			Intent intent = new Intent();
			// MemberNewActivity gets the same two-element "_data" array and type 50 as onSelect
			// sends, plus "_edit" set to false.
			intent.putExtra("_data", new String[] { holder.id, treeName.toString() });
			intent.putExtra("_type", 50);
			intent.putExtra("_edit", false);
			intent.setClass(this.fragment.appContext, MemberNewActivity.class);
			this.fragment.startActivity(intent);
		} else {
			this.fragment.listener.showToast(R.string.no_write);
		}
		

	}
	
}
