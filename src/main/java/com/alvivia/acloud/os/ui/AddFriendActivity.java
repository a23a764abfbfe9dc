package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.FriendSearchAdapter;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;

/**
 * 添加好友：按账号、手机或姓名搜索，向搜索到的人发送好友邀请
 */
public class AddFriendActivity extends InnerParentActivity implements
		View.OnClickListener {

	FriendSearchAdapter adapter;
	ListView listView;
	private EditText searchEdit;
	private TextView emptyView;

	final void hideEmptyView() {
		UiUtils.hideView(emptyView);
	}

	/**
	 * Called by the send button of a search row: adds the friend, or invites it when it is not
	 * one yet.
	 */
	final void sendFriendRequest(String friendId, String friendOrg) {
		runTaskWithProgress(R.string.nullvalue, R.string.saving,
				new AddFriendRequestTask(this, friendId, friendOrg),
				new InviteResultCallback(this, friendId));
	}

	private void search() {
		String key = searchEdit.getText().toString().trim();
		// A blank key starts no search.
		if (HtmlTextUtils.isBlank(key)) {
			return;
		}
		UiUtils.hideKeyboard(this);
		runTaskWithProgress(R.string.nullvalue, R.string.searching,
				new FriendSearchLoader(this, key), new AddFriendListCallback(this),
				new AddFriendErrorCallback(this));
	}

	private void initViews() {
		searchEdit = (EditText) findViewById(R.id.edit_search);
		listView = (ListView) findViewById(R.id.list_friend);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			search();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend);
		initViews();
		// The local friend list is brought up to date in the background.
		runInBackground(new AddFriendTask(this), null);
	}
}
