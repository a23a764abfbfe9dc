/*
 * Shows departments in an expandable tree. The root level loads on creation. loadSubDepts fetches
 * the children of one department id and gives the tapped row's icon, child panel and depth to a
 * visibility callback. selectDepts runs a task over the chosen ids and forwards its result through
 * a separate callback.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.RootTreeAdapter;
import com.alvivia.acloud.os.ui.control.NetMultTreeView;

public class DeptSessionActivity extends InnerParentActivity {
	NetMultTreeView deptTree;
	RootTreeAdapter deptAdapter;

	/**
	 * level is the tree depth of the row being expanded, passed through so the callback can place
	 * the children beneath it.
	 */
	void loadSubDepts(final LinearLayout icon, final LinearLayout childPanel, int level, String id) {
		runTask(new DeptSessionCursorTask(this, id),
		  new ListVisibilityCallback(this, icon, childPanel, level));
	}
	
	final void selectDepts(final String[] ids) {
		runTask(new DeptSessionStringTask(this, ids), 
		  new ForwardResultCallback(this));
	}
	
	private void initViews() {
		deptTree = (NetMultTreeView) findViewById(R.id.tree_set_dept);
		deptTree.setCollExBackground(R.drawable.bg_list_item);
		// Item taps reach a listener holding this activity, which can call loadSubDepts or
		// selectDepts.
		deptTree.setOnItemCallback(new DeptSessionItemListener(this));
	}
	
	private void loadData() {
		runTask(new DeptSessionCursorLoader(this), 
		  new DeptSessionCursorCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_dept);
		initViews();
		loadData();
	}
}
