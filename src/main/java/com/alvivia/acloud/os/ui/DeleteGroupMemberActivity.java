/*
 * Shows a group's member list with a header action relabelled as delete, and wires that action to
 * a listener holding this activity. On creation a background task loads the group name and passes
 * it to a member callback. reloadData runs a separate removal load with its own callback.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.MemberListAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

public class DeleteGroupMemberActivity extends InnerParentActivity {
	CustomListView friendList;
	MemberListAdapter adapter;
	TextView actionText;
	
	private void initViews() {
		actionText = (TextView) this.findViewById(R.id.tv_add_friend);
		 friendList = (CustomListView) this.findViewById(R.id.friend_list);
		 // The layout's add-friend text view is reused as the delete action by swapping its label.
		 actionText.setText(R.string.del);
	}
	
	private void bindListeners() {
		actionText.setOnClickListener(new DeleteMemberClickListener(this));
	}
	
	private void loadData() {
		this.runTask(new GroupNameLoader(this), new GroupMemberCallback(this));
	}
	
	final void reloadData() {
		this.runTask(new MemberRemovalLoader(this), new MemberRemovalCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.friend_list);
		initViews();
		bindListeners();
		loadData();
	}
}
