/*
 * Lists second-level chat sessions. onCreate inflates the layout, finds the title and list, and
 * binds the item click listener. It then runs SessionCursorTask, whose SessionCursorCallback
 * receives this activity.
 */
package com.alvivia.acloud.os.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.adapter.SessionAdapter;

/**
 * 二级会话
 * 
 *
 */
public class SubChatSessionActivity extends InnerParentActivity {

	ListView subList;

	SessionAdapter adapter;

	private TextView titleText;

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		subList = (ListView) findViewById(R.id.list_subsession);
		// Only a _type extra of 9 replaces the title; when the extra is absent it defaults to 0,
		// and the layout's own title stays.
		if (getIntent().getIntExtra("_type", 0) == 9) {
			titleText.setText(R.string.custom_docmentary);
		}
	}

	private void bindListeners() {
		subList.setOnItemClickListener(new SessionItemClickListener(this));
	}

	private void loadSessions() {
		runTask(new SessionCursorTask(this), new SessionCursorCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_chat_session);
		initViews();
		bindListeners();
		loadSessions();
	}

}
