/*
 * Lists the user's address-book friends in a CustomListView. A load task and its cursor callback
 * fill the list. The "add friend" text triggers a listener, and loadFriendsWithDialog runs a
 * selection task behind a "saving" progress dialog.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.FriendAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

/**
 * 通讯录
 */
public class FriendListActivity extends InnerParentActivity {

	CustomListView friendListView;
	FriendAdapter adapter;
	private TextView addFriendText;

	private void initViews() {
		addFriendText = (TextView) findViewById(R.id.tv_add_friend);
		friendListView = (CustomListView) findViewById(R.id.friend_list);
		friendListView.setOnItemClickListener(new FriendListNoopItemClickListener(this));
		addFriendText.setOnClickListener(new FriendListRefreshClickListener(this));
	}

	private void loadData() {
		runTask(new FriendListLoadTask(this), new FriendListCursorCallback(this));
	}

	final void loadFriendsWithDialog() {
		// The progress dialog has an empty title and a "saving" message while the selection task
		// runs and its callback handles the result.
		runTaskWithDialog(R.string.nullvalue, R.string.saving, new FriendListSelectionTask(this), new FriendListSendCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list);
		initViews();
		loadData();
	}

}
