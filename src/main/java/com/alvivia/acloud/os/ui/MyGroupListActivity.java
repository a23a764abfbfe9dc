/*
 * Shows the user's groups in a list. onCreate binds the list, sets its item click listener and
 * starts a task that loads the groups. openGroupChat runs RemoveMembersCallable over the given
 * group ids, with ForwardCallback receiving the result.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.GroupListAdapter;
import com.alvivia.acloud.os.ui.control.CustomListView;

public class MyGroupListActivity extends InnerParentActivity {

	CustomListView groupList;
	GroupListAdapter groupAdapter;
	
	final void openGroupChat(String[] groupIds){
		runTask(new RemoveMembersCallable(this, groupIds), new ForwardCallback(this));
	}
	private void bindViews(){
		groupList = (CustomListView)findViewById(R.id.group_list);
	}
	
	private void bindListeners(){
		groupList.setOnItemClickListener(new MyGroupItemClickListener(this));
	}
	private void loadData(){
		runTask(new MyGroupListCallable(this), new MyGroupListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_group_list);
		bindViews();
		bindListeners();
		loadData();
	}
}
