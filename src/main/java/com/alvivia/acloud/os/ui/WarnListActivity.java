/*
 * Shows WarnListFragment for every item when "_type" is "_all" or for the item in "_data"
 * otherwise, and lets a user be picked to narrow the list. onCreate adds the fragment, binds back,
 * add and title listeners, then runs a task whose loader and callback fill in the title. A pick
 * returned under request 4 is kept in selectedMember and passed to the fragment together with
 * itemId.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.ui.fragment.WarnListFragment;

public class WarnListActivity extends InnerParentActivity {
	String itemId;
	/**
	 * Holds the id and display name from the last request 4 result.
	 */
	String[] selectedMember = new String[2];
	TextView warnView;
	private FrameLayout backFrame;
	private FrameLayout addFrame;
	// fragment
	private WarnListFragment remindFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn_main);
		initViews();
		bindListeners();
		initFragment();
	}

	private void initViews() {
		String type = getIntent().getStringExtra("_type");
		String[] data = getIntent().getStringArrayExtra("_data");
		backFrame = (FrameLayout) findViewById(R.id.frame_back);
		addFrame = (FrameLayout) findViewById(R.id.frame_add);
		warnView = (TextView) findViewById(R.id.textview_warn);
		Bundle args = new Bundle();
		// For "_all", the item id is empty and only data[1] is reused. Otherwise data is passed
		// through and data[0] becomes the item id. Either way, data must not be null.
		if ("_all".equals(type)) {
			itemId = "";
			args.putStringArray("_data", new String[] { itemId, data[1] });
		} else {
			itemId = data[0];
			args.putStringArray("_data", data);
		}
		remindFragment = new WarnListFragment();
		remindFragment.setArguments(args);
		addFragment(R.id.frame_remind_content, remindFragment, true);
	}

	private void bindListeners() {
		backFrame.setOnClickListener(new WarnListCloseListener(this));
		addFrame.setOnClickListener(new WarnListDetailListener(this));
		warnView.setOnClickListener(new WarnListMemberListener(this));
	}

	private void initFragment() {
		// Runs after the fragment is added, pairing the item-name loader with the title callback.
		executeTask(new WarnListItemNameLoader(this), new WarnListTitleCallback(this));

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Every first Back press ends with RESULT_OK, and returning false does not pass the
			// key to the system.
			setResult(Activity.RESULT_OK);
			finish();
			return false;
		}
		return super.onKeyUp(keyCode, event); // 让系统处理
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 4:
			// result[0] is the id sent to the fragment and result[1] the name shown in the title
			// next to itemId.
			String[] result = data.getStringArrayExtra("_data");
			selectedMember[0] = result[0];
			selectedMember[1] = result[1];
			warnView.setText(result[1] + " " + itemId);
			remindFragment.updateArgs(new String[] { itemId, result[0] });
			break;
		default:
			break;
		}

	}
}
