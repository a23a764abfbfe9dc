/*
 * Shows the directory tree of one type inside a pull-to-refresh list and reloads it after edits
 * and deletions. The tree view is inflated separately and handed to a SingleViewAdapter as the
 * list's content, while DirActionListener handles item operations. Loads run through DirQueryTask
 * and end in DirLoadCallback or DirLoadErrorCallback. Deletions run through DirDeleteTask behind a
 * progress dialog and end in DirReloadCallback. The type comes from the "_type" argument in
 * onCreate, which runs before any load uses it.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;
import com.alvivia.acloud.os.ui.adapter.BookTreeAdapter;
import com.alvivia.acloud.os.ui.adapter.SingleViewAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;
import com.alvivia.acloud.os.ui.control.OpMultTreeView;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.concurrent.Callable;

@SuppressLint("HandlerLeak")
public class DirListFragment extends SpinnerFragment {
	BookTreeAdapter treeAdapter;
	String type;
	OpMultTreeView treeView;
	/**
	 * Written by the delete task and its callback: true after a successful removal, false on an
	 * error or with no network. DirReloadCallback reloads only when it is true.
	 */
	boolean loading;
	CustomListView listView;

	void deleteDir(final String dirId) {
		Callable task = new DirDeleteTask(this, dirId);

		ResultCallback callback = new DirReloadCallback(this);

		DialogUtils.runWithProgress(getActivity(), R.string.nullvalue,
				R.string.deleting, task, callback, null);
	}

	public void loadDirs(boolean loadWeb) {
		DirQueryTask task = new DirQueryTask(this, loadWeb);

		ResultCallback errorCallback = new DirLoadErrorCallback(this);

		ResultCallback callback = new DirLoadCallback(this);

		DialogUtils.runAsync(task, callback, errorCallback);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load reads local data only; DirRefreshListener triggers the load that syncs
		// with the server.
		loadDirs(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// 29 is the request code DirActionListener uses when it opens NewDirActivity.
			case 29:
				loadDirs(false);
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getArguments();
		this.type = extras.getString("_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mult_list_view, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.listView = (CustomListView) view.findViewById(R.id.mult_listview);
		this.listView.disableLoadMore();

		View viewRoot = getLayoutInflater(savedInstanceState).inflate(
				R.layout.mult_tree_view, null, false);

		this.treeView = (OpMultTreeView) viewRoot
				.findViewById(R.id.mult_tree_view);
		this.treeView.setCollExBackground(R.drawable.bg_list_item);
		this.treeView.setPermissions(0, 0, 1, 1, 1);
		AuthRightsStore checker = new AuthRightsStore(host);

		this.treeView.setOnOperationListener(new DirActionListener(this,
				checker));
		this.listView.setonRefreshListener(new DirRefreshListener(this));
		SingleViewAdapter listAdapter = new SingleViewAdapter(this.treeView);
		this.listView.setAdapter(listAdapter);
	}

}
