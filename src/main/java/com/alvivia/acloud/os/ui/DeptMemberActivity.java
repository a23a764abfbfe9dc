/*
 * Lists department members and filters them while the user types. Text changes go to a watcher
 * holding this activity, and searchMembers runs a search loader for a key, handing results to a
 * search callback. The initial list comes from a cursor loader. onDestroy closes the adapter's
 * cursor before the superclass tears the screen down.
 */
package com.alvivia.acloud.os.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.UserHeaderAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

public class DeptMemberActivity extends InnerParentActivity {
	CustomListView memberList;
	UserHeaderAdapter memberAdapter;
	private TextView titleText;
	private EditText searchInput;
	
	/**
	 * The key is passed to the loader exactly as given.
	 */
	final void searchMembers(final String key) {
		this.runTask(new DeptMemberSearchLoader(this, key), new DeptMemberSearchCallback(this));
	}
	
	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		memberList = (CustomListView) findViewById(R.id.friend_list);
		titleText.setText(R.string.member_list);
		searchInput = (EditText) findViewById(R.id.edit_search_text);
	}
	
	private void bindListeners() {
		memberList.setOnItemClickListener(new DeptMemberItemClickListener(this));
		searchInput.addTextChangedListener(new DeptMemberSearchWatcher(this));
	}
	
	private void loadData() {
		this.runTask(new DeptMemberCursorLoader(this), new DeptMemberCursorCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dept_member_list);
		initViews();
		bindListeners();
		loadData();
	}
	
	@Override
	protected void onDestroy() {
		// The adapter is null if the screen closes before the first load binds it. The cursor is
		// checked for null and for being closed, so close runs at most once here.
		if (memberAdapter != null) {
			Cursor cursor = memberAdapter.getCursor();
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		super.onDestroy();
	}
}
