/*
 * Shows the department tree inside a pull-to-refresh list and routes row actions to add, edit,
 * delete and member screens. loadTree runs LoadTreeTask in the background and passes its cursor to
 * TreeLoadCallback or its exception to TreeErrorCallback. deleteItem runs DeleteTask behind a
 * progress dialog, with DeleteDoneCallback receiving the result. ownerId and deleting are shared
 * state that those tasks write and the callbacks read.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.ui.adapter.DeptTreeAdapter;
import com.alvivia.acloud.os.ui.adapter.SingleViewAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.control.OpMultTreeView;
import com.alvivia.acloud.os.utils.DialogUtils;

public class DeptTreeFragment extends SpinnerFragment {
	OpMultTreeView treeView;
	CustomListView listView;
	DeptTreeAdapter treeAdapter;
	AuthRightsStore deptStore;

	String ownerId;
	/**
	 * DeleteResultCallback sets this on a successful delete; a failed reply or an offline device
	 * clears it, and DeleteDoneCallback reloads the tree only while it is true.
	 */
	boolean deleting;

	void deleteItem(String recordId) {
		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.deleting, new DeleteTask(this, recordId),
				new DeleteDoneCallback(this), null);
	}

	public void loadTree(boolean fromCache) {
		DialogUtils.runAsync(new LoadTreeTask(this, fromCache),
				new TreeLoadCallback(this), new TreeErrorCallback(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load passes false, so LoadTreeTask reads local rows without syncing
		// departments from the server.
		loadTree(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 31 is the request code TreeOperationListener uses to open NewDeptActivity, so a
			// successful add or edit reloads the tree.
			case 31:
				loadTree(false);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mult_list_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (CustomListView) view.findViewById(R.id.mult_listview);
		listView.disableLoadMore();

		deptStore = new AuthRightsStore(appContext);

		LayoutInflater inflater = getLayoutInflater(savedInstanceState);
		// The tree has its own layout, inflated without a parent, and becomes the list's single
		// row through SingleViewAdapter, so the list's refresh gesture can reload it.
		View viewParent = inflater.inflate(R.layout.mult_tree_view, null, false);
		treeView = (OpMultTreeView) viewParent
				.findViewById(R.id.mult_tree_view);
		treeView.setCollExBackground(R.drawable.bg_list_item);
		treeView.setOnOperationListener(new TreeOperationListener(this));
		listView.setonRefreshListener(new TreeRefreshListener(this));

		SingleViewAdapter adapter = new SingleViewAdapter(treeView);
		listView.setAdapter(adapter);
	}
}
